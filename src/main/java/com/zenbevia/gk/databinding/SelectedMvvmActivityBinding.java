/*
 * Gives typed, final access to the eighteen views of the selected_mvvm_activity layout, and holds
 * a CellModel variable that a concrete subclass stores through setViewModel. The static inflate
 * overloads turn the layout resource into views plus a binding through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view tree that already exists. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to the
 * overload that takes one. Instances come only from these factories, because the constructor is
 * protected and needs every view already located.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.HorizontalListView;
import com.zenbevia.work.report.viewmodel.CellModel;
import com.google.android.material.tabs.TabLayout;

public abstract class SelectedMvvmActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView comfirmBtn;

  @NonNull
  public final CommonTopView commonView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final HorizontalListView listView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llIshospitsl;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final LinearLayout llTmep;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView recyclerviewSon;

  @NonNull
  public final Button resetBtn;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvComit;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSearch;

  /**
   * Marked bindable so the variable can be reported through property-change notifications; only
   * the subclass's setViewModel writes it, and getViewModel reads it back.
   */
  @Bindable
  protected CellModel mViewModel;

  /**
   * Receives every view already found and cast, in exactly this parameter order; _localFieldCount
   * is the number of observable fields the subclass watches, which the base class uses to allocate
   * its per-field observers.
   */
  protected SelectedMvvmActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, TextView comfirmBtn, CommonTopView commonView, ImageView ivClose,
      HorizontalListView listView, LinearLayout llBottom, LinearLayout llIshospitsl,
      LinearLayout llReset, LinearLayout llTips, LinearLayout llTmep, RecyclerView recyclerview,
      RecyclerView recyclerviewSon, Button resetBtn, TabLayout tab, TextView tvComit, TextView tvNum,
      TextView tvNumber, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.comfirmBtn = comfirmBtn;
    this.commonView = commonView;
    this.ivClose = ivClose;
    this.listView = listView;
    this.llBottom = llBottom;
    this.llIshospitsl = llIshospitsl;
    this.llReset = llReset;
    this.llTips = llTips;
    this.llTmep = llTmep;
    this.recyclerview = recyclerview;
    this.recyclerviewSon = recyclerviewSon;
    this.resetBtn = resetBtn;
    this.tab = tab;
    this.tvComit = tvComit;
    this.tvNum = tvNum;
    this.tvNumber = tvNumber;
    this.tvSearch = tvSearch;
  }

  /**
   * Abstract so each concrete binding decides whether storing a new model also marks bindings
   * dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable CellModel viewModel);

  @Nullable
  public CellModel getViewModel() {
    // Returns null until setViewModel has been called with a model, and again after it is called
    // with null.
    return mViewModel;
  }

  @NonNull
  public static SelectedMvvmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component, which stays null unless one has been installed
    // with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectedMvvmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates selected_mvvm_activity under root following LayoutInflater's
    // attachToRoot rules and returns the binding attached to the new views; with attachToRoot
    // false, root only supplies layout parameters.
    return ViewDataBinding.<SelectedMvvmActivityBinding>inflateInternal(inflater, R.layout.selected_mvvm_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SelectedMvvmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectedMvvmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false creates the views detached and without parent layout
    // parameters, so the caller must add the returned root view itself.
    return ViewDataBinding.<SelectedMvvmActivityBinding>inflateInternal(inflater, R.layout.selected_mvvm_activity, null, false, component);
  }

  public static SelectedMvvmActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectedMvvmActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from selected_mvvm_activity, because the layout
    // id is what selects the concrete binding class.
    return (SelectedMvvmActivityBinding)bind(component, view, R.layout.selected_mvvm_activity);
  }
}
