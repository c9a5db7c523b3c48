package f.b.a.a;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.vr9.cv62.tvl.application.App;

/**
 * The app's name and version, read from the package manager.
 */
public class d_2 {

    public static String a() {
        return App.getInstance().getApplicationInfo().loadLabel(App.getInstance().getPackageManager()).toString();
    }

    public static int b() {
        return (int) PackageInfoCompat.getLongVersionCode(info());
    }

    public static String c() {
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
