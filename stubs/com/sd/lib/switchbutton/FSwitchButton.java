package com.sd.lib.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import lib.switcher.core.api.SwitchCallbacks;

/**
 * Stand-in for the switch-button library's view, which no registry serves: a platform switch whose
 * tap toggles it and calls the callback; a(checked, anim, notify) sets it and calls back only when
 * notify is true.
 */
public class FSwitchButton extends Switch implements SwitchCallbacks {

    private OnCheckedChange callback;
    private boolean quiet;

    public FSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeCallback(OnCheckedChange callback) {
        this.callback = callback;
    }

    public void a(boolean checked, boolean anim, boolean notify) {
        quiet = !notify;
        setChecked(checked);
        quiet = false;
    }

    /**
     * Every change, by a tap, a drag or a(), calls back unless a() was told not to.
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
