/*
 * Does the host's part of a test as Android would. launch() registers a binder from a real created
 * service for each service the app binds, then builds MainActivity from the package's launch
 * intent and drains the main looper. idle() runs only the work that is due now, while run() moves
 * the main looper's clock forward and runs whatever falls due. Posted work never runs by itself,
 * so tests call one of the two after acting.
 */
package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.vr9.cv62.tvl.service.MetronomeService;
import com.vr9.cv62.tvl.service.ProfessionService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part, as Android does it: the services' binders handed to bindService, and the
 * launcher activity started from the launch intent.
 */
public class Host {

    public static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Both services are registered before setup(), which takes the activity through create,
        // start and resume, so that a bind made during those steps connects.
        bind(app, ProfessionService.class);
        bind(app, MetronomeService.class);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        idle();
        return controller;
    }

    private static void bind(Application app, Class<? extends Service> service) {
        Intent intent = new Intent(app, service);
        // Each call creates a new service and hands over the binder its onBind returns for this
        // intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, service),
                Robolectric.buildService(service, intent).create().get().onBind(intent));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
