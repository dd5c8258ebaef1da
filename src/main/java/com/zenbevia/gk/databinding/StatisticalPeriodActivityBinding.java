/*
 * Exposes the four views of statistical_period_activity as final typed fields and holds a
 * PeriodModel variable that the concrete subclass stores through setViewModel. Instances come only
 * from the static inflate and bind factories. These pass R.layout.statistical_period_activity to
 * ViewDataBinding so it can choose the matching concrete binding. Overloads without a component
 * forward DataBindingUtil.getDefaultComponent().
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.MeasureListView;
import com.zenbevia.work.report.viewmodel.PeriodModel;

public abstract class StatisticalPeriodActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final CommonTopView commontopview;

  @NonNull
  public final MeasureListView listview;

  @NonNull
  public final TextView tvStatisticalType;

  @Bindable
  protected PeriodModel mViewModel;

  /**
   * Views arrive already located and cast by the subclass; _localFieldCount tells the base class
   * how many observable fields the subclass tracks.
   */
  protected StatisticalPeriodActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCommit, CommonTopView commontopview, MeasureListView listview,
      TextView tvStatisticalType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.commontopview = commontopview;
    this.listview = listview;
    this.tvStatisticalType = tvStatisticalType;
  }

  public abstract void setViewModel(@Nullable PeriodModel viewModel);

  @Nullable
  public PeriodModel getViewModel() {
    // Null until a model has been set, or after null is set.
    return mViewModel;
  }

  @NonNull
  public static StatisticalPeriodActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, which is null unless one was installed with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StatisticalPeriodActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root following LayoutInflater's attachToRoot rules; with
    // attachToRoot false, root only provides layout parameters for the new top view.
    return ViewDataBinding.<StatisticalPeriodActivityBinding>inflateInternal(inflater, R.layout.statistical_period_activity, root, attachToRoot, component);
  }

  @NonNull
  public static StatisticalPeriodActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StatisticalPeriodActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag leave the new views detached, so the caller must attach
    // binding.getRoot() itself.
    return ViewDataBinding.<StatisticalPeriodActivityBinding>inflateInternal(inflater, R.layout.statistical_period_activity, null, false, component);
  }

  public static StatisticalPeriodActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatisticalPeriodActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view tree inflated from statistical_period_activity, since the
    // layout id selects the concrete class.
    return (StatisticalPeriodActivityBinding)bind(component, view, R.layout.statistical_period_activity);
  }
}
