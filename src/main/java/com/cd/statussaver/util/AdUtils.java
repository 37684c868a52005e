/*
 * Places banner ads on a screen. The placement id comes from a string resource, and the banner is
 * attached to the given container before loadAd is called.
 */
package com.cd.statussaver.util;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.vidlite.download.allinonevideodownloader.R;

public class AdUtils {
    /** Adds an Audience Network banner to container and loads it. */
    public static void showBannerAdCopy(Activity activity, LinearLayout container) {
        // BANNER_HEIGHT_50 gives a banner 50dp high.
        AdView adView = new AdView(activity, activity.getString(R.string.fb_placement_banner_id), AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }
}
