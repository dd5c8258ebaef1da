/*
 * Binding type for the the_courn_fragment layout. It holds an XRecyclerView reference and a
 * bindable TheCourtModel slot. The static inflate and bind factories route to ViewDataBinding with
 * this layout id. The concrete subclass fills recyclerList through the protected constructor and
 * implements setViewModel.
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

import com.zenbevia.acaide.main.fragment.model.TheCourtModel;
import com.zenbevia.gk.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public abstract class TheCournFragmentBinding extends ViewDataBinding {
  @NonNull
  public final XRecyclerView recyclerList;

  /**
   * Backing field for getViewModel. Only the subclass's setViewModel assigns it, and it is null
   * until then.
   */
  @Bindable
  protected TheCourtModel mViewModel;

  /**
   * Takes the XRecyclerView already found in the inflated tree, plus the subclass's count of
   * observed fields.
   */
  protected TheCournFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, XRecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
  }

  public abstract void setViewModel(@Nullable TheCourtModel viewModel);

  @Nullable
  public TheCourtModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with DataBindingUtil's default component. When attachToRoot is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static TheCournFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TheCournFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TheCournFragmentBinding>inflateInternal(inflater, R.layout.the_courn_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent.
   */
  @NonNull
  public static TheCournFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TheCournFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TheCournFragmentBinding>inflateInternal(inflater, R.layout.the_courn_fragment, null, false, component);
  }

  /**
   * Binds a view previously inflated from the_courn_fragment. A mismatched layout fails the lookup
   * or the cast.
   */
  public static TheCournFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TheCournFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (TheCournFragmentBinding)bind(component, view, R.layout.the_courn_fragment);
  }
}
