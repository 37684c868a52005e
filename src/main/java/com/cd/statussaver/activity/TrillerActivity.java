/*
 * Turns a pasted or forwarded video page link into a saved video file, using SessionManager to
 * fetch the page and AppUtils.downloadFile to save the video. Each time the screen resumes, the
 * URL field is refilled from the CopyIntent extra or the clipboard, taking only text containing
 * appKeyword. The download button validates the URL. It then either starts the download or sets
 * pendingDownload and shows the loaded interstitial, whose dismissal callback starts the deferred
 * download. downloadCallback reads the src of the page's first video element and saves it into
 * AppUtils.trillerFolder.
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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import static android.content.ContentValues.TAG;

public class TrillerActivity extends AppCompatActivity {
    LanguagePrefs languagePrefs;
    TrillerActivity activity;
    /**
     * Raised only by onBackPressed while an ad is shown; the dismissal callback then finishes the
     * activity.
     */
    boolean exiting = false;
    /**
     * Marks a download waiting behind the displayed ad; onInterstitialDismissed starts it and
     * resets the flag.
     */
    boolean pendingDownload = false;
    /**
     * Case-sensitive substring that pasted text and the URL at download time must contain.
     */
    private String appKeyword = "triller";
    /**
     * Target passed to AppUtils.launchApp when the open-app button is pressed.
     */
    private String appPackage = "co.triller.droid";
    /**
     * Holds the link most recently placed in the URL field.
     */
    String pastedUrl = "";
    private ClipboardManager clipboard;
    SnackVideoBinding binding;


    /**
     * Given to videoService.getTrillerData by requestVideo; every callback hides the progress
     * indicator first.
     */
    private DisposableObserver<ResponseBody> downloadCallback = new DisposableObserver<ResponseBody>() {
        @Override
        public void onError(Throwable e) {
            AppUtils.hideProgress(activity);
            e.printStackTrace();
            AppUtils.showToast(activity, getResources().getString(R.string.no_media_on_tweet));
        }

        @Override
        public void onComplete() {
            AppUtils.hideProgress(activity);
            // Reached only when the request completes without error, never after onError.
            adHelper.m();
        }

        @Override
        public void onNext(ResponseBody response) {
            AppUtils.hideProgress(activity);
            try {
                Document doc = Jsoup.parse(response.string());
                // Uses the src of the first video element; if the page has none, first() returns
                // null and attr throws into the catch, which shows the no-media toast.
                Element videoElement = doc.select("video").first();
                String url = videoElement.attr("src");

                // protocol-relative source
                if (url.startsWith("//")) {
                    url = "https:" + url;
                }
                // Saved with a millisecond-timestamp name, after which the input field is emptied.
                AppUtils.downloadFile(url, AppUtils.trillerFolder, activity, createFileName(url));
                binding.urlInput.setText("");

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

        // Inflated first because setupViews and the banner call both reach views through the
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_snack_video);
        activity = TrillerActivity.this;
        adHelper = new l.c.a.a.a.a(this);

        languagePrefs = new LanguagePrefs(activity);

        // Applied after inflation, so it governs strings looked up later, including the how-to
        // texts and toasts.
        setLanguage(languagePrefs.getLanguage());

        videoService = SessionManager.getInstance(activity);

        AppUtils.createFolders();

        setupViews();
        AdUtils.showBannerAdCopy(activity, binding.bannerContainer);
        loadInterstitialAd();

        // Registered for the lifetime of this activity and released in onDestroy.
        registerReceiver(AppUtils.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


    }


    @Override
    protected void onResume() {
        super.onResume();
        activity = TrillerActivity.this;
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Every resume clears the field and refills it, replacing anything typed before the user
        // left.
        fillUrlFromClipboard();

    }

    /**
     * Runs either straight from a click or after an ad is dismissed, and reads the field afresh
     * either way.
     */
    private void startDownload() {
        try {
            AppUtils.createFolders();
            String url = binding.urlInput.getText().toString();
            // A well-formed URL without the keyword gets the invalid-link toast here, and no
            // request is made.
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
     * A non-empty CopyIntent extra wins over the clipboard. Keyword-bearing text is reduced to the
     * first entry from AppUtils.extractLinks, or kept whole when that list is empty.
     */
    private void fillUrlFromClipboard() {
        try {
            binding.urlInput.setText("");
            String externalLink = getIntent().getStringExtra("CopyIntent");
            if (externalLink.equals("")) {
                if (clipboard.hasPrimaryClip()) {
                    // Both clip branches do the same thing: they read item 0's text and test it
                    // for the keyword.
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
            // A failure, such as a clip item with no text, is printed and leaves the field empty.
            e.printStackTrace();
        }

    }

    /**
     * Connectivity is checked first; the page comes back asynchronously through downloadCallback,
     * not as a return value.
     */
    private void requestVideo(String data) {
        try {
            if (new AppUtils(activity).isNetworkConnected()) {
                if (videoService != null) {
                    AppUtils.showProgress(activity);
                    // the link is requested without dashes
                    data = data.replace("-", "");
                    videoService.getTrillerData(downloadCallback, data);
                }
            } else {
                // No request follows, so the progress shown by startDownload is hidden here.
                AppUtils.hideProgress(activity);
                AppUtils.showToast(activity, getResources().getString(R.string.no_net_conn));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setupViews() {
        // Fetched here for the first fill and again on each resume.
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
                binding.howTo.container.setVisibility(View.VISIBLE);
            }
        });
        Glide
                .with(activity)
                .load(R.drawable.triller)
                .into(binding.appIcon);
        binding.appName.setText(R.string.triller_app_name);

        Glide.with(activity)
                .load(R.drawable.triller1)
                .into(binding.howTo.stepImage1);
        Glide.with(activity)
                .load(R.drawable.likee2)
                .into(binding.howTo.stepImage2);
        Glide.with(activity)
                .load(R.drawable.triller2)
                .into(binding.howTo.stepImage3);
        Glide.with(activity)
                .load(R.drawable.triller3)
                .into(binding.howTo.stepImage4);
        Glide.with(activity)
                .load(R.drawable.triller4)
                .into(binding.howTo.stepImage5);


        binding.howTo.openAppText.setText(getString(R.string.open_appname, getString(R.string.triller_app_name)));
        binding.howTo.copyLinkText.setText(getString(R.string.copy_video_link_from_appname, getString(R.string.triller_app_name)));
        binding.howTo.clickTabText.setText(getString(R.string.click_appname_tab, getString(R.string.triller_app_name)));

        // Step image 2 is loaded but hidden, leaving four visible steps.
        binding.howTo.stepImage2.setVisibility(View.GONE);
        binding.howTo.container.setVisibility(View.VISIBLE);
        binding.downloadButton.setOnClickListener(view -> {
            String url = binding.urlInput.getText().toString();
            // Order of checks: empty field, then Patterns.WEB_URL, then the keyword test in
            // startDownload.
            if (url.equals("")) {
                AppUtils.showToast(activity, getResources().getString(R.string.enter_url));
            } else if (!Patterns.WEB_URL.matcher(url).matches()) {
                AppUtils.showToast(activity, getResources().getString(R.string.enter_valid_url));
            } else {
                try {
                    // With an ad loaded, the download is deferred to onInterstitialDismissed;
                    // otherwise it runs now.
                    if (interstitialAd.isAdLoaded()) {
                        pendingDownload = true;
                        interstitialAd.show();
                    } else {
                        startDownload();
                    }
                } catch (Exception ignored) {
                }
            }
            // Called on every click, including clicks rejected by validation.
            adHelper.g();
        });


        // Reruns the same fill used on resume, clearing the field first.
        binding.pasteButton.setOnClickListener(view -> fillUrlFromClipboard());

        binding.openApp.setOnClickListener(view -> AppUtils.launchApp(activity, appPackage));
    }


    public void loadInterstitialAd() {
        // the ad shown before is released before the next one is loaded
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Each load creates a new ad object with the placement id from resources.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_placement_interstitial_id));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (exiting) {
                    finish();
                    return;
                }
                // The waiting download runs first, then a replacement ad is loaded for the next
                // click.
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


        // The current epoch time in milliseconds with .mp4 appended, such as 1234567890123.mp4.
        return System.currentTimeMillis() + ".mp4";
    }

    //Applies the given language to the app's resources
    public void setLanguage(String lang) {
        // Updates the shared Resources configuration so subsequent lookups use the new locale.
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
            // A loaded ad is shown instead of closing; dismissing it finishes the activity through
            // the exiting flag.
            if (interstitialAd.isAdLoaded()) {
                exiting = true;
                interstitialAd.show();
            } else {
                finish();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        // Releases the receiver registered in onCreate and destroys the current interstitial.
        unregisterReceiver(AppUtils.downloadReceiver);
        interstitialAd.destroy();
        super.onDestroy();
    }

}
