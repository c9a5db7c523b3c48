/*
 * Walks the settings tab and the SettingActivity it opens, checking what each control saves in
 * PrefsHelper and which intent or toast it produces. It also checks how a purchase through the
 * PayUtil stub turns the app pro. SettingActivity and AboutActivity are built by Robolectric from
 * the intent their caller recorded, so each screen receives exactly what its caller put in. The
 * payment outcome depends on the phone-state permission and on PayUtil.setPaidForTest, and the
 * tests set both themselves.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.View.LoopViewPager;
import com.vr9.cv62.tvl.fragment.SettingFragment;

import common.metronome.app.core.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings tab, the settings screen and its pro sheet, becoming pro and the about screen.
 */
public class SettingsJobsTest extends AppTest {

    /**
     * Goes through the tab's pro row, takes the intent main started for a result and builds
     * SettingActivity from it, taken up to resumed by setup(). Main sees no result unless a test
     * hands it one with receiveResult.
     */
    private SettingActivity openSettingScreen() {
        tap(main.rbt_main_setting);
        tap(main.settingFragment.csl_setting_pro);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reduces the next started intent to one string. An explicit intent gives its short class
     * name, such as ".AboutActivity" for a class in the app's package; an implicit one gives its
     * action and data.
     */
    private static String nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void settingsTabSavesAndOpensItsPages() throws InterruptedException {
        launch();
        tap(main.rbt_main_setting);
        SettingFragment setting = main.settingFragment;
        // sb_rect saves backstage_play. Closing the banner saves isBannerClose and must hide both
        // cl_more and red_point.
        tap(setting.sb_rect);
        assertTrue(PrefsHelper.getBoolean("backstage_play", false));
        tap(setting.banner_ad_close);
        assertTrue(PrefsHelper.getBoolean("isBannerClose", false));
        assertEquals(View.GONE, setting.cl_more.getVisibility());
        assertEquals(View.GONE, setting.red_point.getVisibility());

        tap(main.findViewById(R.id.rly_share));
        // Share goes to a chooser, which carries no data, hence the " null". Score opens the
        // market page for this package.
        assertEquals(Intent.ACTION_CHOOSER + " null", nextStarted(main));
        tap(main.findViewById(R.id.rly_score));
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.vr9.cv62.tvl", nextStarted(main));
        Thread.sleep(510); // the tab ignores a second tap within 500 ms
        tap(main.findViewById(R.id.rly_feedback));
        // Feedback must set jumpState to 1; through the BFYMethod stub's openUrl it only shows a
        // toast.
        assertEquals(1, main.jumpState);
        assertEquals("Feedback is not available", ShadowToast.getTextOfLatestToast());
        Thread.sleep(510);
        tap(main.findViewById(R.id.rly_l_about));
        assertEquals(".AboutActivity", nextStarted(main));
        tap(setting.csl_setting_pro);
        assertEquals(".SettingActivity", nextStarted(main));
    }

    @Test
    public void settingScreenSwitchesAndProSheet() {
        launch();
        SettingActivity screen = openSettingScreen();
        View root = screen.getWindow().getDecorView();
        // cl_more is expected to end hidden because the BFYRequest stub fails the more-apps
        // request on its own thread. Host.idle() and await give that answer time to arrive, and an
        // interrupt during await becomes a test failure.
        Host.idle();
        try {
            await(() -> screen.cl_more.getVisibility() == View.GONE);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertEquals("no more-apps server here", View.GONE, screen.cl_more.getVisibility());
        tap(screen.sb_shock);
        assertTrue(PrefsHelper.getBoolean("vibrator_switch", false));

        // The pro sheet must show the price ¥6 and three dots. After Host.run(3000) the pager is
        // on item 1 and only the dot at index 1 is enabled, so the enabled dot marks the current
        // page.
        tap(screen.csl_setting_pro);
        assertEquals("¥6", text(root, R.id.tv_price));
        LinearLayout dots = root.findViewById(R.id.ll_point_group);
        assertEquals(3, dots.getChildCount());
        Host.run(3000);
        assertEquals(1, ((LoopViewPager) root.findViewById(R.id.vp_pro)).getCurrentItem());
        assertTrue(dots.getChildAt(1).isEnabled() && !dots.getChildAt(0).isEnabled());
        tap(root.findViewById(R.id.tv_privacy));
        assertEquals("Privacy policy is not available", ShadowToast.getTextOfLatestToast());

        // Without the phone-state permission, the PayUtil stub only requests it with code 103 and
        // returns. The test then grants it and delivers the result by hand, expecting the unpaid
        // toast and isPro still false.
        tap(root.findViewById(R.id.ll_pro_bottom));
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.onRequestPermissionsResult(103, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBoolean("isPro", false));
    }

    /**
     * Granting the permission before launch lets the stub answer at once, and setPaidForTest(true)
     * makes pay call onSuccess, which must save isPro. Before buying, a play tap must leave
     * csl_seek_none visible.
     */
    @Test
    public void aPurchaseMakesTheAppPro() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch();
        tap(main.beatModeFragment.iv_profession_play);
        assertEquals(View.VISIBLE, main.beatModeFragment.csl_seek_none.getVisibility());
        main.showProPage();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        PayUtil.setPaidForTest(true);
        tap(screen.csl_setting_pro);
        tap(screen.findViewById(R.id.ll_pro_bottom));
        assertTrue(PrefsHelper.getBoolean("isPro", false));
        // btn_update must finish the screen with result code 101. Handing that result to main with
        // receiveResult must hide csl_seek_none and the settings tab's pro row.
        tap(screen.findViewById(R.id.btn_update));
        assertTrue(screen.isFinishing());
        assertEquals(101, shadowOf(screen).getResultCode());

        shadowOf(main).receiveResult(intent, 101, null);
        assertEquals(View.GONE, main.beatModeFragment.csl_seek_none.getVisibility());
        assertEquals(View.GONE, main.settingFragment.csl_setting_pro.getVisibility());
    }

    /**
     * The about screen opened from SettingActivity must show "Metronome" and "Version 1.0.0", and
     * its back view must finish it.
     */
    @Test
    public void aboutShowsTheNameAndVersionFromBothSettings() {
        launch();
        SettingActivity screen = openSettingScreen();
        tap(screen.findViewById(R.id.rly_l_about));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        View root = about.getWindow().getDecorView();
        assertEquals("Metronome", text(root, R.id.tv_about_name));
        assertEquals("Version 1.0.0", text(root, R.id.tv_about_version));
        tap(root.findViewById(R.id.tv_about_back));
        assertTrue(about.isFinishing());
    }
}
