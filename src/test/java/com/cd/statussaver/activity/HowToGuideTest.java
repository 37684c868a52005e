/*
 * Checks the how-to guide on each of the five download screens, each opened the way the main list
 * opens it. On open, the guide must be visible and show the site's three step texts. The second
 * step image must show only on ShareChat. After the test hides the guide, a tap on the info icon
 * must show it again.
 */
package com.cd.statussaver.activity;

import static com.cd.statussaver.activity.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vidlite.download.allinonevideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToGuideTest {
    /**
     * Fills the app name into the three shared step templates as their format argument, for sites
     * without their own guide strings.
     */
    private static String[] forApp(int appName) {
        String name = string(appName);
        return new String[] {string(R.string.open_appname, name),
                string(R.string.copy_video_link_from_appname, name), string(R.string.click_appname_tab, name)};
    }

    @Test
    public void eachScreenShowsItsGuideOnOpenAndHelpShowsItAgain() throws Exception {
        // Rows are indexed by the site constants in Screens, so their order must stay ROPOSO,
        // SHARECHAT, TRELL, TRILLER, VIMEO; only Roposo and ShareChat have dedicated strings.
        String[][] steps = {
                {string(R.string.open_roposo), string(R.string.copy_video_link_from_roposo), string(R.string.click_roposo_tab)},
                {string(R.string.open_sharechat), string(R.string.copy_video_link_from_sharechat), string(R.string.click_sharechat_tab)},
                forApp(R.string.trell_app_name), forApp(R.string.triller_app_name), forApp(R.string.vimeo_app_name)};
        for (int site = 0; site < ROWS.length; site++) {
            Activity screen = open(site);
            TextView openApp = screen.findViewById(R.id.openAppText);
            // The guide container is taken as the parent of the first step's text, so the
            // visibility checks apply to that whole block.
            View guide = (View) openApp.getParent();
            assertEquals(View.VISIBLE, guide.getVisibility());
            assertEquals(steps[site][0], openApp.getText().toString());
            assertEquals(steps[site][1], ((TextView) screen.findViewById(R.id.copyLinkText)).getText().toString());
            assertEquals(steps[site][2], ((TextView) screen.findViewById(R.id.clickTabText)).getText().toString());
            // The site keyword is the assertion message, so a failure names the screen.
            assertEquals(KEYWORDS[site], site == SHARECHAT ? View.VISIBLE : View.GONE,
                    screen.findViewById(R.id.stepImage2).getVisibility());

            // Hiding first means the next assertion proves the info tap restores the guide rather
            // than seeing it still visible from opening.
            guide.setVisibility(View.GONE);
            screen.findViewById(R.id.imInfo).performClick();
            assertEquals(View.VISIBLE, guide.getVisibility());
        }
    }
}
