/*
 * Concrete binding for statistical_rules_fragment that locates the views and, whenever the
 * RulesModel changes or all bindings are invalidated, routes both buttons' clicks to the model's
 * onClickLisnter. setViewModel stores the model, sets dirty bit 0x1, notifies property id 1 and
 * requests a rebind. executeBindings then snapshots the flags under the lock and, if bit 0x1 or
 * 0x2 is set, installs one shared listener on both buttons. The listener instance is created once
 * and reused; only its model reference is replaced on each pass.
 */
package com.zenbevia.gk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;
import com.zenbevia.work.report.viewmodel.RulesModel;

public class StatisticalRulesFragmentBindingImpl extends StatisticalRulesFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title and the list are found by id; the buttons occupy slots 1 and 2 and are
        // filled by mapBindings from their binding tags, which is why the constructor clears their
        // tags.
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.listview, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelOnClickLisnterAndroidViewViewOnClickListener;

    public StatisticalRulesFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in 0, the two buttons in 1 and 2, the title in 3 and the list in 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StatisticalRulesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ListView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.btnCancal.setTag(null);
        this.btnCreatRepot.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs the first binding pass, which installs the click listener if a model is set, or
        // null listeners before that.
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
        if (1 == variableId) {
            setViewModel((com.zenbevia.work.report.viewmodel.RulesModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbevia.work.report.viewmodel.RulesModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records that the model changed, so the next executeBindings rewires the
            // buttons.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable id 1 changed.
        notifyPropertyChanged(1);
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
        com.zenbevia.work.report.viewmodel.RulesModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickLisnterAndroidViewViewOnClickListener = null;

        // 0x3 covers both the model bit and the invalidateAll bit; for example, after setViewModel
        // the flags are 0x1, and 0x1 & 0x3 is nonzero, so the listener is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the listener stays null, so both buttons end up with no click
            // handler.
            if (viewModel != null) {
                // read viewModel::onClickLisnter
                viewModelOnClickLisnterAndroidViewViewOnClickListener = (((mViewModelOnClickLisnterAndroidViewViewOnClickListener == null) ? (mViewModelOnClickLisnterAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickLisnterAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both buttons share one listener; the model tells them apart by the view passed to
            // onClickLisnter.
            this.btnCancal.setOnClickListener(viewModelOnClickLisnterAndroidViewViewOnClickListener);
            this.btnCreatRepot.setOnClickListener(viewModelOnClickLisnterAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private RulesModel value;
        public OnClickListenerImpl setValue(RulesModel value) {
            this.value = value;
            // Returning null for a null model means the buttons never receive a listener whose
            // model is missing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged to the model.
            this.value.onClickLisnter(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
