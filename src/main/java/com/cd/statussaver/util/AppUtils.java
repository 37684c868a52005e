package com.cd.statussaver.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Patterns;
import android.widget.Toast;

import com.vidlite.download.allinonevideodownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Helpers the download screens share: network state, the per-site folders under Downloads,
 * queueing with the system DownloadManager, the progress dialog and toasts.
 */
public class AppUtils {
    /**
     * Folders are relative to the public Downloads directory and end with "/", so folder +
     * fileName makes a path, e.g. "VideoDownloader/Roposo/" + "one.mp4".
     */
    private static final String appFolder = "VideoDownloader/";
    public static final String roposoFolder = appFolder + "Roposo/";
    public static final String shareChatFolder = appFolder + "ShareChat/";
    public static final String trellFolder = appFolder + "Trell/";
    public static final String trillerFolder = appFolder + "Triller/";
    public static final String vimeoFolder = appFolder + "Vimeo/";

    /**
     * One dialog for the whole app, tied to the activity that last opened it.
     */
    private static ProgressDialog progressDialog;

    /** Tells the user that a queued download has finished. */
    public static BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showToast(context, context.getString(R.string.download_complete));
        }
    };

    private final Context context;

    public AppUtils(Context context) {
        this.context = context;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means there is no active network. isConnected is false for a network that is still
        // connecting.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void createFolders() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        for (String folder : new String[] {roposoFolder, shareChatFolder, trellFolder, trillerFolder, vimeoFolder}) {
            // Creates VideoDownloader and each site folder beneath it. Folders that already exist
            // are left alone, and the result is not checked.
            new File(downloads, folder).mkdirs();
        }
    }

    /** Queues url with the system DownloadManager, to be saved as Downloads/folder/fileName. */
    public static void downloadFile(String url, String folder, Context context, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The file name is the title shown in the notification.
        request.setTitle(fileName);
        // The notification stays after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved as Downloads/folder/fileName, e.g.
        // Downloads/VideoDownloader/Roposo/one.mp4.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, folder + fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * Shows the shared progress dialog. A second call from the same screen shows the same dialog
     * again, so one hideProgress closes it; another screen gets a dialog of its own.
     */
    public static void showProgress(Activity activity) {
        // The dialog is reused only for its owner. A different activity gets a fresh dialog, which
        // replaces the shared one.
        if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setOwnerActivity(activity);
            progressDialog.setMessage(activity.getString(R.string.downloadin_video));
        }
        progressDialog.show();
    }

    public static void hideProgress(Activity activity) {
        // Only the owner closes the dialog, so one screen never dismisses another's, and a closed
        // dialog is not dismissed twice.
        if (progressDialog != null && progressDialog.getOwnerActivity() == activity && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Opens the given app, or tells the user that it is not installed. */
    public static void launchApp(Context context, String packageName) {
        // The intent is null when the package is absent or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            showToast(context, context.getString(R.string.app_not_installed));
        } else {
            context.startActivity(intent);
        }
    }

    /** The web links in text, in order. */
    public static ArrayList<String> extractLinks(String text) {
        ArrayList<String> links = new ArrayList<>();
        // WEB_URL also matches links without a scheme, such as "example.com". Text with no link
        // gives an empty list.
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            links.add(matcher.group());
        }
        return links;
    }
}
