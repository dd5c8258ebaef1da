/*
 * Shared RecyclerView.ViewHolder base type that the leaf and trunk row holders extend; it adds
 * nothing of its own.
 */
package com.zenbevia.work.task.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseTelecomHolder extends RecyclerView.ViewHolder{
    public BaseTelecomHolder(View itemView) {
        super(itemView);
    }


}
