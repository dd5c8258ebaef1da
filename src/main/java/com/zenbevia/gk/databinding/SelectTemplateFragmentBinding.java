/*
 * Binding type for the select_template_fragment layout. It keeps final references to the layout's
 * empty-state view, pull-to-refresh list and tab bar, plus a bindable SelectTemplateModel slot.
 * Callers get an instance from the static inflate or bind factories, all of which pass this layout
 * id to ViewDataBinding. The concrete subclass finds the views, passes them to the protected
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
import com.zenbevia.work.report.viewmodel.SelectTemplateModel;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class SelectTemplateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final PullToRefreshListView listview;

  @NonNull
  public final TabLayout tobhost;

  /**
   * Backing field for getViewModel. Only the subclass's setViewModel writes it, so it stays null
   * until a model is set.
   */
  @Bindable
  protected SelectTemplateModel mViewModel;

  /**
   * Receives views the subclass has already located in the inflated tree. _localFieldCount is the
   * number of observable fields the subclass tracks.
   */
  protected SelectTemplateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View layoutEmpty, PullToRefreshListView listview, TabLayout tobhost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEmpty = layoutEmpty;
    this.listview = listview;
    this.tobhost = tobhost;
  }

  public abstract void setViewModel(@Nullable SelectTemplateModel viewModel);

  @Nullable
  public SelectTemplateModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same as the four-argument form, using DataBindingUtil's default binding component. When
   * attachToRoot is false, root only supplies layout parameters to the inflated view.
   */
  @NonNull
  public static SelectTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectTemplateFragmentBinding>inflateInternal(inflater, R.layout.select_template_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static SelectTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectTemplateFragmentBinding>inflateInternal(inflater, R.layout.select_template_fragment, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from select_template_fragment. If the view came
   * from another layout, the cast or the lookup fails.
   */
  public static SelectTemplateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectTemplateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SelectTemplateFragmentBinding)bind(component, view, R.layout.select_template_fragment);
  }
}
