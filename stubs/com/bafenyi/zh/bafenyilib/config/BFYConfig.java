package com.bafenyi.zh.bafenyilib.config;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the maker's config SDK, which no registry serves. init keeps its arguments; there
 * is no config server here, so every key answers its default and no more-apps pictures are cached.
 */
public class BFYConfig {

    public static String appName;
    public static String packageName;
    public static String appId;
    public static String appSecret;
    public static String versionName;
    public static String versionCode;
    public static String channel;
    public static Context context;

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Context context) {
        BFYConfig.appName = appName;
        BFYConfig.packageName = packageName;
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.versionName = versionName;
        BFYConfig.versionCode = versionCode;
        BFYConfig.channel = channel;
        BFYConfig.context = context;
    }

    public static String getOtherParamsForKey(String key, String def) {
        return def;
    }

    public static ArrayList<String> getMoreAppPics() {
        return null;
    }
}
