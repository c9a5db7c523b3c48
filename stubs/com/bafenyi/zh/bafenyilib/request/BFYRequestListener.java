package com.bafenyi.zh.bafenyilib.request;

import java.util.ArrayList;

/**
 * Stand-in for the maker's SDK request callbacks, which no registry serves.
 */
public class BFYRequestListener {

    public interface getMoreAppPicResult {
        void onResult(boolean ret, ArrayList<String> urls);
    }
}
