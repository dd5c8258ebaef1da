/*
 * Concrete binding for more_tools_activity whose one expression gives tvScreen a click listener
 * that forwards taps to the model's onClickTo. setViewModel stores the model, sets dirty bit 0x1,
 * announces the change and asks for a rebind. executeBindings then points a reused
 * OnClickListenerImpl at the current model and installs it on tvScreen, or installs null when
 * there is no model. The dirty bits shared by these methods are read and written under the
 * binding's lock.
 */
package com.zenbevia.gk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;
import com.zenbevia.acaide.main.fragment.model.MoreToolsModel;

public class MoreToolsActivityBindingImpl extends MoreToolsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No entry here maps tvScreen, yet the constructor reads it from slot 1; slots 2 to 6 come
        // from these ids and slot 0 is the root, for a count of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topview, 2);
        sViewsWithIds.put(R.id.tv_more_search, 3);
        sViewsWithIds.put(R.id.tab_main, 4);
        sViewsWithIds.put(R.id.listview, 5);
        sViewsWithIds.put(R.id.layout_empty, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelOnClickToAndroidViewViewOnClickListener;

    public MoreToolsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MoreToolsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (com.handmark.pulltorefresh.library.PullToRefreshListView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (com.zenbevia.view.CommonTopView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags on tvScreen and the root, the two views not reached through the id
        // table.
        this.tvScreen.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.zenbevia.gk.BR.viewModel == variableId) {
            setViewModel((com.zenbevia.acaide.main.fragment.model.MoreToolsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbevia.acaide.main.fragment.model.MoreToolsModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that viewModel changed, and
        // requestRebind schedules executeBindings to act on bit 0x1.
        notifyPropertyChanged(com.zenbevia.gk.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbevia.acaide.main.fragment.model.MoreToolsModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickToAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both the model bit and the full-invalidate bit, so either a new
        // model or invalidateAll rebuilds the listener. Example: setViewModel(m) leaves the flags
        // at 0x1, 0x1 & 0x3 is nonzero, the listener's value becomes m, and a tap on tvScreen
        // calls m.onClickTo with that view.
        if ((dirtyFlags & 0x3L) != 0) {
            // The listener object is created on the first rebind that has a model and is reused
            // after that. With a null model, setValue is skipped, the local listener stays null,
            // and tvScreen's click listener is removed below, while the cached object keeps its
            // old model without being attached.
            if (viewModel != null) {
                // read viewModel::onClickTo
                viewModelOnClickToAndroidViewViewOnClickListener = (((mViewModelOnClickToAndroidViewViewOnClickListener == null) ? (mViewModelOnClickToAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickToAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvScreen.setOnClickListener(viewModelOnClickToAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MoreToolsModel value;
        /**
         * Returning null for a null model lets the caller pass the result straight to
         * setOnClickListener, which clears the listener instead of installing one with no model to
         * call.
         */
        public OnClickListenerImpl setValue(MoreToolsModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Within this binding the listener is installed only after setValue received a
            // non-null model, so value is set whenever onClick runs.
            this.value.onClickTo(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
