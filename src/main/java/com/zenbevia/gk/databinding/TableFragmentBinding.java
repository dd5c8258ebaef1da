/*
 * Binding type for the table_fragment layout. It exposes one FrameLayout, named viewPager, and a
 * bindable TableModel slot. All static inflate and bind factories pass this layout id to
 * ViewDataBinding. The concrete subclass supplies the located FrameLayout through the protected
 * constructor and implements setViewModel.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.acaide.main.fragment.model.TableModel;
import com.zenbevia.gk.R;

public abstract class TableFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout viewPager;

  /**
   * Returned by getViewModel and set only through the subclass's setViewModel. It starts as null.
   */
  @Bindable
  protected TableModel mViewModel;

  /**
   * The subclass passes the FrameLayout it found for R.id.viewPager.
   */
  protected TableFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable TableModel viewModel);

  @Nullable
  public TableModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true, the tree is added to root.
   */
  @NonNull
  public static TableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TableFragmentBinding>inflateInternal(inflater, R.layout.table_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is given, so container layout parameters are not applied.
   */
  @NonNull
  public static TableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TableFragmentBinding>inflateInternal(inflater, R.layout.table_fragment, null, false, component);
  }

  /**
   * Wraps a tree already inflated from table_fragment. A binding already recorded on that root is
   * reused.
   */
  public static TableFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TableFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TableFragmentBinding)bind(component, view, R.layout.table_fragment);
  }
}
