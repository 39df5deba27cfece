// Stand-in for the Banner library's style constants.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
}
