/*
 * Bottom-anchored date picker dialog, optionally with a 24-hour time picker. On OK it builds a
 * Calendar from the pickers, using 00:00 when the time picker is hidden and 0 seconds in every
 * case. It formats the result with the pattern fixed at construction, dismisses, and passes the
 * string to the current listener. Minimum and maximum dates are stored in milliseconds and applied
 * in onCreate, or pushed straight to the picker once it exists.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.zenbevia.gk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 底部日期(时间)选择框
 */
public class DatePickPop extends BaseDialog {

    /**
     * 选择日期回调
     */
    public interface onDatePickListener {
        void onDatePickClick(String date);
    }

    /**
     * 选择日期回调(旧写法)
     */
    public interface OnDatePopuClick extends onDatePickListener {
        /**
         * The default onDatePickClick forwards to enter, so an old-style listener works wherever
         * onDatePickListener is expected.
         */
        void enter(String time);

        @Override
        default void onDatePickClick(String date) {
            enter(date);
        }
    }

    /**
     * Not final, because showDate can swap the listener before each show.
     */
    private onDatePickListener listener;
    private final String pattern;
    private final boolean showTime;
    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * -1 means no bound; onCreate skips a bound that was never set.
     */
    private long minDate = -1;
    private long maxDate = -1;

    /**
     * @param type 0 日期格式 yyyy-MM-dd，1 日期格式 yyyy.MM.dd
     */
    public DatePickPop(Context context, onDatePickListener listener, int type) {
        super(context);
        this.listener = listener;
        this.showTime = false;
        // Any type other than 1 gives the dash pattern, so type 2 behaves like type 0.
        this.pattern = type == 1 ? "yyyy.MM.dd" : "yyyy-MM-dd";
    }

    /**
     * @param showTime 是否同时选择时间，格式 yyyy-MM-dd HH:mm
     */
    public DatePickPop(Context context, OnDatePopuClick listener, boolean showTime) {
        super(context);
        this.listener = listener;
        this.showTime = showTime;
        this.pattern = showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_pick);
        setCanceledOnTouchOutside(true);
        datePicker = findView(R.id.dp_date);
        timePicker = findView(R.id.tp_time);
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // Applies bounds that were set before the dialog was created.
        if (minDate >= 0) {
            datePicker.setMinDate(minDate);
        }
        if (maxDate >= 0) {
            datePicker.setMaxDate(maxDate);
        }
        findView(R.id.tv_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findView(R.id.tv_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // DatePicker months are 0-based like Calendar's, so they pass through unchanged.
                // getHour and getMinute need API level 23.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        showTime ? timePicker.getHour() : 0, showTime ? timePicker.getMinute() : 0, 0);
                String date = new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog.
                dismiss();
                if (listener != null) {
                    listener.onDatePickClick(date);
                }
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * 换一个回调后弹出
     */
    public void showDate(onDatePickListener listener) {
        this.listener = listener;
        show();
    }

    /**
     * 最小可选日期
     *
     * @param month 1-12
     */
    public void setMinDate(int year, int month, int day) {
        // The minimum is taken at 00:00:00 and the maximum at 23:59:59, so both boundary days stay
        // selectable.
        minDate = toMillis(year, month, day, 0, 0, 0);
        if (datePicker != null) {
            datePicker.setMinDate(minDate);
        }
    }

    /**
     * 最大可选日期
     *
     * @param month 1-12
     */
    public void setMaxDate(int year, int month, int day) {
        maxDate = toMillis(year, month, day, 23, 59, 59);
        if (datePicker != null) {
            datePicker.setMaxDate(maxDate);
        }
    }

    /**
     * 最大可选日期为今天
     */
    public void setMaxDate() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so 1 is added to match the 1-12 month that toMillis converts
        // back.
        setMaxDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private long toMillis(int year, int month, int day, int hour, int minute, int second) {
        // set does not touch milliseconds, so the result keeps the current clock's millisecond
        // value.
        Calendar c = Calendar.getInstance();
        // The month is converted from 1-12 to Calendar's 0-based form; for example, month 1
        // becomes 0, January.
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTimeInMillis();
    }
}
