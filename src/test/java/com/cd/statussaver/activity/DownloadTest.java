/*
 * Drives every site's download screen under Robolectric against a local page server. It covers
 * link checks, the network guard, how each site's page is read, the queued downloads, progress
 * dialogs, link prefill, the open-app row, closing behind an interstitial ad, the completion toast
 * and the saved locale. Each test starts a fresh PageServer, whose pages map serves content by
 * path and whose requests and agents lists record what the screens fetched. The vimeo.api system
 * property is pointed at the server's /api path. Helpers and site tables come from Screens through
 * a static import.
 */
package com.cd.statussaver.activity;

import static com.cd.statussaver.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cd.statussaver.util.LanguagePrefs;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.vidlite.download.allinonevideodownloader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Has no og:video meta tag, no __NEXT_DATA__ script, no video tag and no download link, so
     * none of the page forms the tests below build matches it.
     */
    private static final String EMPTY_PAGE = "<html><body><p>nothing here</p></body></html>";
    private final Context app = RuntimeEnvironment.getApplication();
    private PageServer server;

    @Before
    public void startServer() throws Exception {
        server = new PageServer();
        // Set only after the server starts, so the property carries its real address.
        System.setProperty("vimeo.api", server.url("/api"));
    }

    @After
    public void stopServer() {
        server.close();
        // Cleared so one test's server address does not reach the next test.
        System.clearProperty("vimeo.api");
    }

    /**
     * Builds the page form served for Roposo and ShareChat: an og:image and an og:video meta tag,
     * with video as the og:video content.
     */
    private static String ogVideoPage(String video) {
        return "<html><head><meta property=\"og:image\" content=\"http://img/x.jpg\">"
                + "<meta property=\"og:video\" content=\"" + video + "\"></head></html>";
    }

    /** A link that the site's screen accepts and fetches from this machine's page server. */
    private String link(int site, String name) {
        // Vimeo links must name vimeo.com, because that screen goes through the /api address. The
        // other sites get a server path under their keyword, which is where the tests register
        // pages.
        return site == VIMEO ? "https://vimeo.com/" + name : server.url("/" + KEYWORDS[site] + "/" + name);
    }

    @Test
    public void roposoQueuesTheOgVideoAndThenASecondLink() throws Exception {
        server.pages.put("/roposo/one", ogVideoPage(server.url("/media/one.mp4")));
        server.pages.put("/roposo/two", ogVideoPage(server.url("/media/two.mp4")));
        Activity screen = open(ROPOSO);

        download(screen, server.url("/roposo/one"));
        // The fetch runs off the main thread, so the test polls until the queue grows instead of
        // asserting at once.
        waitUntil(() -> queued().size() == 1);
        // The saved name is the last path segment of the video URL, one.mp4, placed under the
        // Roposo folder.
        assertQueued(queued().get(0), server.url("/media/one.mp4"), "VideoDownloader/Roposo/one.mp4");
        assertEquals("", linkField(screen));

        // A second link on the same screen checks that the screen is ready again after the first
        // download; it must add a second queue entry.
        download(screen, server.url("/roposo/two"));
        waitUntil(() -> queued().size() == 2);
        assertQueued(queued().get(1), server.url("/media/two.mp4"), "VideoDownloader/Roposo/two.mp4");
    }

    @Test
    public void shareChatQueuesTheOgVideo() throws Exception {
        server.pages.put("/sharechat/post", ogVideoPage(server.url("/media/clip.mp4")));
        Activity screen = open(SHARECHAT);

        download(screen, server.url("/sharechat/post"));
        waitUntil(() -> queued().size() == 1);
        assertQueued(queued().get(0), server.url("/media/clip.mp4"), "VideoDownloader/ShareChat/clip.mp4");
        assertEquals("", linkField(screen));
    }

    @Test
    public void trellQueuesTheFirstPostsVideoFromNextData() throws Exception {
        String video = server.url("/media/trail.mp4");
        // The JSON holds the video at props.pageProps.result.result.trail.posts[0].video. The
        // second post is there to show that only the first is taken.
        server.pages.put("/trell/post", "<html><body><script id=\"__NEXT_DATA__\" type=\"application/json\">"
                + "{\"props\":{\"pageProps\":{\"result\":{\"result\":{\"trail\":{\"posts\":["
                + "{\"video\":\"" + video + "\"},{\"video\":\"http://other/second.mp4\"}]}}}}}}"
                + "</script></body></html>");
        Activity screen = open(TRELL);

        download(screen, server.url("/trell/post"));
        waitUntil(() -> queued().size() == 1);
        // Trell files are not named from the URL. The saved path is matched as digits plus .mp4.
        assertQueued(queued().get(0), video, "VideoDownloader/Trell/\\d+\\.mp4");
        assertEquals("", linkField(screen));
    }

    @Test
    public void trillerRequestsTheLinkWithoutDashesAndQueuesTheVideoOverHttps() throws Exception {
        String host = server.url("").substring("http:".length());
        // The first video tag holds the source the screen must pick, and the second shows that
        // later tags are ignored.
        server.pages.put("/triller/videoone", "<html><body><video src=\"" + host + "/media/t.mp4\"></video>"
                + "<video src=\"" + host + "/media/other.mp4\"></video></body></html>");
        Activity screen = open(TRILLER);

        download(screen, server.url("/triller/video-one"));
        waitUntil(() -> queued().size() == 1);
        // The screen removed the dash from video-one before fetching, so the server saw
        // /triller/videoone.
        assertEquals("/triller/videoone", server.requests.get(0));
        // The protocol-relative source is queued with https: in front of it.
        assertQueued(queued().get(0), "https:" + host + "/media/t.mp4", "VideoDownloader/Triller/\\d+\\.mp4");
        assertEquals("", linkField(screen));
    }

    @Test
    public void vimeoAsksTheDownloadApiAndQueuesTheFirstDownloadLink() throws Exception {
        String video = server.url("/media/vimeo.mp4");
        // Only anchors with a download attribute count, and the first of them, 720p, is expected.
        // The plain /about link comes before it and must be skipped.
        server.pages.put("/api", "<html><body><a href=\"/about\">about</a><a download href=\"" + video
                + "\">720p</a><a download href=\"http://other/360.mp4\">360p</a></body></html>");
        Activity screen = open(VIMEO);

        download(screen, "https://vimeo.com/76979871");
        waitUntil(() -> queued().size() == 1);
        // The Vimeo link is sent as a URL-encoded url query parameter to the /api address.
        assertEquals("/api?url=https%3A%2F%2Fvimeo.com%2F76979871", server.requests.get(0));
        // The API request must carry the user agent Mozilla.
        assertEquals("Mozilla", server.agents.get(0));
        assertQueued(queued().get(0), video, "VideoDownloader/Vimeo/\\d+\\.mp4");
        assertEquals("", linkField(screen));
    }

    @Test
    public void eachScreenChecksTheLinkAndTheNetworkBeforeFetching() throws Exception {
        // For every site, an empty field, text with no link, and a link to another host each give
        // their toast. None of them fetches anything.
        for (int site = 0; site < ROWS.length; site++) {
            Activity screen = open(site);
            download(screen, "");
            assertEquals(string(R.string.enter_url), ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            download(screen, "not a link");
            assertEquals(string(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            download(screen, "https://example.com/video");
            assertEquals(string(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());

            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            // With no active network, a valid link must give the no-connection toast and leave the
            // progress dialog closed.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            download(screen, link(site, "offline"));
            assertEquals(KEYWORDS[site], string(R.string.no_net_conn), ShadowToast.getTextOfLatestToast());
            assertFalse(KEYWORDS[site], ShadowDialog.getLatestDialog().isShowing());
            // The saved network is restored before the next site is checked.
            shadowOf(connectivity).setActiveNetworkInfo(network);
            ShadowToast.reset();
        }
        // No case above reached the server or queued a download.
        assertTrue(server.requests.isEmpty());
        assertTrue(queued().isEmpty());
    }

    /** The ad SDK loads no ad here: this stands for one that has loaded, and keeps its listener. */
    @Implements(InterstitialAd.class)
    public static class LoadedInterstitialAd {
        /**
         * Static so the test can reach the listener a screen handed over. Each buildLoadAdConfig
         * call replaces it with the newest screen's listener.
         */
        static InterstitialAdListener listener;

        @Implementation
        protected InterstitialAd.InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
            // The config builder is an interface, so a dynamic proxy implements it. withAdListener
            // records the listener, build returns null, and every other call returns the proxy
            // itself so chained calls keep working.
            return (InterstitialAd.InterstitialAdLoadConfigBuilder) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {InterstitialAd.InterstitialAdLoadConfigBuilder.class}, (builder, method, args) -> {
                        if (method.getName().equals("withAdListener")) {
                            listener = (InterstitialAdListener) args[0];
                        }
                        return method.getName().equals("build") ? null : builder;
                    });
        }

        /**
         * Loads nothing, since isAdLoaded already answers true.
         */
        @Implementation
        protected void loadAd(InterstitialAd.InterstitialLoadAdConfig config) {
        }

        @Implementation
        protected boolean isAdLoaded() {
            return true;
        }

        /**
         * Reports success without displaying anything; the test fires the dismissal itself.
         */
        @Implementation
        protected boolean show() {
            return true;
        }
    }

    @Test
    @Config(shadows = LoadedInterstitialAd.class, instrumentedPackages = "com.facebook.ads")
    public void backWithAnAdLoadedClosesTheScreenOnceTheAdIsDismissed() throws Exception {
        for (int site = 0; site < ROWS.length; site++) {
            Activity screen = open(site);
            // With an ad loaded, pressing back must not close the screen yet.
            screen.findViewById(R.id.imBack).performClick();
            assertFalse(screen.isFinishing());
            // Only the dismissal, fired through the captured listener, lets the screen finish.
            LoadedInterstitialAd.listener.onInterstitialDismissed(null);
            assertTrue(KEYWORDS[site], screen.isFinishing());
        }
    }

    @Test
    public void aPageWithoutAVideoShowsNoMediaAndKeepsTheLink() throws Exception {
        // The Vimeo screen fetches /api, so that page is empty as well.
        server.pages.put("/api", EMPTY_PAGE);
        for (int site = 0; site < ROWS.length; site++) {
            server.pages.put("/" + KEYWORDS[site] + "/empty", EMPTY_PAGE);
            Activity screen = open(site);
            download(screen, link(site, "empty"));
            // The fetch is asynchronous, so the test waits for the no-media toast before checking
            // the field.
            waitUntil(() -> string(R.string.no_media_on_tweet).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(link(site, "empty"), linkField(screen));
            ShadowToast.reset();
        }
        assertTrue(queued().isEmpty());
    }

    @Test
    public void aFailedFetchClosesEveryProgressDialog() throws Exception {
        for (int site = 0; site < ROWS.length; site++) {
            Activity screen = open(site);
            download(screen, link(site, "missing"));
            // The progress dialog is up while the request is still in flight.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Checks every dialog shown so far, not just the latest, because AppUtils gives each
            // screen its own dialog.
            waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        }
        // Exactly one request per site, so no screen fetched twice.
        assertEquals(ROWS.length, server.requests.size());
        assertTrue(queued().isEmpty());
    }

    @Test
    public void theLinkFieldIsFilledFromTheSharedLinkOrTheClipboard() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int site = 0; site < ROWS.length; site++) {
            // The copied text has words around the link.
            String copied = "look " + link(site, "copied") + " now";
            // Trell and Triller take the first link out of the copied text, the others all of it
            String expected = site == TRELL || site == TRILLER ? link(site, "copied") : copied;
            clipboard.setPrimaryClip(ClipData.newPlainText("", copied));
            Activity screen = open(site);
            assertEquals(expected, linkField(screen));

            // A non-empty CopyIntent extra wins over the link still in the clipboard.
            Intent shared = rowIntent(site).putExtra("CopyIntent", link(site, "shared"));
            assertEquals(link(site, "shared"), linkField(start(shared)));

            // A clipboard link to another host leaves the field empty.
            clipboard.setPrimaryClip(ClipData.newPlainText("", "https://example.com/other"));
            assertEquals("", linkField(open(site)));

            clipboard.setPrimaryClip(ClipData.newPlainText("", copied));
            // The paste button reads the clipboard again, using the same rule as on open.
            screen.findViewById(R.id.tv_paste).performClick();
            assertEquals(expected, linkField(screen));
        }
    }

    @Test
    public void openAppStartsTheSiteAppOrSaysItIsMissing() throws Exception {
        for (int site = 0; site < ROWS.length; site++) {
            Activity screen = open(site);
            screen.findViewById(R.id.LLOpenSnackVideo).performClick();
            assertEquals(string(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());

            // Adding a launcher activity with a MAIN/LAUNCHER filter makes
            // getLaunchIntentForPackage return an intent, so the second click starts that activity
            // instead of showing the toast.
            ComponentName launcher = new ComponentName(PACKAGES[site], PACKAGES[site] + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
            screen.findViewById(R.id.LLOpenSnackVideo).performClick();
            assertEquals(launcher, shadowOf(screen).getNextStartedActivity().getComponent());
            ShadowToast.reset();
        }
    }

    @Test
    public void aFinishedDownloadIsToldOnEachScreen() throws Exception {
        for (int site = 0; site < ROWS.length; site++) {
            Activity screen = open(site);
            // Sends the DownloadManager completion broadcast. Delivery goes through the main
            // looper, so the test waits for the toast.
            screen.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            waitUntil(() -> string(R.string.download_complete).equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
    }

    @Test
    public void theSavedLanguageIsTheLocaleOfEachScreen() throws Exception {
        // commit writes synchronously, so the language is saved before any screen opens.
        app.getSharedPreferences(LanguagePrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(LanguagePrefs.KEY_LANGUAGE, "hi").commit();
        for (int site = 0; site < ROWS.length; site++) {
            // Each screen's configuration must carry the saved hi, not the en default from
            // LanguagePrefs.
            assertEquals("hi", open(site).getResources().getConfiguration().locale.getLanguage());
        }
        // The web page screen is checked too; it is started directly with a URL extra.
        Intent page = new Intent(app, WebviewAcitivity.class).putExtra("URL", "https://example.com/");
        assertEquals("hi", Robolectric.buildActivity(WebviewAcitivity.class, page).setup().get()
                .getResources().getConfiguration().locale.getLanguage());
    }
}
