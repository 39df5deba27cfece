// Stand-in for the AlertView library's click listener: o is the AlertView, position the index of
// the button (destructive buttons first, then the others; -1 for cancel).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
