// Stand-in for the SpringView library's BaseFooter: the base of a footer that the app writes
// itself (DefaultFoot); it implements every drag event of SpringView.DragHander.
package com.liaoinstan.springview.container;

import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseFooter implements SpringView.DragHander {
}
