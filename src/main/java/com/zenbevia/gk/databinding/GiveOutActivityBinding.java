/*
 * Exposes the three named views of the give_out_activity layout as final fields and holds the
 * GiveOutModel for that screen. The inflate and bind factories hand the layout resource to the
 * data binding runtime, which constructs the concrete subclass. That subclass fills the view
 * fields through the protected constructor and sets the model through setViewModel.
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

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.myTask.viewmodel.GiveOutModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class GiveOutActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonTopView commontopview;

  @NonNull
  public final PullToRefreshListView lvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stays null until setViewModel is called, so getViewModel may return null.
   */
  @Bindable
  protected GiveOutModel mViewModel;

  protected GiveOutActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTopView commontopview, PullToRefreshListView lvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commontopview = commontopview;
    this.lvContent = lvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Lets callers set the model through this abstract type alone.
   */
  public abstract void setViewModel(@Nullable GiveOutModel viewModel);

  @Nullable
  public GiveOutModel getViewModel() {
    return mViewModel;
  }

  public static GiveOutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is false, root only provides layout
    // parameters and the returned view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GiveOutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GiveOutActivityBinding>inflateInternal(inflater, R.layout.give_out_activity, root, attachToRoot, component);
  }

  public static GiveOutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GiveOutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root view has no parent layout parameters until it
    // is placed in a container.
    return ViewDataBinding.<GiveOutActivityBinding>inflateInternal(inflater, R.layout.give_out_activity, null, false, component);
  }

  public static GiveOutActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GiveOutActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from give_out_activity.
    return (GiveOutActivityBinding)bind(component, view, R.layout.give_out_activity);
  }
}
