/*
 * Logs every broadcast it receives and holds the action strings that BaseDataInitService uses as
 * broadcast actions and EventManager event names after it saves fetched user data.
 */
package com.zenbevia.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BaseDataInitReciever extends BroadcastReceiver {

    public final static String GET_USER_INFO_SC = "get_user_info_sc";
    public final static String INIT_ALL_DATA = "init_all_data";
    public final static String GET_USER_INFO_SC_WORK = "get_user_info_sc_work";


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("reciever", "-----");
        if (intent.getAction().equals(INIT_ALL_DATA)) {
        }

    }
}
