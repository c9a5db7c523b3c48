package lib.switcher.core.api;

/**
 * Stand-in for the switch-button library's callback type, which no registry serves: the switch
 * that changed, and its listener.
 */
public interface SwitchCallbacks {

    interface OnCheckedChange {
        void onCheckedChanged(boolean isChecked, SwitchCallbacks view);
    }
}
