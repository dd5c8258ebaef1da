/*
 * Exposes the top bar, tab strip and drop-down menu of the management_task_activity layout as
 * final fields and holds a TaskModel for the screen. The static inflate and bind methods pass that
 * layout to the data binding runtime, which builds the concrete subclass. That subclass fills the
 * fields through the protected constructor and stores the model through setViewModel.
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

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.DropDownMenu;
import com.zenbevia.work.myTask.viewmodel.TaskModel;
import com.google.android.material.tabs.TabLayout;

public abstract class ManagementTaskActivityBinding extends ViewDataBinding {
  @NonNull
  public final DropDownMenu dropDownMenu;

  @NonNull
  public final TabLayout tobhost;

  @NonNull
  public final CommonTopView topview;

  /**
   * Null until setViewModel runs, so getViewModel may return null.
   */
  @Bindable
  protected TaskModel mViewModel;

  /**
   * The three views have distinct types, so passing them in the wrong order fails to compile
   * instead of wiring the wrong view.
   */
  protected ManagementTaskActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DropDownMenu dropDownMenu, TabLayout tobhost, CommonTopView topview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dropDownMenu = dropDownMenu;
    this.tobhost = tobhost;
    this.topview = topview;
  }

  public abstract void setViewModel(@Nullable TaskModel viewModel);

  @Nullable
  public TaskModel getViewModel() {
    return mViewModel;
  }

  public static ManagementTaskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; with attachToRoot false, root only contributes layout
    // parameters and the returned view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ManagementTaskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ManagementTaskActivityBinding>inflateInternal(inflater, R.layout.management_task_activity, root, attachToRoot, component);
  }

  public static ManagementTaskActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ManagementTaskActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view carries no parent layout parameters until it is
    // added to a container.
    return ViewDataBinding.<ManagementTaskActivityBinding>inflateInternal(inflater, R.layout.management_task_activity, null, false, component);
  }

  public static ManagementTaskActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ManagementTaskActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from management_task_activity.
    return (ManagementTaskActivityBinding)bind(component, view, R.layout.management_task_activity);
  }
}
