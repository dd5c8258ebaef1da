/*
 * A full-width dialog anchored at the bottom of the screen, where the user enters an observed
 * person's name and picks a post and a post nature from two lists. The nature list is filled from
 * the children of the selected post. On opening, the dialog preselects the post whose id equals
 * postId and, within it, the nature whose id equals workType. Confirming requires a post, and also
 * a nature when the post has any. It then dismisses and calls both ChooseItem methods, first with
 * the objects and then with the list positions.
 */
package com.zenbevia.work.handwash;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.JobListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加/修改被观察者：姓名（可空，空则按字母编号）、岗位、岗位性质
 */
public class JobDialogHis extends BaseDialog {

    private final String pname;
    private final String workType;
    private final String postId;
    private final List<JobListVo> jobList;
    private final ChooseItem chooseItem;
    private JobListAdapter jobAdapter, natureAdapter;
    private EditText nameEt;

    /**
     * @param pname       被观察者名称
     * @param workType    已选岗位性质id
     * @param postId      已选岗位id
     * @param jobTypelist 本地缓存的岗位列表（jobList 为空时使用）
     * @param jobList     岗位列表（子项为岗位性质）
     */
    public JobDialogHis(Context context, String pname, String workType, String postId,
                        List<JobListVo> jobTypelist, List<JobListVo> jobList, ChooseItem chooseItem) {
        super(context);
        this.pname = pname;
        this.workType = workType;
        this.postId = postId;
        // Prefers jobList, uses jobTypelist when jobList is empty per ListUtils, and turns null
        // into an empty list so the loops below never see null.
        this.jobList = ListUtils.isEmpty(jobList) ? (jobTypelist == null ? new ArrayList<JobListVo>() : jobTypelist) : jobList;
        this.chooseItem = chooseItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_his);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);

        nameEt = findView(R.id.et_pname);
        // The existing name is shown only as a hint, not as text, so leaving the field untouched
        // returns an empty name.
        nameEt.setHint(pname == null || pname.isEmpty() ? "被观察者(可不填)" : pname);
        ListView jobLv = findView(R.id.job_list);
        ListView natureLv = findView(R.id.nature_list);
        jobAdapter = new JobListAdapter(getContext(), jobList);
        natureAdapter = new JobListAdapter(getContext(), new ArrayList<JobListVo>());
        jobLv.setAdapter(jobAdapter);
        natureLv.setAdapter(natureAdapter);
        // For a matching post, selectJob refills the nature list before the workType search runs;
        // if several entries share postId, the last one wins.
        for (int i = 0; i < jobList.size(); i++) {
            if (jobList.get(i).getId() != null && jobList.get(i).getId().equals(postId)) {
                selectJob(i);
                List<JobListVo> natures = jobList.get(i).getChildren();
                for (int j = 0; natures != null && j < natures.size(); j++) {
                    if (natures.get(j).getId() != null && natures.get(j).getId().equals(workType)) {
                        natureAdapter.setSelection(j);
                    }
                }
            }
        }
        jobLv.setOnItemClickListener((parent, view, position, id) -> selectJob(position));
        natureLv.setOnItemClickListener((parent, view, position, id) -> natureAdapter.setSelection(position));
        ((Button) findView(R.id.btn_cancel)).setText("取消");
        ((Button) findView(R.id.btn_sure)).setText("确定");
        findView(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findView(R.id.btn_sure).setOnClickListener(v -> onSure());
    }

    private void selectJob(int position) {
        jobAdapter.setSelection(position);
        List<JobListVo> natures = jobList.get(position).getChildren();
        natureAdapter.setList(natures == null ? new ArrayList<JobListVo>() : natures);
        // A post with exactly one nature has it preselected; with several, the user must tap one.
        if (natures != null && natures.size() == 1) natureAdapter.setSelection(0);
    }

    private void onSure() {
        // A negative selection means no post has been chosen.
        if (jobAdapter.getSelection() < 0) {
            ToastUtils.showToast(getContext(), "请选择岗位");
            return;
        }
        JobListVo job = jobAdapter.getItem(jobAdapter.getSelection());
        JobListVo nature;
        // Three cases: a chosen nature is used, an unchosen nature blocks confirmation when
        // natures exist, and an empty nature list passes a new blank JobListVo.
        if (natureAdapter.getSelection() >= 0) {
            nature = natureAdapter.getItem(natureAdapter.getSelection());
        } else if (natureAdapter.getCount() > 0) {
            ToastUtils.showToast(getContext(), "请选择岗位性质");
            return;
        } else {
            nature = new JobListVo();
        }
        String name = nameEt.getText().toString().trim();
        // Dismissing first does not affect the callbacks, because the adapters still hold their
        // selections when they are read afterwards.
        dismiss();
        if (chooseItem != null) {
            chooseItem.getJobChoosePosition(name, job, nature);
            // The nature index is the same value tested above, so it is negative whenever the
            // blank JobListVo was passed.
            chooseItem.getJobChoosePosition(jobAdapter.getSelection(), natureAdapter.getSelection());
        }
    }

    public interface ChooseItem {
        /**
         * @param firstItem      填写的姓名（未填为空串）
         * @param fristJobItem   岗位
         * @param secondJobItem  岗位性质
         */
        void getJobChoosePosition(String firstItem, JobListVo fristJobItem, JobListVo secondJobItem);

        /**
         * The position-based variant, called right after the object-based one with the post and
         * nature list indexes.
         */
        void getJobChoosePosition(int firstItem, int secondItem);
    }
}
