package com.bfy.adlibrary;

import android.content.Context;

/**
 * Stand-in for the maker's ad service, which no registry serves and which is not rebuilt here: it
 * shows none.
 */
public class BFYAdMethod {

    public static void initAd(Context context, String appId, boolean debug, String adConfig, boolean test) {
    }
}
