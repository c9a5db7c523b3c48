/*
 * Converts dp to pixels by the screen density, e.g. 8 dp at density 2.0 gives 16 px.
 */
package common.metronome.app.core.util;

import com.vr9.cv62.tvl.application.App;

public class DimenUtil {

    public static float dpToPx(float dp) {
        return dp * App.getInstance().getResources().getDisplayMetrics().density;
    }
}
