/*
 * Holds a tab item's icon and title, each set either as a resource id or a direct value. A
 * non-zero resource id wins, and the getters resolve it against the given Context.
 */
package vr.md.com.mdlibrary.bottomBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

class BottomBarItemBase {
  protected int iconResource;
  protected Drawable icon;
  protected String title;
  protected int titleResource;
  protected int color;

  protected Drawable getIcon(Context context) {
    if (iconResource != 0) return ContextCompat.getDrawable(context, iconResource);
    else return icon;
  }

  protected String getTitle(Context context) {
    if (titleResource != 0) return context.getString(titleResource);
    else return title;
  }
}
