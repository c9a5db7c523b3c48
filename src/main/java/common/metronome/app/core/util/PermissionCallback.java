/*
 * The two answers to PermissionHelper's explanation dialog: agree or refuse.
 */
package common.metronome.app.core.util;

public interface PermissionCallback {

    void onConfirm();

    void onCancel();
}
