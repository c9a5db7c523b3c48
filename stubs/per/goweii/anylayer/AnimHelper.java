package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Stand-in for the AnyLayer library's animations, which no registry serves: the content slides
 * in from, and out to, the bottom of the screen.
 */
public class AnimHelper {

    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", distance(target), 0f).setDuration(200);
    }

    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", 0f, distance(target)).setDuration(200);
    }

    private static float distance(View target) {
        return target.getResources().getDisplayMetrics().heightPixels;
    }
}
