/*
 * Builds the binding for the landscape preview layout by locating its root and five tagged views
 * once and passing them up in field order. It then tracks pending work in a dirty-flag word. The
 * constructor ends with invalidateAll, which sets a bit and requests a rebind. executeBindings
 * later takes and zeroes the bits. The view model is the only settable variable, and nothing
 * inside it is observed, so a change to the model's fields never marks this binding dirty.
 */
package com.zenbevia.gk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;

public class ProblemPreviewLandscapeActivityBindingImpl extends ProblemPreviewLandscapeActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These entries fix the slot index of each view, and slot 0 goes to the root. The casts in
        // the private constructor rely on this exact numbering: img_back at 1 through tv_send at
        // 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_back, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.layout_empty, 3);
        sViewsWithIds.put(R.id.tv_answer, 4);
        sViewsWithIds.put(R.id.tv_send, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProblemPreviewLandscapeActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five mapped views. If an id is added to the map, this count has
        // to grow with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProblemPreviewLandscapeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are pulled out of slot order to fit the superclass's field order.
        // layoutEmpty is second here but reads bindings[3], and recyclerView is third but reads
        // bindings[2].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared first, and then setRootTag records this binding on the root
        // view so bind can return it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This is called last, after every view field is set, because it requests a rebind that
        // may use them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole word with 0x2 instead of adding a bit, so only that flag
                // survives.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means work is pending. Right after construction the word is 0x2, so this
            // returns true.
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
            // A matching id always reports true, even for null, which clears the model. A value of
            // the wrong type throws ClassCastException at the cast.
            setViewModel((com.zenbevia.work.problemBook.viewmodel.PorblemPreviewLandscapeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbevia.work.problemBook.viewmodel.PorblemPreviewLandscapeModel ViewModel) {
        // Only the field changes; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field was registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset share one lock with invalidateAll and hasPendingBindings, so
            // none of them sees a half-updated word.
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
