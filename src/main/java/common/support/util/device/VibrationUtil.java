/*
 * Vibrates the device for the given number of milliseconds through the system Vibrator service,
 * and does nothing when that service is not available.
 */
package common.support.util.device;

import android.content.Context;
import android.os.Vibrator;

import com.vr9.cv62.tvl.application.App;

public class VibrationUtil {

    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
