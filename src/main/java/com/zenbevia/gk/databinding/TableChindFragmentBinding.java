/*
 * Binding type for the table_chind_fragment layout. It holds one XRecyclerView reference and a
 * bindable PlatfromModel slot. The static inflate and bind factories pass this layout id to
 * ViewDataBinding. The concrete subclass locates the list view, hands it to the protected
 * constructor and implements setViewModel.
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

import com.zenbevia.acaide.main.fragment.model.PlatfromModel;
import com.zenbevia.gk.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public abstract class TableChindFragmentBinding extends ViewDataBinding {
  @NonNull
  public final XRecyclerView recyclerList;

  /**
   * Field behind getViewModel, written by the subclass's setViewModel. It is null until a model is
   * set.
   */
  @Bindable
  protected PlatfromModel mViewModel;

  /**
   * recyclerList must already be found in the inflated tree. _localFieldCount is the number of
   * fields the subclass observes.
   */
  protected TableChindFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, XRecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
  }

  public abstract void setViewModel(@Nullable PlatfromModel viewModel);

  @Nullable
  public PlatfromModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same as the four-argument form with DataBindingUtil's default component. When attachToRoot is
   * false, root only supplies layout parameters.
   */
  @NonNull
  public static TableChindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TableChindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TableChindFragmentBinding>inflateInternal(inflater, R.layout.table_chind_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is returned detached.
   */
  @NonNull
  public static TableChindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TableChindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TableChindFragmentBinding>inflateInternal(inflater, R.layout.table_chind_fragment, null, false, component);
  }

  /**
   * Binds an existing tree from table_chind_fragment. A view from another layout fails the lookup
   * or the cast.
   */
  public static TableChindFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TableChindFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TableChindFragmentBinding)bind(component, view, R.layout.table_chind_fragment);
  }
}
