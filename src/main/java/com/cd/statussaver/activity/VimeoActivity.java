/*
 * Takes a Vimeo link from an intent extra, the clipboard or typing, and downloads the video it
 * points to. A background Jsoup task sends the link to the endpoint given by Keys.secertVimeoApi()
 * and reads the href of the first anchor marked for download from the returned page. That href
 * goes to AppUtils.downloadFile, which saves it to the Vimeo folder. Downloads and back presses go
 * through the interstitial ad: when an ad is loaded, a flag is set and the dismiss callback does
 * the work. onCreate sets the locale, views, ads, dialog and download receiver in order, and
 * onDestroy releases the receiver and the ad.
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
import com.cd.statussaver.databinding.DownloadBaseBinding;
import com.cd.statussaver.api.SessionManager;
import com.cd.statussaver.util.AdUtils;
import com.cd.statussaver.util.AppUtils;
import com.cd.statussaver.util.LanguagePrefs;
import com.example.videodownloader.tik.utils.Keys;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.vidlite.download.allinonevideodownloader.R;

import java.io.IOException;
import java.util.Locale;

import l.c.a.a.a.a;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import static android.content.ContentValues.TAG;

public class VimeoActivity extends AppCompatActivity {
    DownloadBaseBinding binding;
    VimeoActivity context;
    SessionManager sessionManager;
    private ClipboardManager clipboardManager;
    ProgressDialog progressDialog;
    /**
     * These flags record why the interstitial was shown, so onInterstitialDismissed knows whether
     * to close the screen or run the download that was put off.
     */
    boolean backPressed = false, downloadPending = false;
    AsyncTask downloadTask;
    private InterstitialAd interstitialAd;
    LanguagePrefs languageHelper;
    private a adHelper;

    /**
     * urlKeyword is the substring a link must contain before it is downloaded or auto-filled;
     * appPackage is the app that the open-app button launches.
     */
    private String urlKeyword = "vimeo", appPackage = "com.vimeo.android.videoapp";

    private void startDownload() {
        try {
            AppUtils.createFolders();
            String url = binding.urlInput.getText().toString();
            if (url.contains(urlKeyword)) {
                // The progress indicator shown here is hidden in onPostExecute, or in
                // downloadFromUrl when there is no network.
                AppUtils.showProgress(context);
                downloadFromUrl(url);
            } else
                AppUtils.showToast(context, getResources().getString(R.string.enter_valid_url));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is cleared first, so it stays empty when neither source holds a matching link. A
     * non-empty "CopyIntent" extra takes priority, and the clipboard is read only when the extra
     * is empty.
     */
    private void autoFillFromClipboard() {
        try {
            binding.urlInput.setText("");
            String externalLink = getIntent().getStringExtra("CopyIntent");
            // An intent with no "CopyIntent" extra makes externalLink null and equals throw; the
            // catch then leaves the field empty and the clipboard is never read.
            if (externalLink.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    // Both branches read the text of the first clip item and fill the field only
                    // when that text contains urlKeyword.
                    if (!clipboardManager.getPrimaryClipDescription().hasMimeType(
                            ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        if (clipboardManager.getPrimaryClip().getItemAt(0).getText()
                                .toString().contains(urlKeyword)) {
                            binding.urlInput.setText(clipboardManager.getPrimaryClip()
                                    .getItemAt(0).getText().toString());
                        }
                    } else {
                        ClipData.Item item = clipboardManager.getPrimaryClip()
                                .getItemAt(0);
                        if(item.getText().toString().contains(urlKeyword)) {
                            binding.urlInput.setText(item.getText().toString());
                        }
                    }
                }
            } else {
                if (externalLink.contains(urlKeyword)) {
                    binding.urlInput.setText(externalLink);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The network check comes before the task starts, and the offline branch hides the progress
     * that startDownload showed.
     */
    private void downloadFromUrl(String url) {
        try {
            AppUtils utils = new AppUtils(context);
            if (utils.isNetworkConnected()) {
                if (sessionManager != null) {
                    AppUtils.showProgress(context);
                    new VimeoDownloadTask().execute(url);
                }
            } else {
                AppUtils.hideProgress(context);
                AppUtils.showToast(context, getResources().getString(R.string.no_net_conn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * doInBackground runs off the main thread and only fetches and parses the page. onPostExecute
     * runs on the UI thread, so it can change views and start the download.
     */
    public class VimeoDownloadTask extends AsyncTask<String, Void, Document> {
        Document document;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Document doInBackground(String... strings) {
            try {
                Connection connection = Jsoup.connect(Keys.secertVimeoApi());
                // The Vimeo link is sent as the "url" parameter of a GET request to the endpoint,
                // and the response is parsed as HTML.
                connection.data("url", strings[0]);
                connection.userAgent("Mozilla");
                document = connection.get();


            } catch (IOException e) {
                e.printStackTrace();
            }
            // After an IOException the field is still null, so null is returned; the select in
            // onPostExecute then throws, and its catch shows the no-media toast.
            return document;
        }

        @Override
        protected void onPostExecute(Document document) {
            AppUtils.hideProgress(context);
            try {
                // first() gives null when the page has no a[download] element, and the catch
                // handles that case the same way as a failed fetch.
                String downLink = document.select("a[download]").first().attr("href");
                if (!downLink.equals("") && downLink != null) {
                    // The saved name does not depend on the link, and the input is cleared once
                    // the file has been handed off.
                    AppUtils.downloadFile(downLink, AppUtils.vimeoFolder, context, generateFileName(downLink));
                    binding.urlInput.setText("");
                } else {
                    AppUtils.showToast(context, getResources().getString(R.string.no_media_on_tweet));
                }

            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToast(context, getResources().getString(R.string.no_media_on_tweet));
            }
        }
    }

    /**
     * The how-to panel is made visible at the end of setup, so it is the first thing shown until
     * the user leaves it.
     */
    private void setupViews() {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        binding.backButton.setOnClickListener(view ->
                onBackPressed());

        binding.helpButton.setOnClickListener(view -> binding.howToLayout.container.setVisibility(View.VISIBLE));

        Glide.with(context).load(R.drawable.vimeo1).into(binding.howToLayout.stepImage1);
        Glide.with(context).load(R.drawable.likee2).into(binding.howToLayout.stepImage2);
        Glide.with(context).load(R.drawable.vimeo2).into(binding.howToLayout.stepImage3);
        Glide.with(context).load(R.drawable.vimeo3).into(binding.howToLayout.stepImage4);
        Glide.with(context).load(R.drawable.vimeo4).into(binding.howToLayout.stepImage5);

        binding.howToLayout.openAppText.setText(getString(R.string.open_appname, getString(R.string.vimeo_app_name)));
        binding.howToLayout.copyLinkText.setText(getString(R.string.copy_video_link_from_appname, getString(R.string.vimeo_app_name)));
        binding.howToLayout.clickTabText.setText(getString(R.string.click_appname_tab, getString(R.string.vimeo_app_name)));


        // stepImage2 is hidden, so the guide shows only the other four step images.
        binding.howToLayout.stepImage2.setVisibility(View.GONE);
        binding.howToLayout.container.setVisibility(View.VISIBLE);

        // Checks run in order: empty text gives the enter-URL toast, then text failing
        // Patterns.WEB_URL gives the invalid toast. If an ad is loaded, the download waits until
        // it is dismissed; otherwise it starts at once.
        binding.downloadButton.setOnClickListener(v -> {
            String url =binding.urlInput.getText().toString();
            if(url.equals(""))
                AppUtils.showToast(context, getResources().getString(R.string.enter_url));
            else if (!Patterns.WEB_URL.matcher(url).matches())
                AppUtils.showToast(context, getResources().getString(R.string.enter_valid_url));
            else {
                try {
                    if (interstitialAd.isAdLoaded()) {
                        downloadPending = true;
                        interstitialAd.show();
                    } else {
                        startDownload();
                    }
                } catch (Exception e) {
                }
            }
            // This call runs on every click, whatever the result of the checks above.
            adHelper.g();
        });

        binding.pasteButton.setOnClickListener(view -> autoFillFromClipboard());

        binding.openAppButton.setOnClickListener(view -> AppUtils.launchApp(context, appPackage));
    }

    /**
     * Runs from onCreate and again after each dismissal, so a new ad is loading for the next click
     * or back press.
     */
    public void loadInterstitialAd() {
        // the ad shown before is released before the next one is loaded
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_placement_interstitial_id));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (backPressed) {
                    finish();
                    return;
                }
                if (downloadPending) {
                    startDownload();
                    // Clearing the flag after the download means a later dismissal, such as one
                    // after a back press, does not repeat it.
                    downloadPending = false;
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
                // Interstitial ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    /**
     * Only the current epoch milliseconds are used; a call at 1234567 ms gives "1234567.mp4",
     * whatever the link.
     */
    public String generateFileName(String url) {
        return System.currentTimeMillis() + ".mp4";
    }

    /**
     * A determinate horizontal dialog that back presses and outside touches cannot close; only its
     * Cancel button dismisses it, resetting the progress and cancelling downloadTask when one is
     * set.
     */
    void setupProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getResources().getString(R.string.downloadin_video));
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
        progressDialog.setIndeterminate(false);

        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                "Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.dismiss();
                        if (downloadTask != null) {
                            progressDialog.setProgress(0);
                            downloadTask.cancel(true);
                        }
                    }

                });
    }

    /**
     * Changes the locale of the shared Resources configuration in place, so later string lookups
     * in this screen use that language.
     */
    public void setLocale(String lang) {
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
            // While an ad is loaded, finishing is put off to onInterstitialDismissed; otherwise
            // the screen closes at once.
            if (interstitialAd.isAdLoaded()) {
                backPressed = true;
                interstitialAd.show();
            } else {
                finish();
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set right after the layout, before any helper that takes it is built.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vimeo);
        context = VimeoActivity.this;

        adHelper = new a(this);
        languageHelper = new LanguagePrefs(context);
        // The locale must be set before setupViews, because that method fills the guide texts from
        // string resources.
        setLocale(languageHelper.getLanguage());

        sessionManager = SessionManager.getInstance(context);

        AppUtils.createFolders();
        setupViews();

        AdUtils.showBannerAdCopy(context, binding.bannerContainer);

        loadInterstitialAd();
        setupProgressDialog();
        // This registration is paired with the unregisterReceiver call in onDestroy.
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
        context = VimeoActivity.this;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Runs each time the screen comes back to the front, so a link copied in another app fills
        // the field on return.
        autoFillFromClipboard();
    }
}
