/*
 * Generated binding for unit_complete_activity. A static table gives each view id a slot, and the
 * constructor has mapBindings fill a six-slot array from the inflated tree. It passes those slots
 * to the base fields, then marks the binding dirty and requests a rebind. A view model is only
 * stored, and executeBindings just clears the dirty flags without writing to any view.
 */
package com.zenbevia.gk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;

public class UnitCompleteActivityBindingImpl extends UnitCompleteActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root LinearLayout, so the five ids take slots 1 to 5. The casts
        // in the private constructor depend on these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topview, 1);
        sViewsWithIds.put(R.id.tab_main, 2);
        sViewsWithIds.put(R.id.listview, 3);
        sViewsWithIds.put(R.id.layout_empty, 4);
        sViewsWithIds.put(R.id.fab_notification, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UnitCompleteActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the array length: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UnitCompleteActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are watched. For example, fab_notification was given
        // slot 5, so bindings[5] becomes fabNotification even though it is the first view
        // argument.
        super(bindingComponent, root, 0
            , (com.zenbevia.view.DragFloatActionButton) bindings[5]
            , (android.view.View) bindings[4]
            , (com.handmark.pulltorefresh.library.PullToRefreshListView) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.zenbevia.view.CommonTopView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all flag in the mapping below and replaces the all-ones start
                // value. hasPendingBindings reports true until executeBindings zeroes it.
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
        // Only the viewModel id is accepted. Any other id returns false and changes nothing, while
        // a value of the wrong type fails at the cast.
        if (com.zenbevia.gk.BR.viewModel == variableId) {
            setViewModel((com.zenbevia.work.myTask.viewmodel.UnitCompleteModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbevia.work.myTask.viewmodel.UnitCompleteModel ViewModel) {
        // Sets no dirty flag and requests no rebind, so assigning a model alone starts no binding
        // pass.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock is the whole pass; nothing is applied
            // to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
