/*
 * Generic RecyclerView holder that looks up child views by id and caches them in a SparseArray, so
 * each id costs one findViewById. The typed get feeds a set of chained setters that each return
 * this, for example holder.setText(a, "x").setVisible(b, false). getBinding gives access to a
 * data-binding object instead, when the item layout uses one.
 */
package com.zenbevia.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to view, filled lazily by get.
     */
    private SparseArray<View> mViews;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<View>();
    }

    /**
     * @return binding
     * 只适用于Item布局里面有<layout></layout>标签
     */
    public <T extends ViewDataBinding> T getBinding() {
        // DataBindingUtil.getBinding returns null when the item view was not inflated with data
        // binding.
        return DataBindingUtil.getBinding(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        // A second get with the same id is served from the cache; an id missing from the layout
        // stores null, so its lookup repeats on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // result is assigned.
        return (T) view;
    }

    /**
     * 给TextView设置数据
     */
    public BaseViewHolder setText(int viewId, String text) {
        // A missing id leaves textView null, so the setters fail with a NullPointerException.
        TextView textView = get(viewId);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setText(int viewId, int strId) {
        TextView textView = get(viewId);
        // strId is a string resource id; passing a plain number meant as text picks this overload,
        // not the String one.
        textView.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView textView = get(viewId);
        textView.setTextColor(color);
        return this;
    }

    public BaseViewHolder setTextSize(int viewId, int sp) {
        TextView textView = get(viewId);
        // TextView.setTextSize with a single argument treats the value as sp.
        textView.setTextSize(sp);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resourceId) {
        ImageView imageView = get(viewId);
        imageView.setImageResource(resourceId);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = get(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = get(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = get(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = get(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = get(viewId);
        // false hides with GONE, so the view also gives up its space; use the int overload for
        // INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    public BaseViewHolder setVisible(int viewId, int visibility) {
        View view = get(viewId);
        view.setVisibility(visibility);
        return this;
    }
}
