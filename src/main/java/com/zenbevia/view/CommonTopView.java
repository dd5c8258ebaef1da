/*
 * Builds a title bar from an inflated layout. The constructor finds the back area, title, centre
 * radio group, skip text, right-hand text, image buttons and check box. It then applies the left
 * text, title and show-right-text flag from the commonTopView attributes. Every public method acts
 * directly on one of these held views, so each can be called any time after construction. The
 * constructor attaches no click handlers: callers add them later, and a later listener on the same
 * view replaces the earlier one.
 */
package com.zenbevia.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

/**
 * 通用标题栏：左侧返回、中间标题(或单选切换)、右侧文字/图标
 */
public class CommonTopView extends LinearLayout {

	TextView mTv, submitTxt, backText, tvOverlook;
	ImageView img_back, rightButton, ivRightOne, ivRightTwo;
	RelativeLayout rl_back, linnarlayout;
	RadioGroup rgCenter;
	CheckBox cb_cell;
	LinearLayout layout;

	public CommonTopView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// With attachToRoot true, inflate returns the root, so layout is this view itself and the
		// lookups below search the inflated children.
		layout = (LinearLayout) LayoutInflater.from(context).inflate(getLayout(), this, true);

		linnarlayout = (RelativeLayout) layout.findViewById(R.id.linnarlayout);
		rl_back = (RelativeLayout) layout.findViewById(R.id.rl_back);
		backText = (TextView) layout.findViewById(R.id.backText);
		img_back = (ImageView) layout.findViewById(R.id.img_back);
		mTv = (TextView) layout.findViewById(R.id.title);
		rgCenter = (RadioGroup) layout.findViewById(R.id.rg_center);
		tvOverlook = (TextView) layout.findViewById(R.id.tv_overlook);
		submitTxt = (TextView) layout.findViewById(R.id.submit);
		rightButton = (ImageView) layout.findViewById(R.id.rightButton);
		ivRightOne = (ImageView) layout.findViewById(R.id.iv_right_one);
		ivRightTwo = (ImageView) layout.findViewById(R.id.iv_right_two);
		cb_cell = (CheckBox) layout.findViewById(R.id.cb_cell);

