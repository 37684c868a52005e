/*
 * Shows the page named by the "URL" intent extra in a WebView with JavaScript on, and puts the
 * "Title" extra in the header. Link clicks stay inside the WebView, and the swipe-refresh spinner
 * follows load progress: it spins until progress reaches 100.
 */
package com.cd.statussaver.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.cd.statussaver.databinding.ActivityWebviewBinding;
import com.cd.statussaver.util.LanguagePrefs;
import com.vidlite.download.allinonevideodownloader.R;

import java.util.Locale;

public class WebviewAcitivity extends AppCompatActivity {
    String url;
    ActivityWebviewBinding binding;
    LanguagePrefs languageHelper;

    /**
     * Each call installs the clients and settings again before loading, so a refresh uses the same
     * setup as the first load.
     */
    public void loadPage(String url) {
        binding.webView.setWebViewClient(new UrlOverrideWebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    binding.swipeRefresh.setRefreshing(false);
                } else {
                    binding.swipeRefresh.setRefreshing(true);
                }
            }
        });
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        binding.webView.loadUrl(url);
    }

    private class UrlOverrideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            // Loading the URL here and returning true keeps every followed link in this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    String title="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);

        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("Title");

        binding.backButton.setOnClickListener(v -> onBackPressed());


        binding.titleText.setText(title);

        languageHelper = new LanguagePrefs(this);
        // The title is set before the locale, but it comes from the intent extra rather than
        // resources, so the order does not change it.
        setLocale(languageHelper.getLanguage());

        // Posting waits until the view is attached, so the spinner is visible while the first load
        // starts.
        binding.swipeRefresh.post(() -> {
            binding.swipeRefresh.setRefreshing(true);
            loadPage(url);
        });


        // A refresh reloads the URL from the intent, not the page reached by following links.
        binding.swipeRefresh.setOnRefreshListener(() -> loadPage(url));

    }
}
