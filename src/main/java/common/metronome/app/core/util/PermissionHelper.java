/*
 * Shows an explanation dialog before the camera permission is asked for, and passes the chosen
 * button to a PermissionCallback; the system request itself is left to the caller's onConfirm.
 */
package common.metronome.app.core.util;

import android.app.Activity;
import android.app.AlertDialog;

public class PermissionHelper {

    /**
     * Explains why the camera is needed before the system asks for it.
     */
    public static void request(Activity activity, PermissionCallback callback) {
        // The dialog can't be cancelled, so back or an outside tap can't close it without one of
        // the two callbacks running.
        new AlertDialog.Builder(activity)
                .setTitle("Camera permission")
                .setMessage("The flash lights up with the beat, which needs the camera permission.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("Refuse", (dialog, which) -> callback.onCancel())
                .show();
    }
}
