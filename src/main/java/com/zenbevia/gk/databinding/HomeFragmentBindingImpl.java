/*
 * Concrete binding for home_fragment. The id table places ten views in slots 1 to 10, mapBindings
 * fills an eleven-slot array with the root LinearLayout in slot 0, and the constructor casts each
 * slot into the base class parameter it belongs to. The HomeModel is only kept in a field:
 * setViewModel requests no rebind, and executeBindings just clears the dirty bits, so no view
 * takes values from the model.
 */
package com.zenbevia.gk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets its own slot from 1 to 10, with slot 0 kept for the root, and every slot
        // must stay under the count of 11 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_date, 1);
        sViewsWithIds.put(R.id.tv_join_add, 2);
        sViewsWithIds.put(R.id.ll_hospital_ed, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_post_name, 5);
        sViewsWithIds.put(R.id.ll_hospital_no, 6);
        sViewsWithIds.put(R.id.tv_experience_countdown, 7);
        sViewsWithIds.put(R.id.ibt_add_hospital, 8);
        sViewsWithIds.put(R.id.pull, 9);
        sViewsWithIds.put(R.id.fab_home, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments come in the base class's parameter order, so the slots jump around: fabHome is
        // slot 10, ibtAddHospital 8, llHospitalEd 3, llHospitalNo 6, pull 9, and tvDate,
        // tvExperienceCountdown, tvJoinAdd, tvName and tvPostName are 1, 7, 2, 4 and 5. Adding a
        // view means changing the table, the count and this list together.
        super(bindingComponent, root, 0
            , (com.zenbevia.view.DragFloatActionButton) bindings[10]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (com.zenbevia.view.PullRefreshCoordinator) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with bit 0x2 alone and asks for a rebind,
                // after which executeBindings brings the flags back to 0.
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
            setViewModel((com.zenbevia.acaide.main.fragment.model.HomeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbevia.acaide.main.fragment.model.HomeModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observable fields, so no field change needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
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
