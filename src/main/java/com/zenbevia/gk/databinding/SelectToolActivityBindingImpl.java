/*
 * Concrete binding for select_tool_activity. The constructor maps the tree into a nine-slot array
 * through sViewsWithIds, casts slots 1 to 8 into the parent's view fields and keeps slot 0 as the
 * root LinearLayout. A lock-guarded dirty-flag long tracks whether a rebind is pending. The
 * constructor sets it and schedules a pass, and executeBindings clears it. The layout has no
 * binding expressions and no observed fields, so the ToolModel is only stored.
 */
package com.zenbevia.gk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;

public class SelectToolActivityBindingImpl extends SelectToolActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topview, 1);
        sViewsWithIds.put(R.id.tv_repot_search, 2);
        sViewsWithIds.put(R.id.tv_number, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.recyclerview_son, 5);
        sViewsWithIds.put(R.id.ll_reset, 6);
        sViewsWithIds.put(R.id.reset_btn, 7);
        sViewsWithIds.put(R.id.comfirm_btn, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SelectToolActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 is the root plus eight views with ids. Adding an id to sViewsWithIds
        // without raising this count would put its slot out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SelectToolActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slot numbers jump around: 8, 6, 4, 5,
        // 7, 1, 3, 2. The two RecyclerViews come from slots 4 and 5 in that order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (com.zenbevia.view.CommonTopView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the root layout's tag after mapping.
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so later lookups on that view reuse it.
        setRootTag(root);
        // Sets the flags to 0x2 and asks for a rebind, replacing the all-ones starting value.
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
            // Reports pending work until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled, and true is returned. Any other id returns false and
        // changes nothing. A non-ToolModel value throws ClassCastException.
        if (com.zenbevia.gk.BR.viewModel == variableId) {
            setViewModel((com.zenbevia.work.report.viewmodel.ToolModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbevia.work.report.viewmodel.ToolModel ViewModel) {
        // Assigns the field only. No dirty bit or rebind request follows, so the views are not
        // refreshed.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so an invalidation racing with
            // this pass is not lost.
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
