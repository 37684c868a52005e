/*
 * Holds public, final references to a banner container and 25 RelativeLayout rows for the layout
 * bindings that extend this class. The three leading constructor arguments go straight to
 * ViewDataBinding. A subclass maps its inflated views into a slot array and calls this constructor
 * once, with the views cast in parameter order. After that the references never change, and
 * callers read them directly instead of searching the view tree.
 */
package com.cd.statussaver.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AppListBaseBinding extends ViewDataBinding {
  /**
   * Filled once from the banner_container argument. The non-null annotation holds only if the
   * subclass found that view in its layout.
   */
  @NonNull
  public final LinearLayout bannerContainer;

  /**
   * Each RelativeLayout field from here on is assigned from the constructor parameter of the same
   * name, so its meaning depends entirely on which slot the subclass passed in that position.
   */
  @NonNull
  public final RelativeLayout rvAbout;

  @NonNull
  public final RelativeLayout rvChingari;

  @NonNull
  public final RelativeLayout rvDubsmash;

  @NonNull
  public final RelativeLayout rvFB;

  @NonNull
  public final RelativeLayout rvFunimate;

  @NonNull
  public final RelativeLayout rvGallery;

  @NonNull
  public final RelativeLayout rvInsta;

  @NonNull
  public final RelativeLayout rvJosh;

  @NonNull
  public final RelativeLayout rvLikee;

  @NonNull
  public final RelativeLayout rvMoj;

  @NonNull
  public final RelativeLayout rvMoreApp;

  @NonNull
  public final RelativeLayout rvMxTakaTak;

  @NonNull
  public final RelativeLayout rvPinterest;

  @NonNull
  public final RelativeLayout rvRateApp;

  @NonNull
  public final RelativeLayout rvRizzle;

  @NonNull
  public final RelativeLayout rvRoposo;

  @NonNull
  public final RelativeLayout rvShareApp;

  @NonNull
  public final RelativeLayout rvShareChat;

  @NonNull
  public final RelativeLayout rvSnackVideo;

  @NonNull
  public final RelativeLayout rvTikTok;

  @NonNull
  public final RelativeLayout rvTrell;

  @NonNull
  public final RelativeLayout rvTriller;

  @NonNull
  public final RelativeLayout rvTwitter;

  @NonNull
  public final RelativeLayout rvVimeo;

  @NonNull
  public final RelativeLayout rvWhatsApp;

  /**
   * Parameter order is the contract with subclasses, which pass casts from their slot arrays in
   * exactly this sequence. Most parameters share the RelativeLayout type, so swapping two still
   * compiles but attaches a field to the wrong view.
   */
  protected AppListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView IMIcon, RelativeLayout RLTopLayout, RelativeLayout RLTopMain, TextView TVTitle,
      LinearLayout banner_container, ImageView imArrow9, ImageView imMoreApp,
      LinearLayout lnr_main, RelativeLayout rvAbout, RelativeLayout rvChingari,
      RelativeLayout rvDubsmash, RelativeLayout rvFB, RelativeLayout rvFunimate,
      RelativeLayout rvGallery, RelativeLayout rvInsta, RelativeLayout rvJosh,
      RelativeLayout rvLikee, RelativeLayout rvMoj, RelativeLayout rvMoreApp,
      RelativeLayout rvMxTakaTak, RelativeLayout rvPinterest, RelativeLayout rvRateApp,
      RelativeLayout rvRizzle, RelativeLayout rvRoposo, RelativeLayout rvShareApp,
      RelativeLayout rvShareChat, RelativeLayout rvSnackVideo, RelativeLayout rvTikTok,
      RelativeLayout rvTrell, RelativeLayout rvTriller, RelativeLayout rvTwitter,
      RelativeLayout rvVimeo, RelativeLayout rvWhatsApp, Toolbar toolbar) {
    // _localFieldCount tells ViewDataBinding how many observed fields or included bindings the
    // subclass tracks by index. AppListBinding and AppListAltBinding both pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    // These assignments only copy references; no view is checked, inflated or tagged here.
    this.bannerContainer = banner_container;
    this.rvAbout = rvAbout;
    this.rvChingari = rvChingari;
    this.rvDubsmash = rvDubsmash;
    this.rvFB = rvFB;
    this.rvFunimate = rvFunimate;
    this.rvGallery = rvGallery;
    this.rvInsta = rvInsta;
    this.rvJosh = rvJosh;
    this.rvLikee = rvLikee;
    this.rvMoj = rvMoj;
    this.rvMoreApp = rvMoreApp;
    this.rvMxTakaTak = rvMxTakaTak;
    this.rvPinterest = rvPinterest;
    this.rvRateApp = rvRateApp;
    this.rvRizzle = rvRizzle;
    this.rvRoposo = rvRoposo;
    this.rvShareApp = rvShareApp;
    this.rvShareChat = rvShareChat;
    this.rvSnackVideo = rvSnackVideo;
    this.rvTikTok = rvTikTok;
    this.rvTrell = rvTrell;
    this.rvTriller = rvTriller;
    this.rvTwitter = rvTwitter;
    this.rvVimeo = rvVimeo;
    this.rvWhatsApp = rvWhatsApp;
  }
}
