/*
 * Gives typed access to five views of one screen layout and holds the model that the subclass
 * stores. The views are a top bar, an empty-state view, a list and two text views. The inflate and
 * bind overloads all name the same layout. The shorter ones supply the default component and, for
 * the one-argument inflate, a null parent with no attachment, then delegate. Each path thus ends
 * in a single library call.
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
import com.zenbevia.work.problemBook.viewmodel.PorblemPreviewModel;

public abstract class ProblemPreviewActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonTopView commontopview;

  /**
   * Typed only as View, so callers can change its visibility or listeners but need a cast for
   * anything more specific.
   */
  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvSend;

  @Bindable
  protected PorblemPreviewModel mViewModel;

  /**
   * Parameters follow the field order, not the order of the subclass's slots. The subclass must
   * match each argument to its slot, such as layoutEmpty, which comes from index 3.
   */
  protected ProblemPreviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonTopView commontopview, View layoutEmpty, RecyclerView recyclerView, TextView tvAnswer, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commontopview = commontopview;
    this.layoutEmpty = layoutEmpty;
    this.recyclerView = recyclerView;
    this.tvAnswer = tvAnswer;
    this.tvSend = tvSend;
  }

  public abstract void setViewModel(@Nullable PorblemPreviewModel viewModel);

  @Nullable
  public PorblemPreviewModel getViewModel() {
    // Returns the last model passed to setViewModel, or null if none has been set.
    return mViewModel;
  }

  @NonNull
  public static ProblemPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the default component, which may be null, and delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProblemPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters; when true, the inflated tree
    // is added under it.
    return ViewDataBinding.<ProblemPreviewActivityBinding>inflateInternal(inflater, R.layout.problem_preview_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ProblemPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, leading to an inflate with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProblemPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with false means the returned root is detached and sized without
    // parent layout parameters.
    return ViewDataBinding.<ProblemPreviewActivityBinding>inflateInternal(inflater, R.layout.problem_preview_activity, null, false, component);
  }

  public static ProblemPreviewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProblemPreviewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's result to this type for a view inflated from this layout.
    return (ProblemPreviewActivityBinding)bind(component, view, R.layout.problem_preview_activity);
  }
}
