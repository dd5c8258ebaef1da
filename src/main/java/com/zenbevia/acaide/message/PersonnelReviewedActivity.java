package com.zenbevia.acaide.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.sensory.bean.ReviewedBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待审核人员：管理员查看申请加入本院（或修改了信息）的人员，进入审核
 */
public class PersonnelReviewedActivity extends BasepulltorefreshActivity<ReviewedBean> {

    /**
     * Request code for the review screen; a RESULT_OK for it is passed on to the caller.
     */
    private static final int AUTHOR = 0x01;
    private ReviewedAdapter adapter;

    @Override
    protected void initChildView() {
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        setEmpertyTxt("暂无待审核人员");
        adapter = new ReviewedAdapter(mcontext, dataBeanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //PullToRefreshListView 的列表有头部，位置要减去头部数
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                if (index < 0 || index >= dataBeanList.size()) {
                    return;
                }
                Intent intent = new Intent(mcontext, AuthorInformationActivity.class);
                // The id is sent as a string extra, not as a number.
                intent.putExtra("data", "" + dataBeanList.get(index).getId());
                startActivityForResult(intent, AUTHOR);
            }
        });
    }

    @Override
    protected void getListData() {
        showUncacleBleProcessdialog();
        // The hospital id of the current user limits the list to that hospital's pending people.
        MessageServer.getUserListByAuthorState(tools.getValue("hospital"), page, GET_LSIT_DATA, this);
    }

    @Override
    protected void onGetDataSuc(JSONObject jsonObject) {
        JSONArray rows = jsonObject.optJSONArray("rows");
        // A reply without rows is parsed as an empty array, so no items are added.
        List<ReviewedBean> list = GsonUtils.getList(rows == null ? "[]" : rows.toString(), ReviewedBean.class);
        dataBeanList.addAll(list);
        // A full page of 10 means more may follow, so loading more is enabled; a shorter page
        // allows only pull to refresh.
        listView.setMode(list.size() >= 10 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        adapter.setList(dataBeanList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUTHOR && resultCode == RESULT_OK) {
            //审核过人员，返回时通知上一页刷新
            setResult(RESULT_OK);
        }
    }

    @Override
    protected int getEmpertyViewId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personnel_reviewed_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    static class ReviewedAdapter extends DYSimpleAdapter<ReviewedBean> {

        ReviewedAdapter(Context context, List<ReviewedBean> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.ivAvatar = findView(convertView, R.id.iv_avatar);
                holder.tvName = findView(convertView, R.id.tv_name);
                holder.tvDepart = findView(convertView, R.id.tv_depart);
                holder.tvState = findView(convertView, R.id.tv_state);
                holder.tvTime = findView(convertView, R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReviewedBean bean = list.get(position);
            holder.tvName.setText(AbStrUtil.getNotNullStr(bean.getCnName()));
            holder.tvDepart.setText(AbStrUtil.strContactStr(AbStrUtil.getNotNullStr(bean.getDeptName()), "-", AbStrUtil.getNotNullStr(bean.getWardName())));
            // isAuth 6 marks an edit of already submitted information; every other value shows
            // plain pending.
            holder.tvState.setText(AbStrUtil.getNotNullInt(bean.getIsAuth()) == 6 ? "信息修改待审核" : "待审核");
            holder.tvTime.setText(AbStrUtil.getNotNullStr(bean.getRecvTime()));
            // Empty avatars get the default image explicitly, so a recycled row never keeps the
            // previous person's photo.
            if (!AbStrUtil.isEmpty(bean.getAvatar())) {
                Glide.with(context).load(WebUrl.PIC_DOWNLOAD_URL + bean.getAvatar()).into(holder.ivAvatar);
            } else {
                holder.ivAvatar.setImageResource(R.drawable.default_head);
            }
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.personnel_reviewed_item;
        }

        static class ViewHolder {
            ImageView ivAvatar;
            TextView tvName, tvDepart, tvState, tvTime;
        }
    }
}
