/*
 * Base binding type for more_tools_activity. It keeps the layout's empty-state view,
 * pull-to-refresh list, tab layout, top bar and the tvMoreSearch and tvScreen text views as final
 * fields, plus an optional MoreToolsModel. Static inflate overloads build the layout, and bind
 * wraps a view already built from it. All of them pass R.layout.more_tools_activity, with
 * DataBindingUtil's default component where none is given. Through setViewModel, the subclass
 * decides how a new model reaches the views.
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

import com.zenbevia.acaide.main.fragment.model.MoreToolsModel;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class MoreToolsActivityBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers can only use View methods on it, such as changing its
   * visibility.
   */
  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final PullToRefreshListView listview;

  @NonNull
  public final TabLayout tabMain;

  @NonNull
  public final CommonTopView topview;

  @NonNull
  public final TextView tvMoreSearch;

  @NonNull
  public final TextView tvScreen;

  /**
   * getViewModel returns this as is; the subclass writes it and uses it to wire tvScreen's click
   * handling.
   */
  @Bindable
  protected MoreToolsModel mViewModel;

  /**
   * Parameters are in alphabetical field order, and the subclass maps its binding slots onto them.
   */
  protected MoreToolsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, View layoutEmpty, PullToRefreshListView listview, TabLayout tabMain, CommonTopView topview, TextView tvMoreSearch, TextView tvScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEmpty = layoutEmpty;
    this.listview = listview;
    this.tabMain = tabMain;
    this.topview = topview;
    this.tvMoreSearch = tvMoreSearch;
    this.tvScreen = tvScreen;
  }

  public abstract void setViewModel(@Nullable MoreToolsModel viewModel);

  @Nullable
  public MoreToolsModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MoreToolsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MoreToolsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MoreToolsActivityBinding>inflateInternal(inflater, R.layout.more_tools_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MoreToolsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MoreToolsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the layout with no parent and leaves it unattached, so the caller has to add the root
    // view itself.
    return ViewDataBinding.<MoreToolsActivityBinding>inflateInternal(inflater, R.layout.more_tools_activity, null, false, component);
  }

  public static MoreToolsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreToolsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (MoreToolsActivityBinding)bind(component, view, R.layout.more_tools_activity);
  }
}
