/*
 * Shows the current choice in a text view. When the row is tapped and the widget is enabled, it
 * opens an AlertDialog list, built either from a caller's BaseAdapter or from the names in a
 * JobListVo list. The two setAdapter overloads choose the source, and each clears the other. A
 * pick goes through onChoose, which asks the listener what text to show, then records the pick as
 * current, so the next listener call receives it as the old value.
 */
package com.zenbevia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.JobListVo;

import java.util.List;

/**
 * 下拉选择框：显示当前选择，点击弹出列表选择
 */
public class DySpinner extends LinearLayout {

    private TextView tvText;
    private View laySl;
    /**
     * Handed back unchanged to the listener as its position argument.
     */
    private int position;
    private BaseAdapter adapter;
    private List<JobListVo> modes;
    private JobListVo current;
    private DySpinnerListener listener;

    public interface DySpinnerListener {
        /**
         * @param position 所在条目
         * @param oldVo    原来的选择
         * @param newVo    新的选择
         * @return 要显示的文字，null 不变
         */
        String OnItemClick(int position, JobListVo oldVo, JobListVo newVo);
    }

    public DySpinner(Context context) {
        super(context);
        init(context);
    }

    public DySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dy_spinner, this, true);
        laySl = findViewById(R.id.lay_sl);
        tvText = (TextView) findViewById(R.id.tv_spinner_text);
        laySl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    /**
     * 用外部的适配器作为选择列表
     */
    public void setAdapter(int position, BaseAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
        // Clearing modes makes the adapter the list source in showList.
        this.modes = null;
    }

    /**
     * @param modes   可选项
     * @param results 已有的选项(查找当前选择)
     * @param leftId  当前选择所属大类的id
     * @param rightId 当前选择的id
     */
    public void setAdapter(int position, List<JobListVo> modes, List<JobListVo> results, String leftId, String rightId) {
        this.position = position;
        this.modes = modes;
        // Clearing the adapter makes modes the list source, since showList checks the adapter
        // first.
        this.adapter = null;
        // The current choice is looked up first by rightId among results, then by leftId among
        // modes; if neither matches, current stays null and the first pick reports a null old
        // value.
        current = findById(results, rightId);
        if (current == null) {
            current = findById(modes, leftId);
        }
    }

    private JobListVo findById(List<JobListVo> list, String id) {
        // An empty list or null id yields null; otherwise the first item whose id equals id is
        // returned.
        if (ListUtils.isEmpty(list) || id == null) {
            return null;
        }
        for (JobListVo vo : list) {
            if (id.equals(vo.getId())) {
                return vo;
            }
        }
        return null;
    }

    public void SetText(String text) {
        tvText.setText(text);
    }

    public void setOnSpinnerClik(DySpinnerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // laySl is disabled too, so it stops taking taps; showList also checks isEnabled.
        laySl.setEnabled(enabled);
    }

    private void showList() {
        if (!isEnabled()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // An adapter source takes priority; with neither an adapter nor any items, no dialog is
        // shown.
        if (adapter != null) {
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Items that are not JobListVo are ignored: the dialog closes with no choice
                    // recorded.
                    Object item = adapter.getItem(which);
                    if (item instanceof JobListVo) {
                        onChoose((JobListVo) item);
                    }
                }
            });
        } else if (!ListUtils.isEmpty(modes)) {
            String[] names = new String[modes.size()];
            for (int i = 0; i < modes.size(); i++) {
                names[i] = modes.get(i).getName();
            }
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onChoose(modes.get(which));
                }
            });
        } else {
            return;
        }
        builder.show();
    }

    private void onChoose(JobListVo newVo) {
        String text = newVo.getName();
        if (listener != null) {
            // The listener's return value replaces the default name; a null return keeps the old
            // text, but current still moves to newVo.
            text = listener.OnItemClick(position, current, newVo);
        }
        if (text != null) {
            tvText.setText(text);
        }
        // Assigned after the listener call, so the listener sees the previous choice as oldVo.
        current = newVo;
    }
}
