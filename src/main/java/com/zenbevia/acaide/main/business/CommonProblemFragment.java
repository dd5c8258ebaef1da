/*
 * Lists common problems for a check-table entry and merges the one the user picks into the
 * description and advice text passed in through the host activity's intent. onAttach reads type
 * from the arguments and the two texts from intent extras. initChildView wires the adapter and
 * item clicks, then loads the first page through getListData, whose response fills dataBeanList in
 * onGetDataSuc. When the adapter calls addString, the merged texts are checked against a
 * 200-character limit. They are then returned as the newDescription and newAdvice result extras,
 * and the activity finishes.
 */
package com.zenbevia.acaide.main.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.message.MessageServer;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.adapter.CommonProblemAdapter;
import com.zenbevia.work.checklist.dialog.LookProblemDialog;
import com.zenbevia.work.checklist.model.CommonInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 核查表问题项常见问题列表
 */
public class CommonProblemFragment extends CommonProblemBaseFragmet implements CommonProblemAdapter.CommonLiserter {
    /**
     * The adapter actually set on listView and notified after loads. getAdapter returns a separate
     * new instance.
     */
    private CommonProblemAdapter adapter;

    private int type;
    /**
     * Both are set only when an arguments bundle exists, which newInstance always provides.
     * Afterwards they are never null.
     */
    private String description;
    private String advice;

    public static CommonProblemFragment newInstance(int type) {
        CommonProblemFragment f = new CommonProblemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("type", 0);
            // These come from the host activity's intent, not from the fragment arguments.
            description = getActivity().getIntent().getStringExtra("description");
            advice = getActivity().getIntent().getStringExtra("advice");
            description = description == null ? "" : description;
            advice = advice == null ? "" : advice;
        }
    }

    @Override
    protected void initChildView() {
        super.initChildView();
        adapter = new CommonProblemAdapter(getActivity(), dataBeanList, this);
        //设置显示数据
        listView.setAdapter(adapter);
        //设置事件处理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new LookProblemDialog(getActivity(), dataBeanList.get(position)).show();
            }
        });
        getListData();
    }

    @Override
    public void onRefreshAdapter() {

    }

    @Override
    public List<String> getGuideList() {
        return ListUtils.getList(CommonUtils.getString(R.string.common_platform_list_one), CommonUtils.getString(R.string.common_platform_list_two), CommonUtils.getString(R.string.platform_list_three));
    }

    //    从服务端获取数据

    @Override
    protected void getListData() {
        showUncacleBleProcessdialog();

        // The host intent must carry the "data" integer list, because size() is called on it
        // directly.
        List<Integer> list = getActivity().getIntent().getIntegerArrayListExtra("data");
        // remove(3) takes an int, so it removes the element at index 3, not the value 3. For
        // example, [5,6,7,8] becomes [5,6,7], and then type is appended.
        if (list.size() > 3) {
            list.remove(3);
        }
        list.add(type);

        if (ListUtils.isEmpty(list)) {
            ListUtils.getList(1403319, 11113778, 452488, type);
        }
        // The current page and this fragment are passed along, and the response is handled by
        // onGetDataSuc.
        MessageServer.getCommonProblemAndSuggestionsByEntryId(list, page, 273, this);
    }

    @Override
    public BaseAdapter getAdapter() {
        return new CommonProblemAdapter(getActivity(), dataBeanList, this);
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_problem_activity;
    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        // Page 1 replaces the list, while later pages append to it.
        if (page == 1) dataBeanList.clear();
        // The response must contain a "data" array, since the optJSONArray result is used without
        // a null check.
        List<CommonInfo> list = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), CommonInfo.class);
        dataBeanList.addAll(list);
        setEmptyView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Merges the picked item into the existing texts and checks their lengths before returning
     * them.
     */
    @Override
    public void addString(CommonInfo info) {
        StringBuilder newDescriptionStringBuilder = new StringBuilder();
        if (!AbStrUtil.isEmpty(description)) {
            newDescriptionStringBuilder.append(description);
        }
        StringBuilder newAdviceStringBuilder = new StringBuilder();

        if (!AbStrUtil.isEmpty(advice)) {
            newAdviceStringBuilder.append(advice);
        }
        //advice
        if (info.getStandderOrigin().trim().contains(advice.trim())) {
            newAdviceStringBuilder = new StringBuilder();
            newAdviceStringBuilder.append(AbStrUtil.getNotNullStr(info.getStandderOrigin()));
        } else if (!advice.trim().contains(info.getStandderOrigin().trim())) {
            // A full-width ；separates the appended text unless the advice is empty or already ends
            // in ；or ;. For example, "A" and "C" give "A；C".
            if (!AbStrUtil.isEmpty(advice) && !advice.endsWith("；") && !AbStrUtil.isEmpty(advice) && !advice.endsWith(";"))
                newAdviceStringBuilder.append("；");
            newAdviceStringBuilder.append(AbStrUtil.getNotNullStr(info.getStandderOrigin()));
        }


        //description
        if (info.getCommonProblem().trim().contains(description.trim())) {
            newDescriptionStringBuilder = new StringBuilder();
            newDescriptionStringBuilder.append(AbStrUtil.getNotNullStr(info.getCommonProblem()));
        } else if (!description.trim().contains(info.getCommonProblem().trim())) {
            if (!AbStrUtil.isEmpty(description) && !description.endsWith("；") && !AbStrUtil.isEmpty(description) && !description.endsWith(";"))
                newDescriptionStringBuilder.append("；");
            newDescriptionStringBuilder.append(AbStrUtil.getNotNullStr(info.getCommonProblem()));
        }

        //判断两个值的长度  如果长度大于最长的长度 dialog 提示
        if (newDescriptionStringBuilder.toString().length() > 200) {
            StringBuilder description = new StringBuilder();
            StringBuilder advcie = new StringBuilder();
            advcie.append(AbStrUtil.getNotNullStr(info.getStandderOrigin()));
            showFirstDialog("问题描述字数不能超过200个字，确定要覆盖已填写的内容？", "去修改", "确定覆盖", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    // Finishing without setResult returns no new text to the caller.
                    getActivity().finish();
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    description.append(AbStrUtil.getNotNullStr(info.getCommonProblem()));
                    onChooseSuc(description, advcie);
                    fristDialog.dismiss();
                }
            });
        } else if (newAdviceStringBuilder.toString().length() > 200) {
            StringBuilder description = new StringBuilder();
            StringBuilder advcie = new StringBuilder();
            description.append(AbStrUtil.getNotNullStr(info.getCommonProblem()));
            showFirstDialog("建议/管理要求字数不能超过200个字，确定要覆盖已填写的内容？", "去修改", "确定覆盖", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    getActivity().finish();
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    advcie.append(AbStrUtil.getNotNullStr(info.getStandderOrigin()));
                    onChooseSuc(description, advcie);
                    fristDialog.dismiss();
                }
            });
        } else {
            //如果没有超过 就正常结束
            onChooseSuc(newDescriptionStringBuilder, newAdviceStringBuilder);
        }
    }

    /**
     * Hands both texts back to the calling activity under newDescription and newAdvice, then
     * closes it.
     */
    private void onChooseSuc(StringBuilder description, StringBuilder advcie) {
        String result = description.toString();
        String resultAdvcie = advcie.toString();
        Intent intent = new Intent();
        intent.putExtra("newDescription", result);
        intent.putExtra("newAdvice", resultAdvcie);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected int getEmptyImg() {
        return 0;//使用布局默认图片
    }

}
