package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the crash-report service, whose real SDK uploads to a server no machine here
 * reaches: it sends nothing.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
