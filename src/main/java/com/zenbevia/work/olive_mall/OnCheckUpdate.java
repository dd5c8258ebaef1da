/*
 * Callback that a row fires when its update control is tapped.
 */
package com.zenbevia.work.olive_mall;

public interface OnCheckUpdate {
    void checkUpdate();
}
