// Stand-in for the Matisse library's Glide thumbnail engine: the system picker that Matisse hands
// on to draws its own thumbnails, so there is nothing for it to do.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
