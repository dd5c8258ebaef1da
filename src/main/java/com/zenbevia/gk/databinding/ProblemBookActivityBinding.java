/*
 * Exposes twenty-six views of the problem_book_activity layout as final fields and carries a
 * PorblemBookModel for the screen. The inflate and bind factories resolve that layout through the
 * data binding runtime, which builds the concrete subclass. The subclass pulls every view out of
 * one mapped array and passes them into the protected constructor in field-name order. The model
 * is set only through the abstract setViewModel, and getViewModel returns whatever was last
 * stored.
 */
package com.zenbevia.gk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.zenbevia.view.MyGridView;
import com.zenbevia.work.problemBook.viewmodel.PorblemBookModel;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public abstract class ProblemBookActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CheckBox cbAll;

  @NonNull
  public final CommonTopView commontopview;

  @NonNull
  public final MyGridView gridview;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivGuide;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View layoutEmpty;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDepart;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llLook;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final PieChart pieChat;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLandscape;

  @NonNull
  public final TextView tvScreen;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTimeStr;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWardName;

  @NonNull
  public final TextView tvWardNum;

  @NonNull
  public final XRecyclerView xRecyclerview;

  /**
   * Stays null until setViewModel runs.
   */
  @Bindable
  protected PorblemBookModel mViewModel;

  /**
   * Several parameters share a type (nine TextViews, six LinearLayouts, two ImageViews), so
   * reordering them still compiles but wires fields to the wrong views; the order must match the
   * subclass's argument list.
   */
  protected ProblemBookActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, CheckBox cbAll, CommonTopView commontopview, MyGridView gridview,
      ImageView imageView, ImageView ivGuide, View layoutEmpty, LinearLayout llBottom,
      LinearLayout llDepart, LinearLayout llLeft, LinearLayout llLook, LinearLayout llTime,
      LinearLayout llTitle, PieChart pieChat, RecyclerView recyclerList, TabLayout tablayout,
      TextView tvAnswer, TextView tvCancel, TextView tvLandscape, TextView tvScreen, TextView tvSend,
      TextView tvTimeStr, TextView tvTitle, TextView tvWardName, TextView tvWardNum,
      XRecyclerView xRecyclerview) {
    // Each argument is stored as given; the @NonNull annotations are not enforced at run time
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.cbAll = cbAll;
    this.commontopview = commontopview;
    this.gridview = gridview;
    this.imageView = imageView;
    this.ivGuide = ivGuide;
    this.layoutEmpty = layoutEmpty;
    this.llBottom = llBottom;
    this.llDepart = llDepart;
    this.llLeft = llLeft;
    this.llLook = llLook;
    this.llTime = llTime;
    this.llTitle = llTitle;
    this.pieChat = pieChat;
    this.recyclerList = recyclerList;
    this.tablayout = tablayout;
    this.tvAnswer = tvAnswer;
    this.tvCancel = tvCancel;
    this.tvLandscape = tvLandscape;
    this.tvScreen = tvScreen;
    this.tvSend = tvSend;
    this.tvTimeStr = tvTimeStr;
    this.tvTitle = tvTitle;
    this.tvWardName = tvWardName;
    this.tvWardNum = tvWardNum;
    this.xRecyclerview = xRecyclerview;
  }

  /**
   * Implemented by the subclass, where it stores the model without scheduling a rebind.
   */
  public abstract void setViewModel(@Nullable PorblemBookModel viewModel);

  @Nullable
  public PorblemBookModel getViewModel() {
    return mViewModel;
  }

  public static ProblemBookActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component; root supplies layout parameters and receives the view only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProblemBookActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProblemBookActivityBinding>inflateInternal(inflater, R.layout.problem_book_activity, root, attachToRoot, component);
  }

  public static ProblemBookActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProblemBookActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the returned root has no parent layout parameters.
    return ViewDataBinding.<ProblemBookActivityBinding>inflateInternal(inflater, R.layout.problem_book_activity, null, false, component);
  }

  public static ProblemBookActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProblemBookActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from problem_book_activity; the cast relies on the runtime
    // producing this layout's binding.
    return (ProblemBookActivityBinding)bind(component, view, R.layout.problem_book_activity);
  }
}
