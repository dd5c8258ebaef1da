/*
 * Offers the same five-occasion adapter as FiveMethodsListOldAdapter under another name, without
 * changing any behaviour.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;

/**
 * 手卫生时机，即 FiveMethodsListOldAdapter
 */
public class FiveMethodsListAdapter extends FiveMethodsListOldAdapter {

    public FiveMethodsListAdapter(Context context) {
        super(context);
    }
}
