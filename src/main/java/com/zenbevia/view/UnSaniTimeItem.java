/*
 * Shows one row of statistics, the name with its count of occasions and compliance and correctness
 * percentages, plus an editable name field and a DySpinner for a job choice. After construction a
 * caller registers listeners with setOnItemListener and then calls one of the initData overloads,
 * which set up the spinner's data and fill the texts. Edits to the name are mirrored into the
 * title and reported with the row position, and spinner picks are forwarded to UnTimeItemListener,
 * whose return value becomes the spinner callback's result.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.base.BaseListDialog;
import com.zenbevia.gk.R;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.JobListVo;

import java.util.ArrayList;
import java.util.List;

public class UnSaniTimeItem extends LinearLayout implements
        OnClickListener {

    /**
     * Set in init and used for the edit field's hint string.
     */
    private Resources res;
    private UnTimeItemListener listener;
    private UnTimeItemTextChangListener textChangListener;
    /**
     * Row index from _initData, sent back with each name edit.
     */
    private int position;
    ChooseWorkLongLis chooseWorkLong;

    public interface UnTimeItemListener {

        String OnSpinnerChange(int position, JobListVo dutyVo, JobListVo NewdutyVo);
    }

    public interface UnTimeItemTextChangListener {
        void OnEditChange(int position, String newText);
    }

    private View view;

    public UnSaniTimeItem(Context context) {
        super(context);
        init(context);
    }

    public UnSaniTimeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    TextView text_name, text_counts, text_yc, text_zq;
    LinearLayout lay_button_left;
    EditText edt_name;
    DySpinner sp_sl;
    boolean Editorbal = true;

    private void init(Context context) {
        // Inflated without a parent; full-size params are supplied when it is added at the end of
        // init.
        view = LayoutInflater.from(context).inflate(R.layout.view_sani_untime_item, null);
        text_name = (TextView) view.findViewById(R.id.text_name);
        text_counts = (TextView) view.findViewById(R.id.text_counts);
        text_yc = (TextView) view.findViewById(R.id.text_yc);
        text_zq = (TextView) view.findViewById(R.id.text_zq);
        lay_button_left = (LinearLayout) view.findViewById(R.id.lay_button_left);
        edt_name = (EditText) view.findViewById(R.id.edt_name);
        sp_sl = view.findViewById(R.id.sp_sl);
        // The spinner's inner lay_sl gets a round white background instead of its own.
        View lay_sl = sp_sl.findViewById(R.id.lay_sl);
        lay_sl.setBackgroundResource(R.drawable.round_white_style);
        if (!Editorbal) {
            edt_name.setEnabled(false);
            sp_sl.setEnabled(false);
        }
        res = this.getResources();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The two overloads differ only in how the spinner gets its data, here a ready adapter and
     * below raw lists with left and right labels; both then share _initData.
     */
    public void initData(int position, String name, String counts, String yc, String zq, String text_name, String spinnerText, BaseAdapter adapter) {
        sp_sl.setAdapter(position, adapter);
        _initData(position, name, counts, yc, zq, text_name, spinnerText);
    }

    /**
     * WorkLongDialog reads its row labels from this list by position.
     */
    List<BaseDataVo> worklongList = new ArrayList<>();

    /**
     * Passes the job modes, selected results and both labels to the spinner.
     */
    public void initData(int position, String name, String counts, String yc, String zq, String text_name, String spinnerText, List<JobListVo> spinnerModes, List<JobListVo> spinnerResult, String spinnerleft, String spinnerRight, String Str_Sp_worklong) {
        sp_sl.setAdapter(position, spinnerModes, spinnerResult, spinnerleft, spinnerRight);
        _initData(position, name, counts, yc, zq, text_name, spinnerText);
    }

    private void _initData(int position, String name, String counts, String yc, String zq, String text_name, String spinnerText) {
        // Seeding oldName with the incoming name makes the watcher treat a later setText of that
        // same name as no change.
        this.oldName = name;
        this.position = position;
        this.text_name.setText(name);
        this.text_yc.setText("依从率：" + yc + "%");
        this.text_zq.setText("正确率：" + zq + "%");
        this.text_counts.setText("时机：" + counts);
        this.sp_sl.SetText(spinnerText);
        // The parameter text_name shadows the field; this.text_name is the TextView.
        if (text_name != null) {
            // A value that is exactly one capital letter, such as "A", is not copied into the
            // field, while "AB" or "a" are.
            if (!text_name.matches("[A-Z]"))
                this.edt_name.setText(text_name);
        }
        this.edt_name.setHint(res.getString(R.string.untime_hit_name));
        // Applied after text_name, so when both qualify the name is what the field ends up
        // showing.
        if (name != null) {
            if (!name.matches("[A-Z]")) {
                this.edt_name.setText(name);
            }
        }
        // Moves the cursor to the end, for example to index 5 for a five-character name.
        if (edt_name.getText().length() > 0) {
            edt_name.setSelection(edt_name.getText().length());
        }
        edt_name.addTextChangedListener(textWatcher);
        edt_name.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        // listener must already be set through setOnItemListener when the spinner reports a pick,
        // since it is called without a null check.
        sp_sl.setOnSpinnerClik(new DySpinner.DySpinnerListener() {
            @Override
            public String OnItemClick(int position, JobListVo oldName, JobListVo newVo) {
                return listener.OnSpinnerChange(position, oldName, newVo);
            }
        });
    }

    /**
     * Should be called before initData and before any typing, because the watcher and spinner
     * callback use these fields directly.
     */
    public void setOnItemListener(UnTimeItemListener listener,
                                  UnTimeItemTextChangListener textChangListener, ChooseWorkLongLis chooseWorkLong) {
        this.chooseWorkLong = chooseWorkLong;
        this.listener = listener;
        this.textChangListener = textChangListener;

    }


    private String oldName = "";
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String newName = s.toString();
            // _initData may store a null name, so null is turned into "" before comparing.
            oldName = oldName == null ? "" : oldName;
            // Only a non-empty value that differs from the last one is reported; changing "Ward"
            // to "Ward2" updates the title and sends (position, "Ward2").
            if (newName.length() > 0 && !oldName.equals(newName)) {
                text_name.setText(newName);
                textChangListener.OnEditChange(position, newName);
                // Remembering the new value stops the same text from being reported twice.
                oldName = newName;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Clearing to "" is ignored by the watcher, so neither the title nor the listener sees it.
     */
    public void clear() {
        edt_name.setText("");
    }

    /**
     * List dialog titled for choosing years of work, with the right text acting as a cancel button
     * that dismisses it.
     */
    class WorkLongDialog extends BaseListDialog {

        public WorkLongDialog(Context context, List data,
                              AdapterView.OnItemClickListener listener) {
            super(context, data, listener);
        }

        @Override
        protected void intUi() {
            right_txt.setText("取消");
            right_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            titleTv.setText("选择工作年限");
        }

        @Override
        public void setListDta(com.zenbevia.base.BaseListDialog.ViewHolder viewHolder, int position) {
            // Rows come from the outer worklongList, indexed by the list position, and are
            // centred.
            BaseDataVo vo = worklongList.get(position);
            viewHolder.listtext.setText(vo.getName());
            viewHolder.listtext.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Callback for a chosen BaseDataVo.
     */
    public interface ChooseWorkLongLis {
        void onChooseWorkLong(BaseDataVo vo);
    }

}
