/*
 * Base binding type for the book_set_activity layout. It holds that layout's comfirmBtn and
 * resetBtn text views, top bar and time-filter grid as final fields, plus a nullable BookSetModel.
 * Its static factories either inflate the layout or attach to a view already inflated from it.
 * Every factory ends in inflateInternal or bind with R.layout.book_set_activity, and the overloads
 * without a component pass DataBindingUtil's default one. How the model is stored is left to the
 * concrete subclass through setViewModel.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.problemBook.viewmodel.BookSetModel;

public abstract class BookSetActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView comfirmBtn;

  @NonNull
  public final CommonTopView commontopview;

  @NonNull
  public final TextView resetBtn;

  @NonNull
  public final GridView timeFilterGv;

  /**
   * Only the subclass's setViewModel writes this, and getViewModel returns it unchanged, so it
   * stays null until a model is set.
   */
  @Bindable
  protected BookSetModel mViewModel;

  /**
   * The subclass passes the views already cast from its bindings array, and this constructor only
   * keeps them in the public fields.
   */
  protected BookSetActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView comfirmBtn, CommonTopView commontopview, TextView resetBtn, GridView timeFilterGv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comfirmBtn = comfirmBtn;
    this.commontopview = commontopview;
    this.resetBtn = resetBtn;
    this.timeFilterGv = timeFilterGv;
  }

  public abstract void setViewModel(@Nullable BookSetModel viewModel);

  @Nullable
  public BookSetModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BookSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BookSetActivityBinding>inflateInternal(inflater, R.layout.book_set_activity, root, attachToRoot, component);
  }

  @NonNull
  public static BookSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BookSetActivityBinding>inflateInternal(inflater, R.layout.book_set_activity, null, false, component);
  }

  /**
   * Binds to an existing view instead of inflating a new one; the cast assumes that view came from
   * book_set_activity.
   */
  public static BookSetActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookSetActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (BookSetActivityBinding)bind(component, view, R.layout.book_set_activity);
  }
}
