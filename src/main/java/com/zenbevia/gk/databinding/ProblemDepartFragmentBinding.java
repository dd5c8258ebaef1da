/*
 * Gives typed access to the two list views of one layout and holds the model that the subclass
 * stores for it. The static factories either inflate that layout or attach to a view already built
 * from it. The shorter overloads fill in the default component and, where missing, a null parent,
 * then delegate. Every path therefore ends in one library call that names the same layout.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.work.problemBook.viewmodel.PorblemDepartModel;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public abstract class ProblemDepartFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final XRecyclerView xRecyclerview;

  @Bindable
  protected PorblemDepartModel mViewModel;

  /**
   * Views arrive already located and cast by the subclass, which passes 0 for _localFieldCount
   * because no observable field of the model is watched.
   */
  protected ProblemDepartFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerList, XRecyclerView xRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
    this.xRecyclerview = xRecyclerview;
  }

  public abstract void setViewModel(@Nullable PorblemDepartModel viewModel);

  @Nullable
  public PorblemDepartModel getViewModel() {
    // Returns whatever setViewModel last stored, or null before any call.
    return mViewModel;
  }

  @NonNull
  public static ProblemDepartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; it is forwarded unchanged to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProblemDepartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<ProblemDepartFragmentBinding>inflateInternal(inflater, R.layout.problem_depart_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProblemDepartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProblemDepartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<ProblemDepartFragmentBinding>inflateInternal(inflater, R.layout.problem_depart_fragment, null, false, component);
  }

  public static ProblemDepartFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProblemDepartFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view built from this layout, narrowed to this type.
    return (ProblemDepartFragmentBinding)bind(component, view, R.layout.problem_depart_fragment);
  }
}
