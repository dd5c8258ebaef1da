/*
 * Gives typed access to five views of a landscape preview layout and holds the model that the
 * subclass stores. The views are a back image, an empty-state view, a list and two text views. The
 * static inflate and bind overloads all name the same layout. Each shorter overload adds the
 * default component, or a null parent with no attachment, and forwards to the longer one, so every
 * path ends in one library call.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.work.problemBook.viewmodel.PorblemPreviewLandscapeModel;

public abstract class ProblemPreviewLandscapeActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  /**
   * Declared only as View, so anything beyond visibility or click handling needs a cast by the
   * caller.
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
  protected PorblemPreviewLandscapeModel mViewModel;

  /**
   * The order of parameters matches the fields, which is not the slot order in the subclass. For
   * example, imgBack comes from slot 1 but layoutEmpty from slot 3.
   */
  protected ProblemPreviewLandscapeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgBack, View layoutEmpty, RecyclerView recyclerView, TextView tvAnswer, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.layoutEmpty = layoutEmpty;
    this.recyclerView = recyclerView;
    this.tvAnswer = tvAnswer;
    this.tvSend = tvSend;
  }

  public abstract void setViewModel(@Nullable PorblemPreviewLandscapeModel viewModel);

  @Nullable
  public PorblemPreviewLandscapeModel getViewModel() {
    // Null until setViewModel runs; afterwards it holds the last value given, which may itself be
    // null.
    return mViewModel;
  }

  @NonNull
  public static ProblemPreviewLandscapeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, null if none was installed, to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProblemPreviewLandscapeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree joins root; with false, root only shapes layout
    // parameters and can be null.
    return ViewDataBinding.<ProblemPreviewLandscapeActivityBinding>inflateInternal(inflater, R.layout.problem_preview_landscape_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ProblemPreviewLandscapeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Leads to an inflate with a null parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProblemPreviewLandscapeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root belongs to no parent, so the caller must add it to a container.
    return ViewDataBinding.<ProblemPreviewLandscapeActivityBinding>inflateInternal(inflater, R.layout.problem_preview_landscape_activity, null, false, component);
  }

  public static ProblemPreviewLandscapeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProblemPreviewLandscapeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding tied to a view inflated from this layout, cast to this type.
    return (ProblemPreviewLandscapeActivityBinding)bind(component, view, R.layout.problem_preview_landscape_activity);
  }
}
