/*
 * Callbacks for clicking an item together with its view, and for removing one by position.
 */
package com.zenbevia.adapter;

import android.view.View;

public interface OnItemClick {
    public void OnItemClick(int pos, View view);
  public void  OnremoveUserByQccenter(int pos);
}
