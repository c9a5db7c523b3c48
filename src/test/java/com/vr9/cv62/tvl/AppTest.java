package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.ImageView;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.application.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToneGenerator;

/**
 * Shared by the tests: the app started as Android starts it, and what a user does or reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public ActivityController<MainActivity> controller;
    public MainActivity main;

    @Before
    public void resetBilling() {
        PayUtil.setPaidForTest(false);
    }

    public void launch() {
        controller = Host.launch();
        main = controller.get();
    }

    /**
     * A tap, then the main thread runs what it posted (ButterKnife takes a tap per frame).
     */
    public static void tap(View view) {
        view.performClick();
        Host.idle();
    }

    public void tap(int id) {
        tap(main.findViewById(id));
    }

    /**
     * Frames as the screen draws them: the sliding panel moves on each one.
     */
    public void frames() {
        for (int i = 0; i < 40; i++) {
            Host.run(16);
            main.mLayout.computeScroll();
        }
    }

    public static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    public static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    public static List<Integer> playedTones() {
        List<Integer> played = new ArrayList<>();
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) {
            played.add(tone.type());
        }
        return played;
    }

    /**
     * A camera with a torch; the list records each time it is switched on or off.
     */
    public List<Boolean> torch() {
        CameraManager cameraManager = (CameraManager) main.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        List<Boolean> torch = Collections.synchronizedList(new ArrayList<>());
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                torch.add(enabled);
            }
        }, null);
        return torch;
    }

    /**
     * Taps play and leaves the app while the first flash pulse is lit: the pulse's thread is held
     * in the torch's callback until the activity is destroyed. Then waits for what the torch does
     * next, recorded afresh in the list from {@link #torch()}.
     */
    public void leaveDuringAPulse(View play, List<Boolean> torch) throws InterruptedException {
        torch.clear();
        CountDownLatch lit = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        ((CameraManager) main.getSystemService(Context.CAMERA_SERVICE)).registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                lit.countDown();
                try {
                    left.await(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }, null);
        tap(play);
        lit.await(2, TimeUnit.SECONDS);
        controller.pause().stop().destroy();
        left.countDown();
        await(() -> torch.size() >= 2);
    }

    /**
     * Waits for a worker thread of the app's own, up to two seconds.
     */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Host.idle();
        }
    }
}
