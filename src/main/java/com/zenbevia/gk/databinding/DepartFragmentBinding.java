/*
 * Base binding type for the depart_fragment layout. It exposes the layout's single RecyclerView as
 * recyclerList and holds an optional DepartModel. The static inflate overloads build the layout
 * with or without a parent, and bind wraps a view already inflated from it. Each factory ends in a
 * call carrying R.layout.depart_fragment, and the forms without a component use DataBindingUtil's
 * default. The concrete subclass decides how setViewModel stores the model.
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

import com.zenbevia.acaide.main.fragment.model.DepartModel;
import com.zenbevia.gk.R;

public abstract class DepartFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Null until the subclass's setViewModel runs; getViewModel returns it as is.
   */
  @Bindable
  protected DepartModel mViewModel;

  protected DepartFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
  }

  public abstract void setViewModel(@Nullable DepartModel viewModel);

  @Nullable
  public DepartModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot decides whether the new view is added to root or whether root only supplies its
   * layout parameters.
   */
  @NonNull
  public static DepartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DepartFragmentBinding>inflateInternal(inflater, R.layout.depart_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DepartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works like the root overload with no parent and attachToRoot false, so the caller must add the
   * returned root view itself.
   */
  @Deprecated
  @NonNull
  public static DepartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DepartFragmentBinding>inflateInternal(inflater, R.layout.depart_fragment, null, false, component);
  }

  public static DepartFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepartFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (DepartFragmentBinding)bind(component, view, R.layout.depart_fragment);
  }
}
