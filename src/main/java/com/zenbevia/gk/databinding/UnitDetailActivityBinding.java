/*
 * Abstract binding for unit_detail_activity. It holds seven id'd views as final fields: a
 * CommonTopView, a RecyclerView, a DragFloatActionButton and four TextViews. It also keeps a
 * bindable UnitDetailModel. The static inflate and bind methods resolve the layout id and binding
 * component and leave view lookup to ViewDataBinding and the generated subclass, which also
 * implements setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.DragFloatActionButton;
import com.zenbevia.work.myTask.viewmodel.UnitDetailModel;

public abstract class UnitDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonTopView commontopview;

  @NonNull
  public final DragFloatActionButton fabNotification;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvComit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvState;

  @Bindable
  protected UnitDetailModel mViewModel;

  /**
   * Called only from the generated subclass with views already looked up. Arguments follow
   * field-name order, not layout order, so the subclass must pass each slot in the matching
   * position.
   */
  protected UnitDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonTopView commontopview, DragFloatActionButton fabNotification, RecyclerView recyclerView, TextView tvComit, TextView tvName, TextView tvNumber, TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commontopview = commontopview;
    this.fabNotification = fabNotification;
    this.recyclerView = recyclerView;
    this.tvComit = tvComit;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvState = tvState;
  }

  /**
   * Implemented by storing into mViewModel; getViewModel returns that stored value, or null if
   * nothing was set.
   */
  public abstract void setViewModel(@Nullable UnitDetailModel viewModel);

  @Nullable
  public UnitDetailModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UnitDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UnitDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root. False uses root, which may be null, only
    // for layout parameters.
    return ViewDataBinding.<UnitDetailActivityBinding>inflateInternal(inflater, R.layout.unit_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UnitDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UnitDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the result is a detached tree without parent layout parameters.
    return ViewDataBinding.<UnitDetailActivityBinding>inflateInternal(inflater, R.layout.unit_detail_activity, null, false, component);
  }

  public static UnitDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from unit_detail_activity.
    return (UnitDetailActivityBinding)bind(component, view, R.layout.unit_detail_activity);
  }
}
