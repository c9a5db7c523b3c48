package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;

/**
 * Stand-in for the maker's SDK actions, which no registry serves. Share and score hand on to the
 * system; the maker's own pages can't be had here, so openUrl says so in a toast.
 */
public class BFYMethod {

    public static void share(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, BFYConfig.appName + ": market://details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, "Share"));
    }

    public static void score(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app store found", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openUrl(Activity activity, UrlType type) {
        Toast.makeText(activity, type.title + " is not available", Toast.LENGTH_SHORT).show();
    }

    public static void setShowMoreApp(View view) {
    }
}
