/*
 * Base binding type for home_fragment. It holds ten views of that layout as final public fields,
 * among them tvDate, tvName, tvPostName, llHospitalEd, llHospitalNo, ibtAddHospital, pull and
 * fabHome, plus an optional HomeModel. Each static factory resolves to inflateInternal or bind
 * with R.layout.home_fragment, and the overloads without a component fill in DataBindingUtil's
 * default. setViewModel is abstract, so how the model is stored depends on the subclass.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.acaide.main.fragment.model.HomeModel;
import com.zenbevia.gk.R;
import com.zenbevia.view.DragFloatActionButton;
import com.zenbevia.view.PullRefreshCoordinator;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final DragFloatActionButton fabHome;

  @NonNull
  public final ImageButton ibtAddHospital;

  @NonNull
  public final LinearLayout llHospitalEd;

  @NonNull
  public final LinearLayout llHospitalNo;

  @NonNull
  public final PullRefreshCoordinator pull;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvExperienceCountdown;

  @NonNull
  public final TextView tvJoinAdd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostName;

  /**
   * getViewModel returns this field as is, so it stays null until the subclass's setViewModel
   * stores a model.
   */
  @Bindable
  protected HomeModel mViewModel;

  /**
   * Parameters follow the fields in alphabetical order, not the slot order of the layout, and the
   * subclass must cast each slot to the matching parameter.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, DragFloatActionButton fabHome, ImageButton ibtAddHospital, LinearLayout llHospitalEd, LinearLayout llHospitalNo, PullRefreshCoordinator pull, TextView tvDate, TextView tvExperienceCountdown, TextView tvJoinAdd, TextView tvName, TextView tvPostName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabHome = fabHome;
    this.ibtAddHospital = ibtAddHospital;
    this.llHospitalEd = llHospitalEd;
    this.llHospitalNo = llHospitalNo;
    this.pull = pull;
    this.tvDate = tvDate;
    this.tvExperienceCountdown = tvExperienceCountdown;
    this.tvJoinAdd = tvJoinAdd;
    this.tvName = tvName;
    this.tvPostName = tvPostName;
  }

  public abstract void setViewModel(@Nullable HomeModel viewModel);

  @Nullable
  public HomeModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, null, false, component);
  }

  /**
   * Attaches to a view already inflated from home_fragment instead of creating one; the cast
   * assumes that layout.
   */
  public static HomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeFragmentBinding)bind(component, view, R.layout.home_fragment);
  }
}
