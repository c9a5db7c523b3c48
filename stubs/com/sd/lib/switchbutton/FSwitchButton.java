package com.sd.lib.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for the switch-button library's view, which no registry serves: a platform switch whose
 * tap toggles it and calls the callback; setChecked(checked, anim, notifyCallback) sets it and calls
 * back only when notifyCallback is true.
 */
public class FSwitchButton extends Switch implements SwitchButton {

    private OnCheckedChangeCallback callback;
    private boolean quiet;

    public FSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeCallback(OnCheckedChangeCallback callback) {
        this.callback = callback;
    }

    public void setChecked(boolean checked, boolean anim, boolean notifyCallback) {
        quiet = !notifyCallback;
        setChecked(checked);
        quiet = false;
    }

    /**
     * Every change, by a tap, a drag or the three-argument setChecked, calls back unless that one
     * was told not to.
     */
    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && !quiet && callback != null) {
            callback.onCheckedChanged(checked, this);
        }
    }
}
