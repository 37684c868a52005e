/*
 * Lets the user supply a video page link, fetches that page through SessionManager and saves the
 * video it finds with AppUtils.downloadFile. Each time the screen resumes, the URL field is
 * refilled from the CopyIntent extra or the clipboard, keeping only text that contains appKeyword.
 * A download click either runs startDownload at once or sets pendingDownload and shows a loaded
 * interstitial. The ad's dismissal callback then starts the download, or closes the screen when
 * exiting was set by back. The fetched HTML arrives in downloadCallback, which reads the video
 * address from the JSON embedded in the page.
 */
package com.cd.statussaver.activity;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.cd.statussaver.api.SessionManager;
import com.cd.statussaver.databinding.SnackVideoBinding;
import com.cd.statussaver.util.AdUtils;
import com.cd.statussaver.util.AppUtils;
import com.cd.statussaver.util.LanguagePrefs;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.vidlite.download.allinonevideodownloader.R;

import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import static android.content.ContentValues.TAG;

public class TrellActivity extends AppCompatActivity {
    LanguagePrefs languagePrefs;
    TrellActivity activity;
    /**
     * Set only in onBackPressed when an ad is shown, so that dismissing that ad finishes the
     * screen instead of continuing.
     */
    boolean exiting = false;
    /**
     * True while a validated download waits behind a displayed ad; the dismissal callback starts
     * the download and then clears it.
     */
    boolean pendingDownload = false;
    /**
     * Plain case-sensitive substring test: pasted text must contain it to be copied into the
     * field, and so must the URL when startDownload runs.
     */
    private String appKeyword = "trell";
    /**
     * Package id handed to AppUtils.launchApp by the open-app button.
     */
    private String appPackage = "app.trell";
    /**
     * Last link written into the URL field by fillUrlFromClipboard.
     */
    String pastedUrl = "";
    private ClipboardManager clipboard;
    SnackVideoBinding binding;


