/*
 * Picks the binding class for an inflated layout by its resource id, so DataBindingUtil can hand
 * each screen a typed binding. Only the single-view overload does any work. The merge-root
 * overload, the tag lookup and the BR-id naming each give an empty answer, either null or 0.
 */
package com.cd.statussaver;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cd.statussaver.databinding.AppListBinding;
import com.cd.statussaver.databinding.HowToLayoutBinding;
import com.cd.statussaver.databinding.SnackVideoBinding;
import com.cd.statussaver.databinding.SnackVideoDownloadBinding;
import com.cd.statussaver.databinding.WebViewBinding;
import com.cd.statussaver.databinding.WhatsAppDownloadBinding;
import com.vidlite.download.allinonevideodownloader.R;

/**
 * Hands DataBindingUtil the binding class of each layout, as the data binding processor would.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The ids are checked in order. A layout id that no branch matches falls through to null,
        // so DataBindingUtil gets no binding for it.
        if (layoutId == R.layout.activity_main) {
            return new AppListBinding(component, view);
        } else if (layoutId == R.layout.activity_roposo || layoutId == R.layout.activity_vimeo) {
            // The Roposo and the Vimeo layouts are both wrapped by this one binding class.
            return new SnackVideoDownloadBinding(component, view);
        } else if (layoutId == R.layout.activity_sharechat) {
            return new WhatsAppDownloadBinding(component, view);
        } else if (layoutId == R.layout.activity_snack_video) {
            return new SnackVideoBinding(component, view);
        } else if (layoutId == R.layout.activity_webview) {
            return new WebViewBinding(component, view);
        } else if (layoutId == R.layout.layout_how_to) {
            return new HowToLayoutBinding(component, view);
        }
        return null;
    }

    /**
     * Returns null for every layout id, so the array form never yields a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // no layout of this app has a merge root
        return null;
    }

    /**
     * No layout tag maps to an id here; every tag gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * BR ids get no names; every id gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
