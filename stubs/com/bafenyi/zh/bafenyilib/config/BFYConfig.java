package com.bafenyi.zh.bafenyilib.config;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the maker's config SDK, which no registry serves. init keeps the app's name, which
 * the share text reads; there is no config server here, so every key answers its default and no
 * more-apps pictures are cached.
 */
public class BFYConfig {

    public static String appName;

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Context context) {
        BFYConfig.appName = appName;
    }

    public static String getOtherParamsForKey(String key, String def) {
        return def;
    }

    public static ArrayList<String> getMoreAppPics() {
        return null;
    }
}
