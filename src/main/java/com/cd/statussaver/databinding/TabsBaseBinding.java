/*
 * Lets a subclass pass in all nine views of the tab layout. Only the binding component, the root
 * and the local field count reach ViewDataBinding, and none of the views is stored.
 */
package com.cd.statussaver.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Base binding of the tab layout; no screen reads its views, so it keeps none.
 */
public abstract class TabsBaseBinding extends ViewDataBinding {
  protected TabsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout LLOpenWhatsapp, RelativeLayout RLTab, RelativeLayout RLTopLayout,
      ImageView TVTitle, LinearLayout banner_container, ImageView imBack, ImageView imInfo,
      TabLayout tabs, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
