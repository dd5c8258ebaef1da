/*
 * Broadcast receiver that only logs the action of each intent it receives; subclasses override
 * onReceive to act on it.
 */
package com.zenbevia.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 通用广播接收者，子类重写onReceive处理具体action
 */
public class MyBrodcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MyBrodcastReceiver", "action:" + intent.getAction());
    }
}
