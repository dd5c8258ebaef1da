/*
 * Title bar that inflates its layout into itself and drives its parts through setters: the title,
 * a back area, a right text button, tvOverlook, a check box and a right image button. The
 * constructor adjusts the status bar and reads the title, right text and a show-right-text flag
 * from XML attributes. Each part holds one OnClickListener, so for the back area the last call
 * among init, setLeftClick, onbackClick and setBackAndRightClick wins. Some setters, such as
 * onRightClick and setRightCheckBox, also make their part visible.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.LocationUtils;

public class TopTitleView extends LinearLayout{

	TextView mTv,submitTxt, backText, tvOverlook;
	ImageView img_back,titleRightImg;
	CheckBox cb_cell;
	private final ImageView rightButton;
	RelativeLayout rl_back;
	LinearLayout layout,linnarlayout, titleView;


	/**
	 * These hide the inherited View constants of the same names within this class. Their values
	 * match, since VISIBLE is written as 0, which equals View.VISIBLE.
	 */
	public final static int VISIBLE = 0;//可见
	public final static int INVISIBLE = View.INVISIBLE;//不可见,但占用空间
	public final static int GONE = View.GONE;//完全不可见,且不占用空间

	public TopTitleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// The constructor calls getLayout, so a subclass override runs before that subclass's own
		// fields are set and should return a constant id.
		layout = (LinearLayout) LayoutInflater.from(context).inflate(getLayout(), this, true);


		// The context is cast to Activity, so this view must be inflated with an Activity context
		// or construction throws ClassCastException.
		LocationUtils.setStatusBar((Activity) context,false,false);

		rl_back = (RelativeLayout) layout.findViewById(R.id.rl_back);
		backText = (TextView) layout.findViewById(R.id.backText);
		img_back = (ImageView) layout.findViewById(R.id.img_back);
		cb_cell = (CheckBox) layout.findViewById(R.id.cb_cell);
		tvOverlook = (TextView) layout.findViewById(R.id.tv_overlook);
		linnarlayout = (LinearLayout) layout.findViewById(R.id.linnarlayout);
		submitTxt = (TextView) layout.findViewById(R.id.submit);
		titleView = (LinearLayout) layout.findViewById(R.id.titleView);
		titleRightImg = (ImageView) layout.findViewById(R.id.title_right_img);

		// Values are read by position in the commonTopView styleable: 1 title, 2 right text, 3
		// whether the right text shows. Index 0 is not read.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.commonTopView);
		mTv = layout.findViewById(R.id.title);
		CharSequence title = typedArray.getText(1);
		CharSequence RIGHT = typedArray.getText(2);
		if (title!=null) {
			mTv.setText(title);
		}

		if(typedArray.getBoolean(3,false)){
			//右边显示 字样
			submitTxt.setVisibility(View.VISIBLE);
			// If the right text is null or empty, the layout's own text stays but the view is
			// still shown.
			if(RIGHT != null && !AbStrUtil.isEmpty(RIGHT.toString())){
				submitTxt.setText(RIGHT.toString());
			}

		}else{
			submitTxt.setVisibility(View.GONE);
		}
		rightButton = (ImageView) layout.findViewById(R.id.rightButton);

		typedArray.recycle();
	}

	/**
	 * 设置左边按钮图片
	 *
	 * @param id 传入的id
	 */
	public void setLeftImageResouce(int id) {
		img_back.setImageResource(id);
	}

	/**
	 * 图片显示隐藏
	 *
	 * @param tag
	 */
	public void setLeftImagvisibility(int tag) {
		img_back.setVisibility(tag);
	}

	/**
	 * 设置右部按钮显示状态
	 *
	 * @param state  状态
	 */
	public void showRightView(int state) {
		submitTxt.setVisibility(state);
	}


	public void setBackAndRightClick(Activity context, View.OnClickListener backListener,View.OnClickListener rightlisten)
	{
        onbackClick(context,backListener);
		onRightClick(context, rightlisten);
	}


	/**
	 * 获取右部按钮显示的text 便于文本设置
	 * @return  submitTxt  文本控件
	 */
	public TextView getRightTextView() {
		return submitTxt;
	}


	/**
	 * 退出当前界面(左部按钮的实现)
	 *
	 * @param context 传入activity
	 */
	public void init(Activity context) {
		// Finishes the given Activity when the back area is tapped, replacing any earlier back
		// listener.
		rl_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				context.finish();
			}
		});
	}

	/**
	 * 退出当前界面(左部按钮的实现)
	 *
	 * @param context 传入activity
	 */
	public void init(Context context) {
		// The cast runs at tap time, so a non-Activity context fails only when back is pressed. An
		// Activity argument picks the overload above.
		rl_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((Activity) context).finish();
			}
		});
	}

	public void  setLeftClick(OnClickListener clickListener)
	{
		rl_back.setOnClickListener(clickListener);
	}
	/**
	 * 设置自身的监听
	 *
	 * @param context  activity
	 * 侦听
	 */
	public void onbackClick(Activity context,OnClickListener backListener) {


		rl_back.setOnClickListener(backListener);
	}

	/**
	 * 设置右部显示的文字
	 *
	 * @param str  字符串
	 */
	public void setRigtext(String str) {
		// Empty text hides the view, so "" gives GONE and "Save" gives VISIBLE; the text is set
		// either way.
		submitTxt.setVisibility(AbStrUtil.isEmpty(str) ? View.GONE:View.VISIBLE);
		submitTxt.setText(str);
	}

	/**
	 * 设置跳过显示的文字
	 *
	 * @param str  跳行文字
	 */
	public void setTvOverlook(String str) {
		tvOverlook.setVisibility(AbStrUtil.isEmpty(str) ? View.GONE:View.VISIBLE);
		tvOverlook.setText(str);
	}

	public void setTvOverlookColor(Context context, int color) {
		// color is a color resource id resolved against context, not an ARGB value.
		tvOverlook.setTextColor(ContextCompat.getColor(context, color));
	}

	/**
	 * 改变线性布局的资源
	 *
	 * @param id  传入的id
	 */
	public void setBackgroupColor(int id){
		linnarlayout.setBackgroundResource(id);
	}

	public void setLefttext(String str)
	{
		backText.setText(str);
	}
	/**
	 * 右侧按钮点击事件
	 * @param context activity
	 * @param listener 传入的侦听
	 */
	public void onRightClick(Activity context,OnClickListener listener) {
		// Adding a listener always shows the right text, even if showRightView or setHasOnlyTitle
		// hid it.
		submitTxt.setVisibility(View.VISIBLE);
		submitTxt.setOnClickListener(listener);
	}

	/**
	 * 跳过点击事件
	 */
	public void onOverLookClick(OnClickListener listener) {
		tvOverlook.setOnClickListener(listener);
	}

	public LinearLayout getTitleView()
	{
		return titleView;
	}

	/**
	 * 设置只显示标题的界面
	 */

	public void setHasOnlyTitle() {
		// Only the back area and right text are hidden; the check box, tvOverlook and right image
		// button keep their state.
		rl_back.setVisibility(View.GONE);
		submitTxt.setVisibility(View.GONE);
	}

	/**
	 * 设置左边是否隐藏
	 */

	public void setLeftView(int tag) {
		rl_back.setVisibility(tag);
	}

	/**
	 * 设置顶部文字
	 *
	 * @param str  字符串
	 */
	public void setTitle(String str) {
		mTv.setText(str);
	}

	public String getTitle()
	{
		return mTv.getText().toString();
	}

	/**
	 * 设置标题文字颜色
	 *
	 * @param context 传activity
	 * @param color 传入的颜色
	 */
	public void setTitleColor(Context context, int color) {
		mTv.setTextColor(ContextCompat.getColor(context, color));
	}

	/**
	 * 设置右侧文字颜色
	 *
	 * @param context 传activity
	 * @param color 传入的颜色
	 */
	public void setRightColor(Context context, int color) {
		submitTxt.setTextColor(ContextCompat.getColor(context, color));
	}


	/**
	 * 设置右侧按钮监听
	 *
	 * @param listener 传入的侦听
	 */
	public void setRightCheckBox(CompoundButton.OnCheckedChangeListener listener) {
		cb_cell.setVisibility(View.VISIBLE);
		cb_cell.setOnCheckedChangeListener(listener);
	}

	/**
	 * 控制右侧checkbox选中状态
	 * @param check 控制值
	 */
	public void setRightCheckBoxFalse(boolean check)
	{
			// The listener from setRightCheckBox fires only if this changes the checked state.
			cb_cell.setChecked(check);
	}
	/**
	 * 获取标题(便于获取标签)
	 *
	 * @return mTv 头部文本
	 */
	public TextView getTitleTv()
	{
		return mTv;
	}

	/**
	 * 设置文字默认提示内容
	 *
	 * @param str 内容
	 */
	public void setTitleHint(String str) {
		mTv.setHint(str);
	}


	/**
	 * 设置按钮图片
	 *
	 * @param resId  传入的id
	 */
	public void setRightButtonImage(int resId) {
		// An id of 0 means no image and hides the button; any other id shows it.
		if (resId == 0)
			rightButton.setVisibility(View.GONE);
		else {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageResource(resId);
		}
	}

	/**
	 * Gets rigthtView.
	 *
	 * @param listener the listener
	 * @return the rigthtView
	 */
	public ImageView getRigthtView(OnClickListener listener) {
		// Shows the button as well as attaching the listener.
		rightButton.setOnClickListener(listener);
		rightButton.setVisibility(View.VISIBLE);
		return rightButton;
	}


	public interface RadioLinenter
			{
				/**
				 * Radio linenter.
				 *
				 * @param pos the pos
				 */
				void radioLinenter(int pos);
			}


	public int getLayout()
	{
		return R.layout.top_title_view;
	}

}
