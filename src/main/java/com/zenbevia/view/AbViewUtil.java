/*
 * Groups static helpers for screens: density conversion, soft keyboard control, Glide options,
 * analytics maps, drawing a view into a bitmap, colored text spans, image preview and routing a
 * tool click. The class has no fields, so no state is kept between calls; helpers read what they
 * need from the passed Context or from MyAppliaction.
 */
package com.zenbevia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TableBean;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面相关的工具类：尺寸换算、软键盘、图片加载参数、文字着色、工具跳转等
 */
public class AbViewUtil {

    /**
     * dip 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating; e.g. 1 dp at
        // density 1.5 gives 1.5 + 0.5 = 2, and 3 dp at density 2.75 gives 8.75, cast to 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp 转 px
     */
    public static int dp2Px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * 获取屏幕宽高
     *
     * @return [0]宽 [1]高
     */
    public static int[] getDeviceWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return getDeviceWH(context)[0];
    }

    /**
     * 关闭软键盘
     */
    public static void colseVirtualKeyboard(Context context) {
        // Only an Activity has a current focus and window to hide the keyboard from; other
        // contexts return silently.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // With nothing focused the decor view's token is used, which belongs to the same window.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 打开软键盘
     */
    public static void openVirtualKeyboard(Context context, View view) {
        // Focus is taken first because showSoftInput acts on the focused view; SHOW_IMPLICIT lets
        // the system decline to show the keyboard.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 关闭一组弹框
     */
    public static void dissmissDialogs(Dialog[] dialogs) {
        if (dialogs == null) {
            return;
        }
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Glide 加载参数，加载中/失败/为空时显示同一张图
     *
     * @param resId 默认图，0 表示不设置
     */
    public static RequestOptions getOptions(int resId) {
        // resId serves for loading, error and null model alike; DiskCacheStrategy.ALL caches both
        // the source and the transformed image.
        return new RequestOptions()
                .placeholder(resId)
                .error(resId)
                .fallback(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * 友盟统计参数
     */
    public static Map<String, String> getMap() {
        // Returns a new mutable map on each call, so callers may add keys freely.
        return new HashMap<>();
    }

    /**
     * 友盟统计参数，带上当前用户及医院
     */
    public static Map<String, String> getMapSign() {
        // Without an application context the map comes back empty; otherwise a new Tools is built
        // and each value passes through AbStrUtil.getNotNullStr.
        Map<String, String> map = getMap();
        Context context = MyAppliaction.getContext();
        if (context == null) {
            return map;
        }
        Tools tools = new Tools(context);
        map.put("Um_Key_UserID", AbStrUtil.getNotNullStr(tools.getValue("user_id")));
        map.put("Um_Key_HospitalID", AbStrUtil.getNotNullStr(tools.getValue("hospital")));
        map.put("Um_Key_HospitalName", AbStrUtil.getNotNullStr(tools.getValue("hospital_name")));
        return map;
    }

    /**
     * 将 view 当前的样子画成图片
     */
    public static Bitmap save(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view not yet laid out is measured with UNSPECIFIED specs and laid out at that natural
        // size before drawing.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        // Each side is raised to at least 1 because createBitmap rejects zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is filled first, so transparent parts of the view come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 文字中指定的内容着色
     *
     * @param text      全部文字
     * @param specified 需要着色的文字
     * @param color     颜色值
     */
    public static SpannableStringBuilder setSpecifiedTextsColor(String text, String specified, int color) {
        String str = AbStrUtil.getNotNullStr(text);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // Without this check an empty target would match at index 0 and never advance.
        if (AbStrUtil.isEmpty(specified)) {
            return builder;
        }
        int index = str.indexOf(specified);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + specified.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after the match, so matches never overlap; e.g. "aa" in "aaaa"
            // colors 0..2 and 2..4.
            index = str.indexOf(specified, index + specified.length());
        }
        return builder;
    }

    /**
     * 两个标记之间的文字着色加粗，如 "请完成#手卫生#检查"
     *
     * @param mark       标记字符
     * @param deleteMark 是否去掉标记字符
     */
    public static SpannableStringBuilder setTextColorIndex(Context context, String text, String mark, boolean deleteMark) {
        String str = AbStrUtil.getNotNullStr(text);
        List<int[]> ranges = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // start is -1 outside a marked stretch and otherwise the output offset where the stretch
        // began; marks pair up from left to right, and an unclosed last mark styles nothing.
        int start = -1;
        int i = 0;
        while (i < str.length()) {
            if (str.startsWith(mark, i)) {
                if (!deleteMark) {
                    sb.append(mark);
                }
                if (start < 0) {
                    start = sb.length();
                } else {
                    // When marks are kept the closing mark was just appended, so its length is
                    // taken off; e.g. "请完成#手卫生#检查" with deleteMark true gives "请完成手卫生检查" and
                    // styles 3..6, and with false styles 4..7 of the marked text.
                    ranges.add(new int[]{start, deleteMark ? sb.length() : sb.length() - mark.length()});
                    start = -1;
                }
                i += mark.length();
            } else {
                sb.append(str.charAt(i));
                i++;
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(sb.toString());
        int color = ContextCompat.getColor(context, R.color.top_color);
        for (int[] range : ranges) {
            // Skips empty stretches such as "##", which would style nothing.
            if (range[1] <= range[0]) {
                continue;
            }
            builder.setSpan(new ForegroundColorSpan(color), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 预览服务器上的图片
     *
     * @param fileId 图片的 fileId
     */
    public static void openExternalPreview(Fragment fragment, String fileId) {
        List<LocalMedia> medias = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setMediaId(fileId);
        medias.add(media);
        // The single item's mediaId holds the fileId, and preview opens at index 0.
        PictureSelector.create(fragment).themeStyle(R.style.picture_default_style).openExternalPreview(0, medias);
    }

    /**
     * 点击表格的所属工具，进入对应工具：改进工具进督导改进，其余进检查表
     *
     * @param bean TheUseBean 或 TableBean
     */
    public static void startIntent(Context context, Object bean, StartLister lister) {
        StartIntentBean intentBean;
        if (bean instanceof TheUseBean) {
            TheUseBean b = (TheUseBean) bean;
            intentBean = new StartIntentBean(b.getToolsId(), b.getToolsName(), b.getToolsShort(), b.getToolsType());
        } else if (bean instanceof TableBean) {
            TableBean b = (TableBean) bean;
            intentBean = new StartIntentBean(b.getToolsId(), b.getToolsName(), b.getToolsShort(), b.getToolsType());
        } else {
            // Other bean types return without calling the lister.
            return;
        }
        // Only the short name WS goes to startWs; every other short name, null included, goes to
        // startCH.
        if ("WS".equals(intentBean.getToolsShort())) {
            lister.startWs(intentBean);
        } else {
            lister.startCH(intentBean);
        }
    }
}
