/*
 * Static helpers that read this app's package name and version from the package manager, read the
 * system's default text-to-speech engine setting, and launch share and store intents. The getters
 * read AudioApplication.mCxt, so it must be set before they are called. The version getters return
 * 0 or an empty string if the lookup throws NameNotFoundException. Each share helper wraps an
 * ACTION_SEND intent in a system chooser. The file variants turn the path into a content URI
 * through FileProvider under the "com.elnelin.fileprovider" authority, and show a toast instead of
 * throwing when anything fails.
 */
package com.elnelin.framework.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.elnelin.R;
import com.elnelin.AudioApplication;

import java.io.File;

/**
 * App工具
 */
public final class AppHelper {
    /**
     * Shared instance; every method in the class is static, so none of them reads it.
     */
    public static final AppHelper instance = new AppHelper();

    public static final String getPackageName() {
        String packageName = AudioApplication.mCxt.getPackageName();
        return packageName;
    }

    /** The text-to-speech engine the device speaks with (its default engine in the system settings). */
    public static final String getTtsEngine() {
        return android.provider.Settings.Secure.getString(AudioApplication.mCxt.getContentResolver(),
                android.provider.Settings.Secure.TTS_DEFAULT_SYNTH);
    }

    public static final int getVersionCode() {
        PackageManager packageManager = AudioApplication.mCxt.getPackageManager();
        int versionCode = 0;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(AudioApplication.mCxt.getPackageName(), 0);
            // Reads the int versionCode field of the app's own PackageInfo; flags 0 requests no
            // extra package data.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup the trace is printed and the initial 0 is returned.
            e.printStackTrace();
        }

        return versionCode;
    }

    public static final String getVersionName() {
        PackageManager packageManager = AudioApplication.mCxt.getPackageManager();
        // Stays empty if the package lookup fails.
        String versionName = "";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(AudioApplication.mCxt.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static final void shareApp(Context context) {
		Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
		// Kotlin's trimIndent drops the blank first and last lines and the common leading spaces,
		// so the shared text is three lines: the app name, the share message and the web address.
		intent.putExtra(Intent.EXTRA_TEXT, kotlin.text.StringsKt.trimIndent("\n                    " + context.getString(R.string.app_name) + "\n                    " + context.getString(R.string.share_app_content) + "\n                    https://app-home.example\n                    "));
        // The chooser makes the system show the app picker each time, titled with
        // R.string.share_app, instead of using a default handler.
        Intent shareIntent = Intent.createChooser(intent, context.getString(R.string.share_app));
        context.startActivity(shareIntent);
    }
	
	public static final void openMarket(Context context) {
		String appPackageName = context.getPackageName();
		try {
            // The package name is appended to the market details URL resource to build the store
            // link.
            Uri uri = Uri.parse(context.getResources().getString(R.string.market_details_url) + appPackageName);
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse(context.getResources().getString(R.string.market_web_url)+ appPackageName);
            // This second start is outside any try, so an ActivityNotFoundException here reaches
            // the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
	}
	
	/**
     * 处理分享视频文件
     */
    public static final void shareVideo(Context context, String filePath) {
        try {    
            File shareFile = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_SEND);
			// getUriForFile throws IllegalArgumentException when the file lies outside the paths
			// configured for this authority; the catch below turns that into a toast.
			Uri uri = FileProvider.getUriForFile(context, "com.elnelin.fileprovider", shareFile);
			
            intent.setType("video/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
			
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.share_video_failed);
        }
    }
	
	/**
     * 处理分享文件
     */
    public static final void shareFile(Context context, String filePath) {
        try {
            File shareFile = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_SEND);
			Uri uri = FileProvider.getUriForFile(context, "com.elnelin.fileprovider", shareFile);
			
            intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
			
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.share_file_failed);
        }
    }
	
	// Share text
	public static final void shareText(Context context, String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);

        // The text is passed on unchanged, and the chooser is titled with R.string.share.
        Intent chooseFile = Intent.createChooser(intent, context.getString(R.string.share));
        context.startActivity(chooseFile);
    }
}
