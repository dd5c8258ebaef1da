/*
 * Callback that reports a boolean GPS switch state.
 */
package com.zenbevia.gps;

public interface GPS_Interface {
    void gpsSwitchState(boolean state);
}
