/*
 * Shows a full-width, fixed-height ListView in a popup, backed by a HospitalListAdpter over the
 * given list, and passes item taps to the caller's listener. refresh only notifies that adapter of
 * a change and takes no new data.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenbevia.acaide.account.adapter.HospitalListAdpter;
import com.zenbevia.vo.RowsVo;

import java.util.List;

/**
 * 医院搜索结果下拉列表
 */
public class HospitalPopupWindow extends PopupWindow {

    private final HospitalListAdpter adapter;

    public HospitalPopupWindow(Context context, List<RowsVo> list, AdapterView.OnItemClickListener listener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new HospitalListAdpter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(AbViewUtil.dip2px(context, 240));
        // A background drawable is set so touches outside can dismiss the popup; being
        // transparent, it does not show.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // 不抢输入框焦点，边输入边看结果
        setFocusable(false);
        // Lets the popup stay up alongside an open soft keyboard.
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    /**
     * 刷新列表
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
