/*
 * Reads the app's label, version code and version name for the running App instance. Both version
 * getters share one PackageInfo lookup of the app's own package. A failed lookup is rethrown as an
 * unchecked IllegalStateException, so callers never handle a checked exception.
 */
package common.metronome.app.core.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.vr9.cv62.tvl.application.App;

/**
 * The app's name and version, read from the package manager.
 */
public class AppInfoUtil {

    public static String getAppName() {
        return App.getInstance().getApplicationInfo().loadLabel(App.getInstance().getPackageManager()).toString();
    }

    public static int getVersionCode() {
        return (int) PackageInfoCompat.getLongVersionCode(info());
    }

    public static String getVersionName() {
        return info().versionName;
    }

    private static PackageInfo info() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
