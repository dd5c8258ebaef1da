/*
 * Shows the task-reminder entries for one message and routes a tapped entry to the screen for its
 * task type. The message passed in under "msgData" supplies the time, task type and user id that
 * getListData sends to MessageServer. onGetDataSuc parses the "data" array of the reply and
 * appends the rows to the inherited dataBeanList, which TaskReminderAdapter renders. Row taps come
 * back through the PersonnelAdapter.OnItemClick listener set in initChildView. Depending on the
 * task type, a tap opens hand hygiene, opens a study web page, or closes this screen with
 * RESULT_OK.
 */
package com.zenbevia.acaide.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.MessageDetailListVo;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 任务提醒列表
 */
public class TaskReminderListActivity extends BasepulltorefreshActivity<MessageDetailListVo.DataBean.MsgDataBean> {
    TaskReminderAdapter adapter;
    MessageDetailListVo.DataBean.MsgDataBean msgData;
    CommonTopView topView;
    @Override
    protected void initChildView() {
        // The launching intent must carry extras holding a "msgData" parcelable, or this line
        // throws. getListData reads msgData, so it depends on this line having run first.
        msgData = (MessageDetailListVo.DataBean.MsgDataBean)getIntent().getExtras().getParcelable("msgData");
        topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("感控任务提醒");
        topView.setBackgroupColor(R.color.new_blue);
        topView.setLeftImageResouce(R.drawable.btn_back_style);
        topView.setTitleColor(this, R.color.white);
        // The adapter is built on the inherited dataBeanList itself, so rows appended to that list
        // appear after notifyDataSetChanged.
        adapter = new TaskReminderAdapter(mcontext, dataBeanList);
        // Only pull-down refresh is enabled, so there is no pull-up paging.
        listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // Only OnItemClick does anything here. The other two callbacks stay empty because
        // TaskReminderAdapter never calls them.
        adapter.setOnItemClick(new PersonnelAdapter.OnItemClick() {
            @Override
            public void OnItemClick(int position, View view) {
                // The switch is on a String, so a null task type throws. A type outside the four
                // cases does nothing.
                switch (dataBeanList.get(position).getTaskType()){
                    case "hand":
                        Intent intent = new Intent();
                        intent.setClass(mcontext, HandHygieneActivity.class);
                        intent.putExtra("toolsId", 400340);
                        intent.putExtra("toolCode", "WHOHH");
                        startActivity(intent);
                        break;
                    case "exzam":
                        // "exzam" and "study" build the same query (the logged-in user_id plus
                        // source "0") and differ only in the base URL they pass to
                        // AbStrUtil.getUrl.
                        Map<String, String> maps = new HashMap<String, String>();
                        maps.put("userId", tools.getValue("user_id"));
                        maps.put("source", "0");
                        String srlkhUrl = AbStrUtil.getUrl(WebUrl.STUDY_SRLKH, maps, true);
                        Intent srlkhIntent = new Intent(mcontext, WebMainActivity.class);
                        srlkhIntent.putExtra("url", srlkhUrl);
                        startActivity(srlkhIntent);
                        break;
                    case "study":
                        Map<String, String> ksmaps = new HashMap<String, String>();
                        ksmaps.put("userId", tools.getValue("user_id"));
                        ksmaps.put("source", "0");
                        String ksurl = AbStrUtil.getUrl(WebUrl.STUDY_KS, ksmaps, true);
                        Intent webIntent = new Intent(mcontext, WebMainActivity.class);
                        webIntent.putExtra("url", ksurl);
                        startActivity(webIntent);
                        break;
                    case "check":
                        // "check" opens no screen. It reports RESULT_OK to the caller and closes
                        // this list, leaving the caller to act.
                        setResult(RESULT_OK);
                        finish();
                        break;
                }

            }

            @Override
            public void OnaddUserToQccenter(int mPosition) {

            }

            @Override
            public void OnremoveUserByQccenter(int mPosition) {

            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void getListData() {
        showUncacleBleProcessdialog();
        // The request id 273 and this activity as callback go to MessageServer together with the
        // three message fields.
        MessageServer.getLogByMessageInfo(msgData.getTime(),msgData.getTaskType(),msgData.getUserId(),273,this);
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject obj) {
        if(obj.optJSONArray("data").toString().isEmpty())
            return;
        List<MessageDetailListVo.DataBean.MsgDataBean> listVos = GsonUtils.getList(obj.optJSONArray("data").toString(), MessageDetailListVo.DataBean.MsgDataBean.class);
        listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // The rows are appended, not swapped in, and then the shared list is redrawn.
        dataBeanList.addAll(listVos);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getEmpertyViewId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_type_list;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }



    /**
     * Binds each reminder row to its time, a fixed task icon, highlighted content and a title, and
     * forwards row taps to the listener given through setOnItemClick.
     */
    private class TaskReminderAdapter extends DYSimpleAdapter<MessageDetailListVo.DataBean.MsgDataBean> {

        PersonnelAdapter.OnItemClick onItemClick;

        public TaskReminderAdapter(Context context, List<MessageDetailListVo.DataBean.MsgDataBean> datas) {
            super(context, datas);
        }
        @Override
        public int getLayoutId() {
            return R.layout.message_adapter_work;
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            final MessageDetailListVo.DataBean.MsgDataBean messageVo =(MessageDetailListVo.DataBean.MsgDataBean)getItem(position);
            final ViewHolder holder;
            // Inflates and looks up the child views only when there is no recycled view. The
            // lookups are cached in the view's tag and reused on later binds.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.llMain = (LinearLayout) findView(convertView, R.id.ll_main);
                holder.llMenu = (LinearLayout) findView(convertView, R.id.ll_menu);
                holder.timeTv = (TextView) findView(convertView, R.id.timeTv);
                holder.title = (TextView) findView(convertView, R.id.title);
                holder.ivHead = (ImageView) findView(convertView, R.id.iv_head);
                holder.typeView = (TextView) findView(convertView, R.id.typeView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final View itemView = convertView;
            // The listener is rebuilt on every bind so that a recycled view reports its current
            // position. onItemClick must be set before the first tap, which initChildView does
            // before setAdapter.
            holder.llMain.setOnClickListener(v ->
                    onItemClick.OnItemClick(position, itemView));
            holder.llMenu.setVisibility(View.GONE);
            // The time is shown to the minute with the pattern "yyyy-MM-dd HH:mm".
            holder.timeTv.setText(DateUtil.getDateToString(messageVo.getTime(),"yyyy-MM-dd HH:mm"));
            // Any exception while filling the row is only printed, and the partly filled view is
            // still returned.
            try {
                holder.ivHead.setImageResource(R.drawable.iv_task_small);
                String content = AbStrUtil.getNotNullStr(messageVo.getContent());
                // The content, with null replaced by AbStrUtil.getNotNullStr, goes through
                // AbViewUtil.setTextColorIndex with the "#" marker before it is shown.
                holder.title.setText(AbViewUtil.setTextColorIndex(TaskReminderListActivity.this,content, "#",true));
                holder.typeView.setText(AbStrUtil.getNotNullStr(messageVo.getTitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {
            TextView typeView;
            ImageView ivHead;
            LinearLayout llMain, llMenu;
            TextView timeTv, title;
        }
        public void setOnItemClick(PersonnelAdapter.OnItemClick listener) {
            onItemClick = listener;
        }
    }
}
