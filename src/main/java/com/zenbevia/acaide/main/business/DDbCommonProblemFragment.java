/*
 * Same pick-and-merge flow as the other common-problem fragment, but it works on a serializable
 * ProblemMapsVo taken from the intent instead of plain strings. getListData requests problems by
 * that vo and type. addString merges the picked item's existing problem and suggestion into the
 * vo's texts, with limits of 1500 and 1000 characters. onChooseSuc logs an analytics event tagged
 * with the item's origin, writes the texts into the vo, and returns it under "info" before
 * finishing.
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
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.ProblemMapsVo;
import com.zenbevia.work.checklist.adapter.CommonProblemAdapter;
import com.zenbevia.work.checklist.dialog.LookProblemDialog;
import com.zenbevia.work.checklist.model.CommonInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 核查表问题项常见问题列表
 */
public class DDbCommonProblemFragment extends CommonProblemBaseFragmet implements CommonProblemAdapter.CommonLiserter {
    private CommonProblemAdapter adapter;
    private int type;
    /**
     * Read from the "problem_maps_vo" intent extra. It must be present, because getListData passes
     * it and addString reads it directly.
     */
    private ProblemMapsVo problemMapsVo;

    public static DDbCommonProblemFragment newInstance(int type) {
        DDbCommonProblemFragment f = new DDbCommonProblemFragment();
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
            // The extra must be a ProblemMapsVo, or the cast throws.
            problemMapsVo = (ProblemMapsVo) getActivity().getIntent().getSerializableExtra("problem_maps_vo");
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
        return ListUtils.getList(CommonUtils.getString(R.string.common_platform_list_one), CommonUtils.getString(R.string.common_platform_list_two), CommonUtils.getString(R.string.ddb_platform_list_three));
    }

    //    从服务端获取数据

    @Override
    protected void getListData() {
        showUncacleBleProcessdialog();

        // The response is handled by onGetDataSuc.
        MessageServer.getCommonProblems(problemMapsVo, type, 273, this);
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
        // Page 1 replaces the list, while later pages append to it. The response must contain a
        // "data" array.
        if (page == 1) dataBeanList.clear();
        List<CommonInfo> list = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), CommonInfo.class);
        dataBeanList.addAll(list);
        setEmptyView();
        adapter.notifyDataSetChanged();
    }


    @Override
    public void addString(CommonInfo info) {

        // The builder starts with the vo's current problem text, and it is reset below when the
        // item's text replaces it.
        StringBuilder newDescriptionStringBuilder = new StringBuilder();
        newDescriptionStringBuilder.append(AbStrUtil.getNotNullStr(problemMapsVo.getExistProblem()));
        StringBuilder newAdviceStringBuilder = new StringBuilder();

        // Turning null into "" lets the trim and contains calls below run safely. This also
        // changes the item held in dataBeanList.
        if (info.getExistProblem() == null) {
            info.setExistProblem("");
        }

        if (info.getSuggest() == null) {
            info.setSuggest("");
        }



       //description
        if (!AbStrUtil.isEmpty(problemMapsVo.getExistProblem())) {
            if (info.getExistProblem().trim().contains(problemMapsVo.getExistProblem().trim())) {
                problemMapsVo.setExistProblem(info.getExistProblem());
                newDescriptionStringBuilder.setLength(0);
                newDescriptionStringBuilder.append(info.getExistProblem());
            } else if (!problemMapsVo.getExistProblem().trim().contains(info.getExistProblem())) {
                if (!problemMapsVo.getExistProblem().trim().endsWith(";") &&
                        !problemMapsVo.getExistProblem().trim().endsWith("；")) {
                    newDescriptionStringBuilder.append("；");
                }
                newDescriptionStringBuilder.append(info.getExistProblem());
            }
        } else {
            newDescriptionStringBuilder.append(AbStrUtil.getNotNullStr(info.getExistProblem()));
        }
        //advice
        newAdviceStringBuilder.append(AbStrUtil.getNotNullStr(problemMapsVo.getSuggest()));
        if (!AbStrUtil.isEmpty(problemMapsVo.getSuggest())) {
            if (info.getSuggest().trim().contains(problemMapsVo.getSuggest().trim())) {
                problemMapsVo.setSuggest(info.getSuggest());
                newAdviceStringBuilder.setLength(0);
                newAdviceStringBuilder.append(info.getSuggest());
            } else if (!problemMapsVo.getSuggest().trim().contains(info.getSuggest())) {
                if (!problemMapsVo.getSuggest().trim().endsWith(";") &&
                        !problemMapsVo.getSuggest().trim().endsWith("；")) {
                    newAdviceStringBuilder.append("；");
                }
                newAdviceStringBuilder.append(info.getSuggest());
            }
        } else {
            newAdviceStringBuilder.append(AbStrUtil.getNotNullStr(info.getSuggest()));
        }

        //判断两个值的长度  如果长度大于最长的长度 dialog 提示
        if (newDescriptionStringBuilder.toString().length() > 1500 || newAdviceStringBuilder.toString().length() > 1000) {
            StringBuilder description = new StringBuilder();
            StringBuilder advcie = new StringBuilder();

            showFirstDialog(newDescriptionStringBuilder.toString().length() > 1500 ? "问题描述字数不能超过1500个字，确定要覆盖已填写的内容？" : "建议/管理要求字数不能超过1000个字，确定要覆盖已填写的内容？", "去修改", "确定覆盖", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    description.append(AbStrUtil.getNotNullStr(problemMapsVo.getExistProblem()));
                    getActivity().finish();
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    description.append(AbStrUtil.getNotNullStr(info.getExistProblem()));
                    advcie.append(AbStrUtil.getNotNullStr(info.getSuggest()));
                    onChooseSuc(info,description, advcie);
                    fristDialog.dismiss();
                }
            });
        } else {
            //如果没有超过 就正常结束
            onChooseSuc(info,newDescriptionStringBuilder, newAdviceStringBuilder);
        }
    }

    /**
     * Origin 1 maps to 平台推荐, 2 to 医院自定义, and any other value to 历史记录. The label is sent as
     * Um_Key_SaveType on the Um_Event_PdcaProblem analytics event.
     */
    private void onChooseSuc(CommonInfo info,StringBuilder description, StringBuilder advcie) {
        String data = "历史记录";
        switch (info.getOrigin()) {
            case 1:
                data = "平台推荐";
                break;
            case 2:
                data = "医院自定义";
                break;
        }

        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_SaveType", data);
        MobclickAgent.onEvent(getActivity(), "Um_Event_PdcaProblem", map);
        // The final texts are written into the vo, which is then returned whole in the result
        // bundle under "info".
        problemMapsVo.setExistProblem(description.toString());
        problemMapsVo.setSuggest(advcie.toString());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", problemMapsVo);
        intent.putExtras(bundle);

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected int getEmptyImg() {
        // Uses its own empty image instead of the layout's default.
        return R.drawable.search_checit;
    }

}
