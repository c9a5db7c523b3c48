package com.bafenyi.zh.bafenyipaylib;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for the maker's billing service, which no registry serves and no store backs here. Like
 * the real one it first asks for the phone permission; then it answers unpaid, unless a test's own
 * call to setPaidForTest says otherwise.
 */
public class PayUtil {

    private static boolean paid = false;

    public static void setPaidForTest(boolean paid) {
        PayUtil.paid = paid;
    }

    public static void pay(Activity activity, String price, PayListener.GetPayResult listener) {
        answer(activity, listener);
    }

    public static void restorePay(Activity activity, PayListener.GetPayResult listener) {
        answer(activity, listener);
    }

    private static void answer(Activity activity, PayListener.GetPayResult listener) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 103);
            return;
        }
        if (paid) {
            listener.onSuccess();
        } else {
            Toast.makeText(activity, "Payment not completed", Toast.LENGTH_SHORT).show();
        }
    }
}
