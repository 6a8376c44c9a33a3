// Stand-in for the ad SDK's banner. It has no ad to give: an empty view that its container holds.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests nothing here, unlike the SDK's banner.
     */
    public void loadAd() {
    }
}
