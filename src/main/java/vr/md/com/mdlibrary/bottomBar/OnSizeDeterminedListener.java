package vr.md.com.mdlibrary.bottomBar;

/**
 * Implement this to learn the bar's height in pixels once measuring decides it.
 */
public interface OnSizeDeterminedListener {
  /**
   * Called when the size is determined. BottomBar calculates and decides its size on measure and
   * awaits for the next draw call.
   *
   * @param height Height of the bar in pixels.
   */
  void onSizeReady(int height);
}