    /**
     * Receives the page body requested by videoService.getTrellData in requestVideo; each callback
     * hides the progress indicator shown by startDownload and requestVideo.
     */
    private DisposableObserver<ResponseBody> downloadCallback = new DisposableObserver<ResponseBody>() {
        @Override
        public void onError(Throwable e) {
            AppUtils.hideProgress(activity);
            e.printStackTrace();
            // A failed request shows the same no-media message that the parsing failures below
            // use.
            AppUtils.showToast(activity, getResources().getString(R.string.no_media_on_tweet));
        }

        @Override
        public void onComplete() {
            AppUtils.hideProgress(activity);
            // Per the RxJava contract onComplete and onError exclude each other, so adHelper.m()
            // is reached only after a normal completion.
            adHelper.m();
        }

        @Override
        public void onNext(ResponseBody response) {
            AppUtils.hideProgress(activity);
            try {
                Document doc = Jsoup.parse(response.string());
                // Takes the inline script whose id is __NEXT_DATA__; if the page has none, Jsoup's
                // first() returns null and data() throws into the catch, which shows the no-media
                // toast.
                String jsonData = doc.select("script[id=\"__NEXT_DATA__\"]").first().data();
                if (!jsonData.equals("")) {
                    // Walks props, pageProps, result, result, trail, posts; a missing key makes
                    // getJSONObject or getJSONArray throw, ending in the same toast.
                    JSONObject obj = new JSONObject(jsonData);
                    JSONObject props = obj.getJSONObject("props");
                    JSONObject pageProps = props.getJSONObject("pageProps");
                    JSONObject result1 = pageProps.getJSONObject("result");
                    JSONObject result = result1.getJSONObject("result");
                    JSONObject trail = result.getJSONObject("trail");
                    JSONArray postArray = trail.getJSONArray("posts");
                    // Only the first post is used, and an empty posts array throws here. The post
                    // is reparsed from its string form, and its video field becomes the download
                    // URL through String.valueOf, whatever its JSON type.
                    String json = postArray.get(0).toString();
                    JSONObject postObj = new JSONObject(json);
                    String url = String.valueOf(postObj.get("video"));
                    // Saves into AppUtils.trellFolder under a timestamp name, then empties the
                    // field.
                    AppUtils.downloadFile(url, AppUtils.trellFolder, activity, createFileName(url));
                    binding.urlInput.setText("");
                } else {
                    AppUtils.showToast(activity, getResources().getString(R.string.no_media_on_tweet));
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(activity, getResources().getString(R.string.no_media_on_tweet));
            }

        }
    };

    SessionManager videoService;
    private InterstitialAd interstitialAd;

    private l.c.a.a.a.a adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setupViews and the banner call, which both reach views
        // through it; TrillerActivity inflates the same layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_snack_video);
        activity = TrellActivity.this;
        adHelper = new l.c.a.a.a.a(this);

        languagePrefs = new LanguagePrefs(activity);

        // Runs after the layout is inflated, so it affects strings fetched later, such as the
        // how-to texts set in setupViews and every toast.
        setLanguage(languagePrefs.getLanguage());

        videoService = SessionManager.getInstance(activity);

        AppUtils.createFolders();

        // setupViews passes the activity field to the clipboard lookup and to Glide, so it must
        // come after that field is assigned above.
        setupViews();
        AdUtils.showBannerAdCopy(activity, binding.bannerContainer);
        loadInterstitialAd();

        // Paired with unregisterReceiver in onDestroy; AppUtils.downloadReceiver hears
        // DownloadManager completion broadcasts while this screen exists.
        registerReceiver(AppUtils.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


    }


    @Override
    protected void onResume() {
        super.onResume();
        activity = TrellActivity.this;
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The field is cleared and refilled on every resume. A link copied in another app
        // therefore appears on return, but text typed by hand before leaving is replaced.
        fillUrlFromClipboard();

    }

    /**
     * Reached directly from a click when no ad is ready, or from the ad dismissal callback; in
     * both cases it reads the field again at that moment.
     */
    private void startDownload() {
        try {
            AppUtils.createFolders();
            String url = binding.urlInput.getText().toString();
            // A URL that passed the WEB_URL check but lacks the keyword stops here with the
            // invalid-link toast, and no request is made.
            if (url.contains(appKeyword)) {
                AppUtils.showProgress(activity);
                requestVideo(url);
            } else {
                AppUtils.showToast(activity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A non-empty CopyIntent extra takes priority over the clipboard. Accepted text is narrowed
     * with AppUtils.extractLinks: when it returns any entries the first replaces the text,
     * otherwise the whole text is kept.
     */
    private void fillUrlFromClipboard() {
        try {
            binding.urlInput.setText("");
            String externalLink = getIntent().getStringExtra("CopyIntent");
            if (externalLink.equals("")) {
                if (clipboard.hasPrimaryClip()) {
                    // Plain-text and other clips are treated alike: both branches read the text of
                    // item 0 and apply the same keyword test.
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        String copiedText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (copiedText.contains(appKeyword)) {
                            pastedUrl = item.getText().toString();
                            ArrayList<String> urls = AppUtils.extractLinks(pastedUrl);
                            if (urls.size() > 0) {
                                pastedUrl = urls.get(0);
                            }
                            binding.urlInput.setText(pastedUrl);
                        }
                    } else {
                        String copiedText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (copiedText.contains(appKeyword)) {
                            pastedUrl = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                            ArrayList<String> urls = AppUtils.extractLinks(pastedUrl);
                            if (urls.size() > 0) {
                                pastedUrl = urls.get(0);
                            }
                            binding.urlInput.setText(pastedUrl);
                        }
                    }
                }
            } else {
                if (externalLink.contains(appKeyword)) {
                    pastedUrl = externalLink;
                    ArrayList<String> urls = AppUtils.extractLinks(externalLink);
                    if (urls.size() > 0) {
                        pastedUrl = urls.get(0);
                    }
                    binding.urlInput.setText(pastedUrl);
                }
            }

        } catch (Exception e) {
            // Any exception, such as a clip item without text, is printed and leaves the field as
            // it was cleared on entry.
            e.printStackTrace();
        }

    }

    /**
     * The result is not returned; it arrives later in downloadCallback, which getTrellData
     * receives together with the URL.
     */
    private void requestVideo(String data) {
        try {
            if (new AppUtils(activity).isNetworkConnected()) {
                if (videoService != null) {
                    AppUtils.showProgress(activity);
                    videoService.getTrellData(downloadCallback, data);
                }
            } else {
                // Hides the progress that startDownload showed, because no request follows when
                // there is no connection.
                AppUtils.hideProgress(activity);
                AppUtils.showToast(activity, getResources().getString(R.string.no_net_conn));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setupViews() {
        // Fetched here for early use and fetched again in each onResume.
        clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the how-to panel again; it is already visible when the screen is first
                // built.
                binding.howTo.container.setVisibility(View.VISIBLE);
            }
        });
        Glide
                .with(activity)
                .load(R.drawable.treel)
                .into(binding.appIcon);
        binding.appName.setText(R.string.trell_app_name);

        Glide.with(activity)
                .load(R.drawable.trell1)
                .into(binding.howTo.stepImage1);
        Glide.with(activity)
                .load(R.drawable.likee2)
                .into(binding.howTo.stepImage2);
        Glide.with(activity)
                .load(R.drawable.trell2)
                .into(binding.howTo.stepImage3);
        Glide.with(activity)
                .load(R.drawable.trell3)
                .into(binding.howTo.stepImage4);
        Glide.with(activity)
                .load(R.drawable.trell4)
                .into(binding.howTo.stepImage5);


        binding.howTo.openAppText.setText(getString(R.string.open_appname, getString(R.string.trell_app_name)));
        binding.howTo.copyLinkText.setText(getString(R.string.copy_video_link_from_appname, getString(R.string.trell_app_name)));
        binding.howTo.clickTabText.setText(getString(R.string.click_appname_tab, getString(R.string.trell_app_name)));

        // The second step image is loaded above but hidden, so four step images remain visible.
        binding.howTo.stepImage2.setVisibility(View.GONE);
        binding.howTo.container.setVisibility(View.VISIBLE);
        binding.downloadButton.setOnClickListener(view -> {
            String url = binding.urlInput.getText().toString();
            // Checks run in this order: empty field, then Patterns.WEB_URL, then the keyword test
            // inside startDownload.
            if (url.equals("")) {
                AppUtils.showToast(activity, getResources().getString(R.string.enter_url));
            } else if (!Patterns.WEB_URL.matcher(url).matches()) {
                AppUtils.showToast(activity, getResources().getString(R.string.enter_valid_url));
            } else {
                try {
                    // With an ad ready, the download is only flagged here and runs from
                    // onInterstitialDismissed; otherwise it starts at once.
                    if (interstitialAd.isAdLoaded()) {
                        pendingDownload = true;
                        interstitialAd.show();
                    } else {
                        startDownload();
                    }
                } catch (Exception ignored) {
                }
            }
            // Runs after every click, whichever branch above ran, including the validation
            // failures.
            adHelper.g();
        });


        // Repeats the resume-time fill, which clears the field first even when nothing suitable is
        // found.
        binding.pasteButton.setOnClickListener(view -> fillUrlFromClipboard());

        binding.openApp.setOnClickListener(view -> AppUtils.launchApp(activity, appPackage));
    }


    public void loadInterstitialAd() {
        // the ad shown before is released before the next one is loaded
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // A fresh ad object is built on every load, using the placement id from string resources.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_placement_interstitial_id));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            // The exiting flag set in onBackPressed makes a dismissal close the screen, skipping
            // both the pending download and reloading another ad.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (exiting) {
                    finish();
                    return;
                }
                // The deferred download starts before the flag is cleared, and a new ad is
                // requested so the next click can show one.
                if (pendingDownload) {
                    startDownload();
                    pendingDownload = false;
                }
                loadInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


    public String createFileName(String url) {


        // The name is the current epoch time in milliseconds plus .mp4, for example
        // 1234567890123.mp4.
        return System.currentTimeMillis() + ".mp4";
    }

    //Applies the given language to the app's resources
    public void setLanguage(String lang) {
        // Changes the shared Resources configuration in place, so later resource lookups on this
        // activity resolve against the new locale.
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }


    @Override
    public void onBackPressed() {
        try {
            // With an ad loaded, back shows the ad instead of closing, and the screen finishes
            // when the ad is dismissed.
            if (interstitialAd.isAdLoaded()) {
                exiting = true;
                interstitialAd.show();
            } else {
                // With no ad loaded, the screen closes immediately and exiting stays false.
                finish();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreate and releases the current interstitial before
        // teardown.
        unregisterReceiver(AppUtils.downloadReceiver);
        interstitialAd.destroy();
        super.onDestroy();
    }

}
