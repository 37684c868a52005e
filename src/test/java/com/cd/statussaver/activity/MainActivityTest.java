/*
 * Taps each of the five rows in a single MainActivity and checks that the started intent targets
 * the matching screen class and carries an empty CopyIntent extra. It then checks that the banner
 * container's first child is an AdView.
 */
package com.cd.statussaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.vidlite.download.allinonevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachRowOpensItsScreenAndTheBannerIsShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] rows = {R.id.rvRoposo, R.id.rvShareChat, R.id.rvTrell, R.id.rvTriller, R.id.rvVimeo};
        Class<?>[] screens = {RoposoActivity.class, ShareChatActivity.class, TrellActivity.class,
                TrillerActivity.class, VimeoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // started by its own tap.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Comparing with "" rather than null requires the extra to be set, just empty.
            assertEquals("", started.getStringExtra("CopyIntent"));
        }
        LinearLayout banner = main.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
