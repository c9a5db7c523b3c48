package com.bafenyi.zh.bafenyipaylib;

/**
 * Stand-in for the maker's billing callbacks, which no registry serves.
 */
public class PayListener {

    public interface GetPayResult {
        void onSuccess();
    }
}
