package com.solmera.selviza.main.home.listener;

/**
 * Callback for the newest goods list having an update or not.
 */
public interface ToggleListener {

    /**
     * Receives true when the newest list has an update, false when it has none.
     */
    public void onToggle(boolean hasUpdate);

}
