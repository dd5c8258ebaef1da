/*
 * Shows a list of JobListVo items grouped into expandable sections by answer type name, lets the
 * user delete items, and hands the remaining list back to the calling screen. initView reads the
 * "data" and "isAll" extras and wires the views, then setData builds one header per run of items
 * and gives the groups to ForTypeAdepter. The adapter calls deleteData, which removes the item
 * from both strList and its group and keeps the header counts current. The back paths return
 * RESULT_OK with the list, while the confirm button checks the list and returns result code 1.
 */
package com.zenbevia.work.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.report.adapter.ForTypeAdepter;

import drawthink.expandablerecyclerview.bean.GroupItem;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TypeNumberActivity extends BaseActivity implements View.OnClickListener, ForTypeAdepter.DeleteLisrter {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_number_type);
        initView();
    }

    RecyclerView mRecyclerview;
    CommonTopView topView;
    Button btnNext;

    private LinearLayoutManager linearLayoutManager;


    /**
     * 初始化界面
     */
    private void initView() {
        // If "data" is absent, strList stays empty and isAll keeps its field default of false;
        // isAll falls back to true only when "data" is present and the flag is missing.
        if (getIntent().getExtras().getSerializable("data") != null) {
            Bundle bundle = getIntent().getExtras();
            strList = (List<JobListVo>) bundle.getSerializable("data");
            isAll = bundle.getBoolean("isAll", true);
        }
        mRecyclerview = (RecyclerView) findView(R.id.list);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        topView = (CommonTopView) findView(R.id.topView);
        btnNext = (Button) findView(R.id.btn_next);

        topView.setLeftClick(this);
        btnNext.setText("确定");
        topView.setRigtext("添加");
        topView.setRightColor(this, R.color.top_color);
        topView.onRightClick(this, this);
        setData(strList);
        btnNext.setOnClickListener(this);
    }

    ForTypeAdepter adapter;
    List<RecyclerViewData> mDatas = new ArrayList<>();
    List<JobListVo> strList = new ArrayList<>();

    /**
     * Groups consecutive items that share an answer type name, so input is expected to arrive
     * already ordered by type. For types A,A,B,A this gives A(2), B(1) and A(1), because the last
     * A is not next to the first two. An empty list adds no groups.
     */
    private void setData(List<JobListVo> data) {
        List<JobListVo> beans = new ArrayList<>();
        JobListVo bean = null;
        for (int i = 0, n = 0; i < data.size(); i++) {
            if (0 == n) {
                // A new child list is made only after the previous one has been handed to a group,
                // so each group keeps its own list.
                if (!ListUtils.isEmpty(beans)) {
                    beans = new ArrayList<>();
                }
                bean = setFristBean(data.get(i));
            }
            n++;
            beans.add(data.get(i));

            // The last element closes its group and leaves the loop, so the look-ahead below never
            // reads past the end of data.
            if (i == data.size() - 1) {
                bean.setTaskNum(n);
                mDatas.add(new RecyclerViewData(bean, beans, true));
                break;
            }

            if (!bean.getName().equals(data.get(i + 1).getAnswerTypeName())) {
                bean.setTaskNum(n);
                mDatas.add(new RecyclerViewData(bean, beans, true));
                n = 0;
            }
        }
        // mDatas is the list the adapter already holds and is appended to rather than cleared, so
        // later calls only need to notify the adapter.
        if (adapter == null) {
            adapter = new ForTypeAdepter(this, mDatas, this);
            mRecyclerview.setAdapter(adapter);
        } else
            adapter.notifyRecyclerViewData();
    }

    private JobListVo setFristBean(JobListVo jobListVo) {
        JobListVo bean = new JobListVo();
        bean.setName(jobListVo.getAnswerTypeName());
        return bean;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the current list, including any deletions, without checking whether it is empty.
     */
    private void back() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) strList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    boolean isAll;

    /**
     * An empty list is refused only when isAll is false. Result code 1 differs from RESULT_OK
     * (-1), so the caller can tell confirm apart from back.
     */
    private void submit() {
        if (ListUtils.isEmpty(strList) && !isAll) {
            ToastUtil.showMessage("请选择问题类别！");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) strList);
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                submit();
                break;
            case R.id.rl_back:
            case R.id.submit:
                back();
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void deleteData(JobListVo bean, int position, int childPosition) {
        GroupItem groupItem = mDatas.get(position).getGroupItem();
        List<JobListVo> datas = groupItem.getChildDatas();
        if (ListUtils.isEmpty(strList)) {
            return;
        }
        strList.remove(bean);
        datas.remove(bean);
        // The header count is reduced only when the group data is a JobListVo, which is the header
        // type that setData creates.
        if (groupItem.getGroupData() instanceof JobListVo) {
            JobListVo groupBean = (JobListVo) groupItem.getGroupData();
            groupBean.setTaskNum(groupBean.getTaskNum() - 1);
        }
        if (ListUtils.isEmpty(datas))
            mDatas.remove(position);
        adapter.setmList(mDatas);
    }

}