		// Attributes are read by raw index, 0 to 3, as left text, title, right text and the
		// show-right flag; these indices must stay aligned with the generated styleable array.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.commonTopView);
		CharSequence left = typedArray.getText(0);
		CharSequence title = typedArray.getText(1);
		CharSequence right = typedArray.getText(2);
		if (left != null) {
			backText.setText(left);
		}
		if (title != null) {
			mTv.setText(title);
		}
		// A false or absent flag hides the right text even if right text was given; a true flag
		// with empty text shows the view with whatever text the layout set.
		if (typedArray.getBoolean(3, false)) {
			//右边显示 字样
			submitTxt.setVisibility(View.VISIBLE);
			if (right != null && !AbStrUtil.isEmpty(right.toString())) {
				submitTxt.setText(right.toString());
			}
		} else {
			submitTxt.setVisibility(View.GONE);
		}
		// recycle must come after the last read, because the array cannot be used afterwards.
		typedArray.recycle();
	}

	/**
	 * Called from the constructor, so an override runs before any subclass fields are initialised;
	 * the layout it names must contain every id looked up there.
	 */
	public int getLayout() {
		return R.layout.commomtop;
	}

	/**
	 * 退出当前界面(左部按钮的实现)
	 *
	 * @param context 传入activity
	 */
	public void init(final Context context) {
		rl_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an Activity can be finished; with any other context the back tap does
				// nothing.
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
	}

	/**
	 * 左部按钮点击事件
	 */
	public void setLeftClick(OnClickListener clickListener) {
		// A view holds one click listener, so this replaces the one set by init, and init called
		// later replaces this.
		rl_back.setOnClickListener(clickListener);
	}

	/**
	 * 左部按钮点击事件
	 */
	public void onbackClick(Activity context, OnClickListener backListener) {
		rl_back.setOnClickListener(backListener);
	}

	/**
	 * 设置左边按钮图片
	 */
	public void setLeftImageResouce(int id) {
		img_back.setImageResource(id);
	}

	/**
	 * 左边图片显示隐藏
	 */
	public void setLeftImagvisibility(int visibility) {
		img_back.setVisibility(visibility);
	}

	/**
	 * 设置左边文字
	 */
	public void setLefttext(String str) {
		backText.setText(str);
	}

	/**
	 * 设置顶部文字
	 */
	public void setTitle(String str) {
		mTv.setText(str);
	}

	/**
	 * 设置标题文字颜色
	 *
	 * @param color 颜色资源
	 */
	public void setTitleColor(Context context, int color) {
		mTv.setTextColor(ContextCompat.getColor(context, color));
	}

	/**
	 * 改变标题栏背景
	 *
	 * @param id 资源id
	 */
	public void setBackgroupColor(int id) {
		linnarlayout.setBackgroundResource(id);
	}

	/**
	 * 设置右部显示的文字，空则隐藏
	 */
	public void setRigtext(String str) {
		// Visibility follows the text: a string AbStrUtil.isEmpty accepts hides the right text,
		// and anything else shows it.
		submitTxt.setVisibility(AbStrUtil.isEmpty(str) ? View.GONE : View.VISIBLE);
		submitTxt.setText(str);
	}

	/**
	 * 设置右侧文字颜色
	 */
	public void setRightColor(Context context, int color) {
		submitTxt.setTextColor(ContextCompat.getColor(context, color));
	}

	/**
	 * 右侧按钮点击事件
	 */
	public void onRightClick(Activity context, OnClickListener listener) {
		// Forces the right text visible even when it has no text, unlike setRigtext.
		submitTxt.setVisibility(View.VISIBLE);
		submitTxt.setOnClickListener(listener);
	}

	/**
	 * 设置右部按钮显示状态
	 */
	public void showRightView(int state) {
		submitTxt.setVisibility(state);
	}

	/**
	 * 右部文字控件
	 */
	public TextView getRightTextView() {
		return submitTxt;
	}

	/**
	 * 设置右侧图片按钮，0 则隐藏
	 */
	public void setRightButtonImage(int resId) {
		// A resource id of 0 hides the image button instead of loading an image.
		if (resId == 0) {
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageResource(resId);
		}
	}

	/**
	 * 显示右侧图片按钮并设置监听
	 */
	public ImageView getRigthtView(OnClickListener listener) {
		rightButton.setOnClickListener(listener);
		rightButton.setVisibility(View.VISIBLE);
		return rightButton;
	}

	/**
	 * 右侧两个图标按钮(iv_right_one、iv_right_two)
	 */
	public void setLinearLayoutRight(int resOne, int resTwo, OnClickListener listener) {
		// Both icons share one listener, so the listener has to tell them apart by the clicked
		// view.
		ivRightOne.setImageResource(resOne);
		ivRightTwo.setImageResource(resTwo);
		ivRightOne.setVisibility(View.VISIBLE);
		ivRightTwo.setVisibility(View.VISIBLE);
		ivRightOne.setOnClickListener(listener);
		ivRightTwo.setOnClickListener(listener);
	}

	/**
	 * 显示右侧勾选框(全选)并设置监听
	 */
	public void setRightCheckBox(CompoundButton.OnCheckedChangeListener listener) {
		cb_cell.setVisibility(View.VISIBLE);
		cb_cell.setOnCheckedChangeListener(listener);
	}

	/**
	 * 控制右侧勾选框选中状态
	 */
	public void setRightCheckBoxFalse(boolean check) {
		// Sets the checked state to check; if the state actually changes, the listener given to
		// setRightCheckBox is called.
		cb_cell.setChecked(check);
	}

	/**
	 * 设置跳过显示的文字
	 */
	public void setTvOverlook(String str) {
		// Same rule as setRigtext: an empty string hides the skip text.
		tvOverlook.setVisibility(AbStrUtil.isEmpty(str) ? View.GONE : View.VISIBLE);
		tvOverlook.setText(str);
	}

	/**
	 * 跳过点击事件
	 */
	public void onOverLookClick(OnClickListener listener) {
		tvOverlook.setOnClickListener(listener);
	}

	/**
	 * 中间显示 未关闭/已关闭 切换，替代标题
	 */
	public void setRadioCenterVisibity(boolean visible, final RadioLinenter linenter) {
		// The radio group and the title are shown exclusively: showing the group hides the title,
		// and hiding it brings the title back.
		rgCenter.setVisibility(visible ? View.VISIBLE : View.GONE);
		mTv.setVisibility(visible ? View.GONE : View.VISIBLE);
		// Each call installs a new listener; with a null linenter the group still switches but
		// reports nothing.
		rgCenter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (linenter != null) {
					linenter.radioLinenter(checkedId);
				}
			}
		});
	}

	/**
	 * Receives the checkedId that RadioGroup reports, which is the checked button's view id, or -1
	 * when the selection is cleared.
	 */
	public interface RadioLinenter {
		/**
		 * 选中的单选按钮id
		 */
		void radioLinenter(int pos);
	}
}
