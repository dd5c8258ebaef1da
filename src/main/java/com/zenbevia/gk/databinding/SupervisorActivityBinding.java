/*
 * Exposes the DragFloatActionButton, TabLayout, CommonTopView and ViewPager of supervisor_activity
 * as final typed fields, and holds a SupervisorModel variable set through the abstract
 * setViewModel. The static inflate and bind factories pass R.layout.supervisor_activity to
 * ViewDataBinding so it can create the concrete binding for that layout. The overloads without a
 * component forward DataBindingUtil.getDefaultComponent().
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
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.fragment.model.SupervisorModel;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.DragFloatActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class SupervisorActivityBinding extends ViewDataBinding {
  @NonNull
  public final DragFloatActionButton fabTools;

  @NonNull
  public final TabLayout tabMain;

  @NonNull
  public final CommonTopView topview;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected SupervisorModel mViewModel;

  /**
   * Views come in already located and cast by the subclass; _localFieldCount is the number of
   * observable fields the subclass watches.
   */
  protected SupervisorActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DragFloatActionButton fabTools, TabLayout tabMain, CommonTopView topview, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabTools = fabTools;
    this.tabMain = tabMain;
    this.topview = topview;
    this.viewPager = viewPager;
  }

  /**
   * Implemented by the concrete binding, which decides whether storing the model also schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable SupervisorModel viewModel);

  @Nullable
  public SupervisorModel getViewModel() {
    // Null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static SupervisorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SupervisorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root per LayoutInflater's attachToRoot rules; with attachToRoot false, root
    // supplies only layout parameters.
    return ViewDataBinding.<SupervisorActivityBinding>inflateInternal(inflater, R.layout.supervisor_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SupervisorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SupervisorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root leaves the views detached and without parent layout parameters, so the caller
    // attaches binding.getRoot() itself.
    return ViewDataBinding.<SupervisorActivityBinding>inflateInternal(inflater, R.layout.supervisor_activity, null, false, component);
  }

  public static SupervisorActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SupervisorActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from supervisor_activity, since that layout id
    // selects the concrete class.
    return (SupervisorActivityBinding)bind(component, view, R.layout.supervisor_activity);
  }
}
