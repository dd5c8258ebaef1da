/*
 * Exposes two buttons, a ListView and a title TextView from statistical_rules_fragment as final
 * fields. It also holds a RulesModel variable that the concrete subclass stores and uses to wire
 * click handling. The static inflate and bind factories hand R.layout.statistical_rules_fragment
 * to ViewDataBinding, which picks the concrete binding for that layout. The overloads without a
 * component forward DataBindingUtil.getDefaultComponent().
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;
import com.zenbevia.work.report.viewmodel.RulesModel;

public abstract class StatisticalRulesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancal;

  @NonNull
  public final Button btnCreatRepot;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected RulesModel mViewModel;

  /**
   * Both Button parameters share a type, so their order here must match the slot order the
   * subclass passes, or btnCancal and btnCreatRepot would be swapped.
   */
  protected StatisticalRulesFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancal, Button btnCreatRepot, ListView listview,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancal = btnCancal;
    this.btnCreatRepot = btnCreatRepot;
    this.listview = listview;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass implementation also schedules a rebind, and that rebind is what attaches the
   * model's click handler to the buttons.
   */
  public abstract void setViewModel(@Nullable RulesModel viewModel);

  @Nullable
  public RulesModel getViewModel() {
    // Null until a model is set.
    return mViewModel;
  }

  @NonNull
  public static StatisticalRulesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StatisticalRulesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root per LayoutInflater's attachToRoot rules; when it is false, root only
    // contributes layout parameters.
    return ViewDataBinding.<StatisticalRulesFragmentBinding>inflateInternal(inflater, R.layout.statistical_rules_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StatisticalRulesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StatisticalRulesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root the returned views are detached, and the caller attaches binding.getRoot()
    // itself.
    return ViewDataBinding.<StatisticalRulesFragmentBinding>inflateInternal(inflater, R.layout.statistical_rules_fragment, null, false, component);
  }

  public static StatisticalRulesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatisticalRulesFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for views inflated from statistical_rules_fragment, because that layout id
    // selects the concrete binding.
    return (StatisticalRulesFragmentBinding)bind(component, view, R.layout.statistical_rules_fragment);
  }
}
