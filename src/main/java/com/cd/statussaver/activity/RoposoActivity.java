/*
 * Lets the user supply a video page link, either from the launching intent or from the clipboard,
 * and checks that it mentions "roposo". It then fetches that page through SessionManager, reads
 * the og:video meta tag from the returned HTML and passes that URL to AppUtils.downloadFile. A
 * download click either starts the fetch at once or, when an interstitial is loaded, sets
 * pendingDownload and shows the ad so that the dismiss callback starts the fetch. The back button
 * shares the same dismiss callback through the exiting flag, so an ad dismissed after Back
 * finishes the activity instead of downloading.
 */
package com.cd.statussaver.activity;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.cd.statussaver.api.SessionManager;
import com.cd.statussaver.databinding.DownloadBaseBinding;
import com.cd.statussaver.util.AdUtils;
import com.cd.statussaver.util.AppUtils;
import com.cd.statussaver.util.LanguagePrefs;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.vidlite.download.allinonevideodownloader.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import l.c.a.a.a.a;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import static android.content.ContentValues.TAG;

/**
 * Every view is reached through binding, so onCreate must set the content view before anything
 * else touches the UI.
 */
public class RoposoActivity extends AppCompatActivity {

    DownloadBaseBinding binding;

    ProgressDialog progressDialog;

    LanguagePrefs languagePrefs;

    /**
     * Holds this activity as the Context for utilities and anonymous listeners; onResume sets it
     * again.
     */
    RoposoActivity activity;
    AsyncTask downloadTask;
    /**
     * Shared SessionManager instance; fetchVideo does nothing when it is null.
     */
    SessionManager videoRepository;
    private ClipboardManager clipboardManager;
    private a adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates the layout and returns the binding that initViews and the
        // observer rely on.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_roposo);

        activity = this;

        adHelper = new a(this);

        languagePrefs = new LanguagePrefs(activity);
        String locale = languagePrefs.getLanguage();
        // Applied before initViews so the texts it sets through getString resolve in the stored
        // language.
        setLocale(locale);

        videoRepository = SessionManager.getInstance(activity);
        // Called here and again in startDownload before each fetch.
        AppUtils.createFolders();
        initViews();
        AdUtils.showBannerAdCopy(activity, binding.bannerContainer);
        // interstitialAd is used without a null check in the download click, onBackPressed and
        // onDestroy, so it is created here during startup.
        loadInterstitialAd();
        setupProgressDialog();
        // Registers the shared AppUtils.downloadReceiver for DownloadManager completion
        // broadcasts; onDestroy removes it, and the two calls must stay paired or
        // unregisterReceiver throws IllegalArgumentException.
        registerReceiver(AppUtils.downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(AppUtils.downloadReceiver);
        interstitialAd.destroy();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        // The clipboard service is looked up again on each resume, before the paste below reads
        // from it.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Runs on every return to the foreground, so a link copied in the other app appears
        // without pressing Paste.
        pasteLinkFromClipboard();
    }

