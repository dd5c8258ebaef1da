/*
 * Abstract binding for work_setting_activity. It exposes a LinearLayout, two RecyclerViews and a
 * CommonTopView as final fields and keeps a bindable WorkSettingModel. The static inflate and bind
 * methods supply the layout id and binding component and leave construction to ViewDataBinding.
 * The generated subclass fills the fields through the constructor and implements setViewModel.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.model.WorkSettingModel;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

public abstract class WorkSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final RecyclerView rcyAllData;

  @NonNull
  public final RecyclerView rcySetData;

  @NonNull
  public final CommonTopView topView;

  @Bindable
  protected WorkSettingModel mViewModel;

  /**
   * Only the generated subclass calls this, passing views already looked up. The fields are final
   * and so keep these views for the binding's lifetime.
   */
  protected WorkSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llAdd, RecyclerView rcyAllData, RecyclerView rcySetData, CommonTopView topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llAdd = llAdd;
    this.rcyAllData = rcyAllData;
    this.rcySetData = rcySetData;
    this.topView = topView;
  }

  /**
   * The subclass writes the value to mViewModel; getViewModel returns it, or null if never set.
   */
  public abstract void setViewModel(@Nullable WorkSettingModel viewModel);

  @Nullable
  public WorkSettingModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WorkSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WorkSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root, which may be null, supplies only layout parameters; with true
    // the tree is added to it.
    return ViewDataBinding.<WorkSettingActivityBinding>inflateInternal(inflater, R.layout.work_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WorkSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WorkSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned tree is detached.
    return ViewDataBinding.<WorkSettingActivityBinding>inflateInternal(inflater, R.layout.work_setting_activity, null, false, component);
  }

  public static WorkSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WorkSettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from work_setting_activity.
    return (WorkSettingActivityBinding)bind(component, view, R.layout.work_setting_activity);
  }
}
