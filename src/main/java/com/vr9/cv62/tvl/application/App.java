/*
 * Application class that publishes itself through a static field, loads a shared typeface and
 * configures BFYConfig in onCreate. It starts the ad and crash-report SDKs through initSdks only
 * when the "app_version" preference already holds a non-empty value. attachBaseContext runs before
 * onCreate and installs multidex there. onCreate sets instance first because the typeface load and
 * both SDK calls in initSdks read the static field rather than this.
 */
package com.vr9.cv62.tvl.application;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.tencent.bugly.crashreport.CrashReport;

import common.metronome.app.core.util.AppInfoUtil;
import common.metronome.app.core.util.CommonUtil;
import common.metronome.app.core.util.PrefsHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {

    /**
     * Null until onCreate runs; getInstance returns whatever is stored here without checking.
     */
    public static App instance;

    public static Typeface typeface;

    public static boolean sdkInitialized = false;
    public boolean isLaunched = false;


    /**
     * 获取 application 实例
     *
     * @return app
     */
    public static synchronized App getInstance() {
        return instance;
    }

    /**
     * 在部分 OPPO 机型上停止 FinalizerWatchdogDaemon
     */
    public void disableFinalizerWatchdog() {
        // Brand is matched in three fixed casings and model by substring, so a model string
        // containing "R9" matches, for example. Any failure in the reflective lookup or call is
        // caught and printed, so startup continues.
        if (Build.BRAND.equals("oppo")||Build.BRAND.equals("OPPO")||Build.BRAND.equals("Oppo")){
            if (Build.MODEL.contains("r9")||Build.MODEL.contains("R9")||Build.MODEL.contains("a5")||Build.MODEL.contains("A5")){
                Class watchDog;
                try {
                    watchDog = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                    Method method = watchDog.getSuperclass().getDeclaredMethod("stop");
                    method.setAccessible(true);
                    Field field = watchDog.getDeclaredField("INSTANCE");
                    field.setAccessible(true);
                    // INSTANCE is static, so get(null) reads it, and stop is invoked on that
                    // object through the superclass method found above.
                    method.invoke(field.get(null));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }



    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 注入 Multidex
        MultiDex.install(this);
    }

    /**
     * 初始化sdks
     */
    public void initSdks() {
        // The ad id is the app's name with "_android" appended.
        String bfyAppId = AppInfoUtil.getAppName() + "_android";

        // 1 广告
        BFYAdMethod.initAd(instance, bfyAppId, true, CommonUtil.getAdConfig(), false);

        // 2 bugly
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        disableFinalizerWatchdog();

        //字体
        typeface = Typeface.createFromAsset(instance.getAssets(), "bebas.ttf");
        // 初始化 Config 参数
        BFYConfig.init(AppInfoUtil.getAppName(), this.getPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_APP_SECRET", AppInfoUtil.getVersionName()
                , String.valueOf(AppInfoUtil.getVersionCode()), "huawei", this);

        // 已保存过版本号时初始化 sdk
        if (!PrefsHelper.getString("app_version", "").equals("")) {
            // Because the preference defaults to an empty string, a run where no version string
            // has been saved skips this call and leaves both SDKs uninitialised.
            initSdks();
        }

    }



}
