package com.bafenyi.zh.bafenyilib.request;

/**
 * Stand-in for the maker's more-apps request, which no registry serves. There is no server here:
 * the request fails, answered off the main thread as a network answer would be.
 */
public class BFYRequest {

    public static void getMoreAppPic(BFYRequestListener.getMoreAppPicResult listener) {
        new Thread(() -> listener.onResult(false, null)).start();
    }
}
