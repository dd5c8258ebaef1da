/*
 * Exposes the three named views of the execute_activity layout as final fields and holds the
 * ExecuteModel for that screen. The static inflate and bind methods pass the layout resource to
 * the data binding runtime, which builds the concrete subclass. That subclass fills the view
 * fields through the protected constructor and sets the model through setViewModel.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.myTask.viewmodel.ExecuteModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class ExecuteActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonTopView commontopview;

  @NonNull
  public final PullToRefreshListView lvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until setViewModel is called, so getViewModel can return null.
   */
  @Bindable
  protected ExecuteModel mViewModel;

  protected ExecuteActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTopView commontopview, PullToRefreshListView lvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commontopview = commontopview;
    this.lvContent = lvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Declared here so callers can set the model without knowing the concrete subclass.
   */
  public abstract void setViewModel(@Nullable ExecuteModel viewModel);

  @Nullable
  public ExecuteModel getViewModel() {
    return mViewModel;
  }

  public static ExecuteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component; with attachToRoot false, root only lends layout
    // parameters and the returned root view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExecuteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExecuteActivityBinding>inflateInternal(inflater, R.layout.execute_activity, root, attachToRoot, component);
  }

  public static ExecuteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExecuteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout parameters until a caller
    // adds it to a container.
    return ViewDataBinding.<ExecuteActivityBinding>inflateInternal(inflater, R.layout.execute_activity, null, false, component);
  }

  public static ExecuteActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExecuteActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from execute_activity.
    return (ExecuteActivityBinding)bind(component, view, R.layout.execute_activity);
  }
}
