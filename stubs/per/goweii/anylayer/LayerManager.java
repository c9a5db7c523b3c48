/*
 * Declares only layer callbacks: in/out animators, binding, clicks and dismissal.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for the AnyLayer library's callback types, which no registry serves.
 */
public class LayerManager {

    public interface IAnim {
        Animator inAnim(View content);

        Animator outAnim(View content);
    }

    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer anyLayer);

        void onDismissed(AnyLayer anyLayer);
    }
}
