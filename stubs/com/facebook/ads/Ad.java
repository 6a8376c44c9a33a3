// Stand-in for the ad SDK's Ad type (the SDK is not served here, and an ad service is not
// rebuilt). Only what Sticker_Text_Activity calls.
package com.facebook.ads;

public interface Ad {
}
