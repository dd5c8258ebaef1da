/*
 * Shows and edits one problem entry of a form, backed by a ProblemMapsVo. setData copies the
 * entry's title, types, texts and attachments into the child views, then attaches text watchers
 * that write each later edit straight back into that same ProblemMapsVo. Each watcher is kept as
 * its EditText's tag so the next setData call can detach it before rebinding, which lets one
 * instance be rebound to different entries. setListener routes the type row, the answer control
 * and delete to one caller listener, and setViewEnabled decides which parts can be edited.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.ProblemMapsVo;

import java.util.List;

public class ProblemIssueView extends LinearLayout {
    LinearLayout layout;
    CheckBox itvBasicOpen;
    TextView textviewTitle;
    //建议措施
    EditTextSheet tvSuggest;
    //问题类型
    LinearLayout llProblemType;
    //已选问题类型
    TextView tvType;
    //我的答案
    EditTextSheet tvMeAnswer;

    TextView tvDelete;
    //附件
    UpImaAttachmentsView uploadlog;
    //存在问题
    EditTextSheet tvExistAnswer;
    int position;
    private Context mContext;
    public ProblemIssueView(Context context) {
        super(context);
    }

    public ProblemIssueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with attachToRoot true returns the root, so layout is this view itself and the
        // lookups below search its own children.
        layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.problem_issue_layout, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.theProblemView);
        itvBasicOpen = layout.findViewById(R.id.itv_basic_open);
        textviewTitle = layout.findViewById(R.id.textview_title);
        tvSuggest = layout.findViewById(R.id.tv_suggest);
        llProblemType = layout.findViewById(R.id.ll_problem_type);
        tvType = layout.findViewById(R.id.tv_type);
        tvMeAnswer = layout.findViewById(R.id.tv_me_answer);
        tvDelete = layout.findViewById(R.id.tv_delete);
        uploadlog = layout.findViewById(R.id.uploadlog);
        tvExistAnswer = layout.findViewById(R.id.tv_exist_answer);

        typedArray.recycle();
    }


    public void setData(int position, ProblemMapsVo problemMapsVo, ImagWithAddAdapter.AdapterInter onClickListener ) {
        this.position = position;
        List<JobListVo> answerTypeList = problemMapsVo.getAnswerTypeList();
        textviewTitle.setText(AbStrUtil.isEmpty(problemMapsVo.getTitle()) ? "存在问题一" : problemMapsVo.getTitle());
        //问题类型
        if (ListUtils.isEmpty(answerTypeList)) {
            tvType.setText("");
        } else {
            // The label comes from the first type only, preferring its sub-type name over its
            // name; with three types whose first sub-type name is A, the row reads A等3个类别.
            String typeName = AbStrUtil.isEmpty(answerTypeList.get(0).getAnswerSubTypeName()) ? answerTypeList.get(0).getName() : (answerTypeList.get(0).getAnswerSubTypeName());
            if (answerTypeList.size() == 1) {
                tvType.setText(typeName);
            } else {
                tvType.setText(typeName + "等" + answerTypeList.size() + "个类别");
            }

        }
        // Detaching the watchers saved by the previous setData must come before any setText,
        // otherwise setting this entry's text would fire the old watcher and overwrite the
        // previously bound ProblemMapsVo, and watchers would pile up on each rebind.
        if (tvExistAnswer.getEt().getTag() != null && tvExistAnswer.getEt().getTag() instanceof TextWatcher) {
            tvExistAnswer.getEt().removeTextChangedListener((TextWatcher) tvExistAnswer.getEt().getTag());
        }
        if (tvSuggest.getEt().getTag() != null && tvSuggest.getEt().getTag() instanceof TextWatcher) {
            tvSuggest.getEt().removeTextChangedListener((TextWatcher) tvSuggest.getEt().getTag());
        }

        if (!AbStrUtil.isEmpty(problemMapsVo.getExistProblem())) {
            tvExistAnswer.setText(AbViewUtil.setSpecifiedTextsColor(problemMapsVo.getExistProblem(), "【未达标】", ContextCompat.getColor(mContext,R.color.color_f80000)));
        } else {
            tvExistAnswer.setText("");
        }
        tvSuggest.setTextText(AbStrUtil.getNotNullStr(problemMapsVo.getSuggest()));
        // The custom answer field is shown only when the entry already has custom content, and
        // only in that case is its old watcher removed and a new one attached.
        if (!AbStrUtil.isEmpty(problemMapsVo.getCustomProblemContent())) {
            //自定义问题
            tvMeAnswer.setVisibility(VISIBLE);
            if (tvMeAnswer.getEt().getTag() != null && tvMeAnswer.getEt().getTag() instanceof TextWatcher) {
                tvMeAnswer.getEt().removeTextChangedListener((TextWatcher) tvMeAnswer.getEt().getTag());
            }
            tvMeAnswer.setTextText(problemMapsVo.getCustomProblemContent());
            setTextWatcher(tvMeAnswer.getEt(), 2, problemMapsVo);
        } else {
            tvMeAnswer.setVisibility(GONE);
        }
        // Watchers are attached only after the texts are set, so filling the fields here does not
        // write back into problemMapsVo.
        setTextWatcher(tvSuggest.getEt(), 1, problemMapsVo);
        setTextWatcher(tvExistAnswer.getEt(), 0, problemMapsVo);
        // Lists longer than eight are cut to their first eight items and the shortened list is
        // stored back into the entry, so 10 attachments become 8 both on screen and in
        // problemMapsVo.
        if(!ListUtils.isEmpty(problemMapsVo.getAnswerAttachmentList())&&problemMapsVo.getAnswerAttachmentList().size()>8){
            problemMapsVo.setAnswerAttachmentList(problemMapsVo.getAnswerAttachmentList().subList(0,8));
        }
        uploadlog.setAdapter(problemMapsVo.getAnswerAttachmentList(), onClickListener);
    }


    /**
     * Builds a watcher that copies the full text into problemMapsVo after each edit: type 1 sets
     * the suggestion, 2 the custom content, and any other value (setData passes 0) the existing
     * problem. The watcher is saved as the EditText's tag for setData to remove on the next bind.
     */
    public void setTextWatcher(EditText editText, int type, ProblemMapsVo problemMapsVo) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (type == 1) {
                    problemMapsVo.setSuggest(editable.toString());
                } else {
                    if (type == 2) {
                        problemMapsVo.setCustomProblemContent(editable.toString());
                    } else {
                        problemMapsVo.setExistProblem(editable.toString());
                    }
                }
            }
        };
        editText.setTag(textWatcher);
        editText.clearFocus();
        editText.addTextChangedListener(textWatcher);
    }


    /**
     * The same listener receives clicks from the type row, the problem field's answer control and
     * the delete text, so the caller must tell them apart by the clicked view.
     */
    public void setListener(View.OnClickListener onClickListener) {
        llProblemType.setOnClickListener(onClickListener);
        tvExistAnswer.setAnswerListener(onClickListener);
        tvDelete.setOnClickListener(onClickListener);
        // The checkbox expands or collapses the entry: checked shows ll_exits_content and gives
        // ll_top the ll_bg_top background, unchecked hides it and uses ll_bg_top_nol.
        itvBasicOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ProblemIssueView.this.layout.findViewById(R.id.ll_exits_content).setVisibility(isChecked ? VISIBLE : GONE);
                ProblemIssueView.this.layout.findViewById(R.id.ll_top).setBackgroundResource(isChecked ? R.drawable.ll_bg_top : R.drawable.ll_bg_top_nol  );
            }
        });
    }

    /**
     * 设置是否可以编辑
     */
    public void  setViewEnabled(int numCount, boolean isEnabled ,boolean canSelectMultipleExistItems ,boolean rectifyOpinionEnabled){
        uploadlog.setAdapterEnach( isEnabled);
        tvMeAnswer.setEnabled(isEnabled);  // 自定义答案
        tvExistAnswer.setEnabled(isEnabled); // 问题
        // The suggestion stays editable when rectifyOpinionEnabled is true even if the rest of the
        // entry is locked.
        tvSuggest.setEnabled(rectifyOpinionEnabled ?  true : isEnabled);  //整改意见
        tvType.setHint(canSelectMultipleExistItems ?"可多选":"请选择");
        if (isEnabled) {
            // Delete is shown only for an editable entry when more than one exists, so with
            // numCount 1 the last entry cannot be removed.
            tvDelete.setVisibility(numCount <= 1 ? GONE : VISIBLE);
        } else {
            tvDelete.setVisibility(GONE);
        }
        if(isEnabled){
            // The problem field's answer control appears only when editing is allowed and
            // multi-select is off.
            tvExistAnswer.setAnswerVisibility(canSelectMultipleExistItems ?GONE : VISIBLE );
        }else{
            tvExistAnswer.setAnswerVisibility(GONE);
        }
        uploadlog.setEnabled(true);   //附件 永远可以点击
    }
}
