package com.solmera.selviza.main.home.listener;

/**
 * Callback for a detail section being opened or closed.
 */
public interface ToggleListener {

    /**
     * Receives true when the detail becomes opened, false when it closes.
     */
    public void onToggle(boolean isDetailOpened);

}
