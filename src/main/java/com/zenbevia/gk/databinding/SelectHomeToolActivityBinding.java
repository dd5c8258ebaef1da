/*
 * Gives typed access to eight views of a selection screen layout and holds the model that the
 * subclass stores. The views are a top bar, two text labels, two lists, a reset container, a reset
 * button and a confirm text view. The static inflate and bind overloads all refer to the same
 * layout. Shorter overloads add the default component or a null parent without attachment and
 * delegate, so every path ends in a single library call.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zenbevia.work.report.viewmodel.HomeToolModel;

public abstract class SelectHomeToolActivityBinding extends ViewDataBinding {
  /**
   * Declared as TextView, not Button, even though it is paired with resetBtn, which is a Button; a
   * cast to Button here would fail.
   */
  @NonNull
  public final TextView comfirmBtn;

  /**
   * The container around the reset control, exposed so callers can show or hide it as a whole.
   */
  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * A second list beside recyclerview; the two are separate views found by different ids.
   */
  @NonNull
  public final RecyclerView recyclerviewSon;

  @NonNull
  public final Button resetBtn;

  @NonNull
  public final CommonTopView topview;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRepotSearch;

  @Bindable
  protected HomeToolModel mViewModel;

  /**
   * The eight views are passed in field order, which differs from slot order in the subclass. For
   * example, comfirmBtn is first here but is read from bindings[8].
   */
  protected SelectHomeToolActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView comfirmBtn, LinearLayout llReset, RecyclerView recyclerview, RecyclerView recyclerviewSon, Button resetBtn, CommonTopView topview, TextView tvNumber, TextView tvRepotSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comfirmBtn = comfirmBtn;
    this.llReset = llReset;
    this.recyclerview = recyclerview;
    this.recyclerviewSon = recyclerviewSon;
    this.resetBtn = resetBtn;
    this.topview = topview;
    this.tvNumber = tvNumber;
    this.tvRepotSearch = tvRepotSearch;
  }

  public abstract void setViewModel(@Nullable HomeToolModel viewModel);

  @Nullable
  public HomeToolModel getViewModel() {
    // Null before setViewModel is called; afterwards it is the last value given.
    return mViewModel;
  }

  @NonNull
  public static SelectHomeToolActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, null if none is installed, to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectHomeToolActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; with false, root only supplies layout parameters
    // and may be null.
    return ViewDataBinding.<SelectHomeToolActivityBinding>inflateInternal(inflater, R.layout.select_home_tool_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SelectHomeToolActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectHomeToolActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root to a container.
    return ViewDataBinding.<SelectHomeToolActivityBinding>inflateInternal(inflater, R.layout.select_home_tool_activity, null, false, component);
  }

  public static SelectHomeToolActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectHomeToolActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding for a view of this layout to this type.
    return (SelectHomeToolActivityBinding)bind(component, view, R.layout.select_home_tool_activity);
  }
}
