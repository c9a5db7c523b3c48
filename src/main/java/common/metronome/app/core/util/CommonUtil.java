package common.metronome.app.core.util;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import java.util.Locale;

public class CommonUtil {

    /**
     * Seconds as mm:ss, e.g. 75 gives "01:15".
     */
    public static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The free-play limit: on unless the maker's config turns it off.
     */
    public static boolean isLimitEnabled() {
        return !"false".equals(BFYConfig.getOtherParamsForKey("isLimit", "true"));
    }

    /**
     * Ads and the pro offer: on unless the maker's config turns them off.
     */
    public static boolean isShowAd() {
        return !"false".equals(BFYConfig.getOtherParamsForKey("isShowAd", "true"));
    }

    /**
     * An interstitial where ads are on; the ad service here is a stand-in that shows none.
     */
    public static void showAd() {
    }

    public static String getAdConfig() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }
}
