/*
 * Keeps typed references to the title, back button, pull-to-refresh container and web view of the
 * web page layout. A subclass constructor passes these in from the inflated views.
 */
package com.cd.statussaver.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base binding of the web page layout; only the views WebviewAcitivity reads are kept as fields.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WebView webView;

  /**
   * The two top RelativeLayouts are taken as arguments but not stored, so no field refers to them.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout RLTop, RelativeLayout RLTopLayout, TextView TVTitle, ImageView imBack,
      SwipeRefreshLayout swipeRefreshLayout, WebView webView1) {
    // The superclass keeps the component, the root and the number of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = TVTitle;
    this.backButton = imBack;
    this.swipeRefresh = swipeRefreshLayout;
    this.webView = webView1;
  }
}
