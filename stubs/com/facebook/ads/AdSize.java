// Stand-in for the ad SDK's AdSize: only the banner size that Sticker_Text_Activity asks for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
