/*
 * Keeps the views a download screen acts on, which a subclass constructor hands in from the
 * inflated layout. It also registers the embedded how-to binding as its child, so the two bindings
 * are tied together.
 */
package com.cd.statussaver.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the download screens that embed the how-to layout; only the views the screens
 * read are kept as fields.
 */
public abstract class DownloadBaseBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout openAppButton;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final EditText urlInput;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final HowToLayoutBinding howToLayout;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final TextView pasteButton;

  /**
   * Thirteen views come in and eight are kept. RLDownloadLayout, RLEdittextLayout, RLTopLayout,
   * TVTitle and lnr_main are dropped. Note that login_btn1 becomes downloadButton and
   * LLOpenSnackVideo becomes openAppButton.
   */
  protected DownloadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout LLOpenSnackVideo, LinearLayout RLDownloadLayout,
      RelativeLayout RLEdittextLayout, RelativeLayout RLTopLayout, ImageView TVTitle,
      LinearLayout banner_container, EditText et_text, ImageView imBack, ImageView imInfo,
      HowToLayoutBinding howToLayout, LinearLayout lnr_main, TextView login_btn1,
      TextView tv_paste) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openAppButton = LLOpenSnackVideo;
    this.bannerContainer = banner_container;
    this.urlInput = et_text;
    this.backButton = imBack;
    this.helpButton = imInfo;
    this.howToLayout = howToLayout;
    // Must come after the field is assigned, because it reads this.howToLayout. It links the child
    // to this binding, so rebinds the child asks for go through this one.
    setContainedBinding(this.howToLayout);
    this.downloadButton = login_btn1;
    this.pasteButton = tv_paste;
  }
}
