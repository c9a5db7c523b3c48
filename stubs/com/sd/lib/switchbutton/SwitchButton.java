package com.sd.lib.switchbutton;

/**
 * Stand-in for the switch-button library's switch type, which no registry serves: the switch
 * that changed, and its listener.
 */
public interface SwitchButton {

    interface OnCheckedChangeCallback {
        void onCheckedChanged(boolean checked, SwitchButton view);
    }
}