    /**
     * Reads the link from the input field rather than taking a parameter, so the click handler and
     * the ad dismiss callback can both call it. Only text containing "roposo" is fetched; a valid
     * web URL without that word gets the enter_valid_url toast.
     */
    private void startDownload() {
        try {
            AppUtils.createFolders();
            String url = binding.urlInput.getText().toString();
            if (url.contains("roposo")) {
                // Progress is shown here and again in fetchVideo; the observer callbacks or the
                // no-network branch hide it.
                AppUtils.showProgress(activity);
                fetchVideo(url);

            } else {
                AppUtils.showToast(activity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pasteLinkFromClipboard() {
        try {
            // Clears the field first, so no stale link stays when nothing below matches.
            binding.urlInput.setText("");
            String pasteData;
            // A non-empty "CopyIntent" extra takes precedence over the clipboard, and an empty one
            // means the clipboard is used. When the extra is absent, getStringExtra returns null,
            // equals throws, and the catch leaves the field empty.
            String externalLink = getIntent().getStringExtra("CopyIntent");
            if (externalLink.equals("")) {
                // With no primary clip, nothing is pasted; with a plain-text clip, only the first
                // item is read, and it is used only if it contains "roposo".
                if (!clipboardManager.hasPrimaryClip()) {
                } else if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    pasteData = item.getText().toString();
                    if (pasteData.contains("roposo")) {
                        binding.urlInput.setText(item.getText().toString());
                    }
                } else {
                    // For other MIME types the first item's getText is still tried; a null text
                    // makes toString throw, which the catch absorbs.
                    pasteData = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                    if (pasteData.contains("roposo")) {
                        binding.urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                    }
                }

            } else {
                // An external link that lacks "roposo" is dropped, leaving the field empty.
                if (externalLink.contains("roposo")) {
                    binding.urlInput.setText(externalLink);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The how-to panel is also made visible on every creation, so this only reopens it
                // after it has been hidden.
                binding.howToLayout.container.setVisibility(View.VISIBLE);
            }
        });

        Glide.with(activity).load(R.drawable.roposo1).into(binding.howToLayout.stepImage1);
        Glide.with(activity).load(R.drawable.likee2).into(binding.howToLayout.stepImage2);
        Glide.with(activity).load(R.drawable.roposo2).into(binding.howToLayout.stepImage3);
        Glide.with(activity).load(R.drawable.roposo3).into(binding.howToLayout.stepImage4);
        Glide.with(activity).load(R.drawable.roposo6).into(binding.howToLayout.stepImage5);

        binding.howToLayout.openAppText.setText(getResources().getString(R.string.open_roposo));
        binding.howToLayout.copyLinkText.setText(getResources().getString(R.string.copy_video_link_from_roposo));
        // The second step image is hidden on this screen, leaving four visible steps.
        binding.howToLayout.stepImage2.setVisibility(View.GONE);
        binding.howToLayout.clickTabText.setText(getString(R.string.click_roposo_tab));
        binding.howToLayout.container.setVisibility(View.VISIBLE);

        // Validation order: an empty input gets enter_url, an input failing Patterns.WEB_URL gets
        // enter_valid_url, and anything else goes to the ad or to startDownload. The "roposo"
        // check happens later, inside startDownload.
        binding.downloadButton.setOnClickListener(v -> {
            String input = binding.urlInput.getText().toString();
            if (input.equals("")) {
                AppUtils.showToast(activity, getResources().getString(R.string.enter_url));
            } else if (!Patterns.WEB_URL.matcher(input).matches()) {
                AppUtils.showToast(activity, getResources().getString(R.string.enter_valid_url));
            } else {
                try {
                    if (interstitialAd.isAdLoaded()) {
                        // Set before show() so that onInterstitialDismissed knows to start the
                        // download.
                        pendingDownload = true;
                        interstitialAd.show();
                    } else {
                        startDownload();
                    }
                } catch (Exception ignored) {
                }
            }
            // Runs on every click, whichever validation branch was taken.
            adHelper.g();
        });
        binding.pasteButton.setOnClickListener(v -> pasteLinkFromClipboard());

        // Opens the app by package name.
        binding.openAppButton.setOnClickListener(v -> AppUtils.launchApp(activity, "com.roposo.android"));
    }


    /**
     * Set only by onBackPressed when it shows an ad; when true, the dismiss callback calls
     * finish() instead of downloading or reloading.
     */
    boolean exiting = false;
    /**
     * Set only by the download click; the dismiss callback clears it right after startDownload.
     */
    boolean pendingDownload = false;
    private InterstitialAd interstitialAd;

    /**
     * Called from onCreate and after each dismissal that does not end with finish(), so a new ad
     * is loading for the next click or Back press.
     */
    public void loadInterstitialAd() {

        // the ad shown before is released before the next one is loaded
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Instantiate an InterstitialAd object.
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
                if (!exiting) {
                    if (pendingDownload) {
                        startDownload();
                        // Cleared after the start, so a later dismissal does not fetch the same
                        // link again.
                        pendingDownload = false;
                    }
                    loadInterstitialAd();
                } else {
                    finish();
                }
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


        // Loading is asynchronous, and isAdLoaded stays false until it completes, so clicks made
        // before then download directly and Back finishes directly.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


    }

    /**
     * Receives the page body requested by getRoposoData; the same observer instance is passed on
     * every fetch.
     */
    private DisposableObserver<ResponseBody> downloadObserver = new DisposableObserver<ResponseBody>() {
        @Override
        public void onError(Throwable error) {
            AppUtils.hideProgress(activity);
            error.printStackTrace();
            AppUtils.showToast(activity, getResources().getString(R.string.no_media_on_tweet));
        }

        @Override
        public void onComplete() {
            AppUtils.hideProgress(activity);
            // Runs only after a stream that completes normally, not after onError.
            adHelper.m();
        }

        @Override
        public void onNext(ResponseBody value) {
            AppUtils.hideProgress(activity);
            try {
                // string() reads the whole response body into memory before Jsoup parses it.
                Document doc = Jsoup.parse(value.string());
                // the image url is read but not used
                doc.select("meta[property=og:image]").attr("content");
                // Takes the content of the first og:video meta tag. If there is no such tag,
                // first() returns null, attr throws, and the catch shows the no-media toast.
                String videoUrl = doc.select("meta[property=og:video]").first().attr("content");
                AppUtils.downloadFile(videoUrl, AppUtils.roposoFolder, activity, getFileName(videoUrl));
                // The input is cleared only after the download has been handed off, so a failed
                // parse keeps the link in the field for another try.
                binding.urlInput.setText("");
            } catch (Exception ex) {
                ex.printStackTrace();
                AppUtils.showToast(activity, getResources().getString(R.string.no_media_on_tweet));
            }
        }
    };

    /**
     * Checks connectivity before requesting; without a network it hides the progress that
     * startDownload showed and reports no_net_conn.
     */
    public void fetchVideo(String input) {
        try {
            AppUtils appUtils = new AppUtils(activity);
            if (appUtils.isNetworkConnected()) {

                if (videoRepository != null) {
                    AppUtils.showProgress(activity);
                    videoRepository.getRoposoData(downloadObserver, input);
                }

            } else {
                AppUtils.hideProgress(activity);
                AppUtils.showToast(activity, getResources().getString(R.string.no_net_conn));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last segment of the URL path, ignoring any query string. For example, the path
     * /v/abc.mp4 gives abc.mp4, and an empty path gives an empty name. A malformed URL falls back
     * to the current millisecond count followed by .mp4.
     */
    public String getFileName(String vidUrl) {
        String fileName = "";
        try {
            URL url = new URL(vidUrl);
            File file = new File(url.getPath());
            fileName = file.getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            fileName = System.currentTimeMillis() + ".mp4";
        }
        return fileName;
    }

    /**
     * Builds a horizontal, non-cancelable dialog that only its Cancel button can close. Cancel
     * always dismisses it, and also resets the progress and cancels downloadTask when one is set.
     */
    void setupProgressDialog() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getResources().getString(R.string.downloadin_video));
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The user clicked the cancel button
                progressDialog.dismiss();
                if (downloadTask != null) {
                    progressDialog.setProgress(0);
                    // true lets the running task be interrupted as well as cancelled.
                    downloadTask.cancel(true);
                }
            }
        });
    }

    /**
     * Updates the Resources configuration in place, so only strings read after this call use the
     * new language.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * With an ad loaded, Back shows it and marks exiting so the dismiss callback finishes the
     * activity; otherwise it finishes at once. The layout's back button routes here too.
     */
    @Override
    public void onBackPressed() {
        try {
            if (interstitialAd.isAdLoaded()) {
                exiting = true;
                interstitialAd.show();
            } else {
                finish();
            }
        } catch (Exception ignored) {
        }
    }
}
