/*
 * Abstract binding for the unit_complete_activity layout. It exposes the layout's five id'd views
 * as final fields and keeps a bindable UnitCompleteModel. The static inflate and bind methods
 * choose only the layout id and the binding component, then hand off to ViewDataBinding.
 * ViewDataBinding builds the generated subclass, which looks up the views, passes them to this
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

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.DragFloatActionButton;
import com.zenbevia.work.myTask.viewmodel.UnitCompleteModel;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class UnitCompleteActivityBinding extends ViewDataBinding {
  @NonNull
  public final DragFloatActionButton fabNotification;

  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final PullToRefreshListView listview;

  @NonNull
  public final TabLayout tabMain;

  @NonNull
  public final CommonTopView topview;

  @Bindable
  protected UnitCompleteModel mViewModel;

  /**
   * Only the generated subclass calls this, passing views it has already found in the inflated
   * tree. Because the fields are final, they keep those views for the binding's whole lifetime.
   */
  protected UnitCompleteActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, DragFloatActionButton fabNotification, View layoutEmpty, PullToRefreshListView listview, TabLayout tabMain, CommonTopView topview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabNotification = fabNotification;
    this.layoutEmpty = layoutEmpty;
    this.listview = listview;
    this.tabMain = tabMain;
    this.topview = topview;
  }

  /**
   * The subclass stores the value in mViewModel, so getViewModel returns the last value passed
   * here, or null before any call.
   */
  public abstract void setViewModel(@Nullable UnitCompleteModel viewModel);

  @Nullable
  public UnitCompleteModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UnitCompleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UnitCompleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only lends
    // layout parameters and may be null.
    return ViewDataBinding.<UnitCompleteActivityBinding>inflateInternal(inflater, R.layout.unit_complete_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UnitCompleteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UnitCompleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<UnitCompleteActivityBinding>inflateInternal(inflater, R.layout.unit_complete_activity, null, false, component);
  }

  public static UnitCompleteActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitCompleteActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from unit_complete_activity.
    return (UnitCompleteActivityBinding)bind(component, view, R.layout.unit_complete_activity);
  }
}
