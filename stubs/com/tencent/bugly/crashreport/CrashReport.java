package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the crash-report service, whose real SDK uploads to a server no machine here
 * reaches: it keeps that it was set up and sends nothing.
 */
public class CrashReport {

    public static boolean initialized = false;

    public static void initCrashReport(Context context, String appId, boolean debug) {
        initialized = true;
    }
}
