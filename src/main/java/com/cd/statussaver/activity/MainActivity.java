package com.cd.statussaver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.cd.statussaver.databinding.AppListBinding;
import com.cd.statussaver.util.AdUtils;
import com.vidlite.download.allinonevideodownloader.R;

/**
 * The list of video sites; each row opens that site's download screen.
 */
public class MainActivity extends AppCompatActivity {
    AppListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner container comes from this binding, so the content view must be set before the
        // ad is added.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        AdUtils.showBannerAdCopy(this, binding.bannerContainer);

        // Each row opens its own screen, so every row field read here must exist in activity_main.
        openOnClick(binding.rvRoposo, RoposoActivity.class);
        openOnClick(binding.rvShareChat, ShareChatActivity.class);
        openOnClick(binding.rvTrell, TrellActivity.class);
        openOnClick(binding.rvTriller, TrillerActivity.class);
        openOnClick(binding.rvVimeo, VimeoActivity.class);
    }

    /** An empty "CopyIntent" tells the screen to fill its link field from the clipboard. */
    private void openOnClick(View row, Class<?> screen) {
        // A non-empty value in the same extra is taken as the shared link itself.
        row.setOnClickListener(v -> startActivity(new Intent(this, screen).putExtra("CopyIntent", "")));
    }
}
