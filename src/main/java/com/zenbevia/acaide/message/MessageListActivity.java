package com.zenbevia.acaide.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.account.AuthorInformationActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.main.adapter.MessageAdapter;
import com.zenbevia.acaide.main.adapter.MessageTageAdapter;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.DropDownDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.MessageDetailListVo;
import com.zenbevia.vo.MessageVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SupervisorQestionVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.improve.SupervisorQesDetitalActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Lists the messages of one type, taken from the "messageType" extra, with paging and an optional
 * tag filter.
 */
public class MessageListActivity extends BasepulltorefreshActivity<MessageDetailListVo.DataBean> {
    DeletDialog2 deletDialog;
    CommonTopView topView;
    MessageTagDialog messageTagDialog;
    MessageTageAdapter messageTageAdapter;
    private static final int UPDATE_STATE = 0x88;
    public static final int JUMP = 0x112;
    private static final int DELETE_MESSAGE = 0x11;
    private static final int IGNORE_ALL_MESSAGE = 0x22;
    private static final int AUTHOR_STATE = 0x99;
    MyHandler myHandler;
    MessageAdapter messageAdapter;
    /**
     * -1 means no delete is pending, and the delete success handler then does nothing.
     */
    int deletePosition = -1;
    Badge badge;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyHandler();
    }

    private void initMyHandler() {
        myHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // The handler holds the activity weakly, so a message that arrives after the
                // activity is gone is dropped.
                Activity activity = myHandler.mactivity.get();
                if (activity == null) return;
                switch (msg.what) {
                    case JUMP:
                        try {
                            // msg.obj must be a DataBean; a wrong type or failed navigation is
                            // caught and only printed.
                            onMessageClick((MessageDetailListVo.DataBean) msg.obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onGetDataSuc(JSONObject response) {
        MessageDetailListVo vo = TaskUtils.gson.fromJson(response.toString(), MessageDetailListVo.class);
        // A full page of 10 or more rows turns on pull-up loading; a shorter page is taken as the
        // last page.
        if (vo.getData() != null && vo.getData().size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Rows are appended, so earlier pages stay in the list.
        if (vo.getData() != null) dataBeanList.addAll(vo.getData());
        // A short but non-empty page gets a footer row holding only text; it sits in dataBeanList
        // and counts in row positions. An empty page adds no footer.
        if (!ListUtils.isEmpty(vo.getData()) && vo.getData().size() < 10) {
            MessageDetailListVo.DataBean emptyBean = new MessageDetailListVo.DataBean("已经全部加载完毕,可查看近6个月记录");
            dataBeanList.add(emptyBean);
        }
        messageAdapter.setList(dataBeanList);
    }

    @Override
    public void onRequestSucesss(int flag, JSONObject tag) {
        super.onRequestSucesss(flag, tag);
        dismissdialog();
        switch (flag) {
            case DELETE_MESSAGE:
                // The row is removed by the position saved when the delete was confirmed.
                if (deletePosition < 0) return;
                dataBeanList.remove(deletePosition);
                messageAdapter.setList(dataBeanList);
                break;
            case IGNORE_ALL_MESSAGE:
                // The confirm dialog stays open until the server accepts the ignore; the list is
                // then reloaded from page 1.
                fristDialog.dismiss();
                page = 1;
                getListData();
                break;
            case UPDATE_STATE:
                // The message opens only after the server confirms it as read; the row is marked
                // read locally first so the list redraws.
                listView.post(() -> {
                    if (updateBean != null) {
                        updateBean.setReadState("1");
                        messageAdapter.setList(dataBeanList);
                        try {
                            onMessageClick(updateBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case AUTHOR_STATE:
                // The badge is made once and reused when the count is fetched again after the
                // review screen returns.
                if (badge == null) {
                    badge = new QBadgeView(this).bindTarget(topView.getRightTextView());
                    badge.setBadgeGravity(Gravity.END | Gravity.TOP);
                    topView.getRightTextView().setPadding(0, 0, AbViewUtil.dp2Px(this, 18), 0);//角标不盖住“待审核”
                }
                // A missing "data" field gives 0.
                badge.setBadgeNumber(tag.optInt("data"));
                break;
        }
    }

    MessageDetailListVo.DataBean updateBean;

    @Override
    protected void onResume() {
        super.onResume();
    }

    List<MessageVo.DataBean.MsgTagsBean> tagsBeanList = new ArrayList<>();

    @Override
    protected void initChildView() {
        isUpdate = false;
        tagsBeanList = new ArrayList<>();
        topView = findView(R.id.topView);
        topView.init(this);
        String messageType = getMessageType();
        // Any type other than 0, 1, 2, 3 or 5 gets the generic task title. Type 0 gets no
        // right-side action.
        if (messageType.equals("0")) {
            topView.setTitle("系统消息");
        } else if (messageType.equals("1")) {
            setUserData(messageType);
        } else if (messageType.equals("2")) {
            setRightListener("工作提醒", "忽略", messageType);
        } else if (messageType.equals("3")) {
            setRightListener("学习考试任务提醒", "忽略", messageType);
        } else if (messageType.equals("5")) {
            setRightListener("汇报提醒", "忽略", messageType);
        } else {
            setRightListener("感控工作任务提醒", "忽略", messageType);
        }
        topView.setBackgroupColor(R.color.new_blue);

        topView.setLeftImageResouce(R.drawable.btn_back_style);
        topView.setTitleColor(this, R.color.white);

        // The position is stored before the request so the success handler can remove that row.
        deletDialog = new DeletDialog2(mcontext, "确认删除此消息？", position -> {
            deletePosition = position;
            MessageServer.deletMessage(this, DELETE_MESSAGE, dataBeanList.get(position).getId());
            deletDialog.dismiss();
        });
        // When no tag list is passed, an empty list is used.
        if (getIntent().getSerializableExtra("tagList") != null)
            tagsBeanList = (List<MessageVo.DataBean.MsgTagsBean>) getIntent().getSerializableExtra("tagList");
        // "全部" with an empty code goes first, so choosing it clears the filter.
        MessageVo.DataBean.MsgTagsBean msgTagsBean = new MessageVo.DataBean.MsgTagsBean();
        msgTagsBean.setTagCode("");
        msgTagsBean.setTagName("全部");
        tagsBeanList.add(0, msgTagsBean);
        messageAdapter = new MessageAdapter(mcontext, dataBeanList, messageType);
        // Picking a tag restarts at page 1 with an emptied list before requesting.
        messageTagDialog = new MessageTagDialog(mcontext, tagsBeanList, (parent, view, position, id) -> {
            showUncacleBleProcessdialog();
            tag = tagsBeanList.get(position).getTagCode();
            page = 1;
            dataBeanList.clear();
            messageAdapter.setList(dataBeanList);
            MessageServer.getMessage(getMessageType(), page, tag, 273, MessageListActivity.this);
            messageTagDialog.dismiss();
        });
        messageTageAdapter = new MessageTageAdapter(mcontext, tagsBeanList);
        listView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClick(new PersonnelAdapter.OnItemClick() {
            @Override
            public void OnItemClick(int position, View view) {
                MessageDetailListVo.DataBean bean = dataBeanList.get(position);
                // Unread messages send a read request first and open from its success handler;
                // read ones open at once.
                if (!bean.getReadState().equals("1")) {
                    updateBean = bean;
                    showUncacleBleProcessdialog();
                    updateMessageStatus(bean.getId());
                } else {
                    try {
                        onMessageClick(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void OnremoveUserByQccenter(int position) {
                // The shown row's position goes into the dialog, which hands it back on confirm.
                deletDialog.show();
                deletDialog.setDeletPosition(position);
            }

            @Override
            public void OnaddUserToQccenter(int position) {

            }
        });
        getListData();
    }

    private void setUserData(String messageType) {
        topView.setTitle("人员提醒");
        int isAdmin = AbStrUtil.getNotNullInt(tools.getValue("is_admin"));
        String postId = tools.getValue("postid");
        // Admins and posts matched by isPostIdzr get a review entry on the right, and ignoring
        // moves to the overlook button. Everyone else gets ignore on the right.
        if (isAdmin > 0 || AbStrUtil.isPostIdzr(AbStrUtil.getNotNullInt(postId))) {
            topView.setRigtext("待审核");
            topView.setRightColor(this, R.color.white);
            topView.onRightClick(this, v -> {
                // Request code 0x01 makes onActivityResult fetch the pending count again.
                startActivityForResult(new Intent(this, PersonnelReviewedActivity.class), 0x01);
            });
            topView.setTvOverlook("忽略");
            topView.onOverLookClick(v -> {
                overLook(messageType);
            });
            // The reply comes back as AUTHOR_STATE and sets the badge.
            MessageServer.getUserCountByAuthorState(tools.getValue("hospital"), tools.getValue("user_id"), AUTHOR_STATE, this);
        } else {
            topView.setRigtext("忽略");
            topView.setRightColor(this, R.color.white);
            topView.onRightClick(this, v -> {
                overLook(messageType);
            });
        }
    }

    public void updateMessageStatus(long messageId) {
        JSONObject object = new JSONObject();
        try {
            // The key is a fixed non-null name, so this catch is not expected to run.
            object.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, UPDATE_STATE, object, "message/readMessage");
    }

    public void setRightListener(String title, String text, String messageType) {
        topView.setTitle(title);
        topView.setRigtext(text);
        topView.setRightColor(this, R.color.white);
        topView.onRightClick(this, v -> {
            overLook(messageType);
        });
    }


    private void overLook(String messageType) {
        // Ignoring marks every unread message of this type as read. The dialog closes from the
        // success handler.
        showFirstDialog(this, "确认忽略后，未读消息将会全部变为已读。", "取消", "确认", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                showprocessdialog();
                MessageServer.ignoreAllMessage(MessageListActivity.this, IGNORE_ALL_MESSAGE, messageType, "");
            }
        });
    }


    /**
     * An empty tag means no tag filter.
     */
    String tag = "";

    @Override
    protected void getListData() {
        showUncacleBleProcessdialog();
        MessageServer.getMessage(getMessageType(), page, tag, 273, MessageListActivity.this);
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

    @Override
    public BaseAdapter getAdapter() {
        return messageTageAdapter;
    }


    /**
     * The drop-down shares the activity's tag adapter, read when the dialog asks for it.
     */
    private class MessageTagDialog extends DropDownDialog<MessageVo.DataBean.MsgTagsBean> {

        public MessageTagDialog(Context context, List<MessageVo.DataBean.MsgTagsBean> data, AdapterView.OnItemClickListener itemClickListener) {
            super(context, data, itemClickListener);

        }

        @Override
        protected BaseAdapter getAdapter() {
            return messageTageAdapter;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x01 comes back from the review screen. AUTHOR_STATE comes back from the task reminder
        // list, and its OK result is passed up and this screen closes.
        if (requestCode == 0x01 && resultCode == RESULT_OK) {
            MessageServer.getUserCountByAuthorState(tools.getValue("hospital"), tools.getValue("user_id"), AUTHOR_STATE, this);
        } else if (requestCode == AUTHOR_STATE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Request code for the author information screens; onActivityResult has no branch for it.
     */
    public static final int UPDATE = 1;

    /**
     * 消息点击事件跳转
     */
    public void onMessageClick(MessageDetailListVo.DataBean bean) throws Exception {
        // Unknown tags do nothing. A null tag throws NullPointerException in the switch, which
        // callers catch.
        switch (bean.getMsgTag()) {
            case "AUTH_001":
                Intent intent = new Intent(mcontext, AuthorInformationActivity.class);
                intent.putExtra("data", "" + bean.getMsgData().getObjId());
                startActivityForResult(intent, UPDATE);
                break;
            case "AUTH_002":
                // An unread AUTH_002 clears stored user data and sends the user to login. The read
                // mark is sent on a background thread and not awaited. A read AUTH_002 only shows
                // the author information.
                if (!bean.getReadState().equals("1")) {
                    UserUtis.clearEditorRes(this);
                    new Thread(() -> {
                        MessageServer.updateMessageStatus(bean.getId());
                    }).start();
                    startActivity(new Intent(this, LoginPhoneActivity.class));
                } else {
                    Intent intent1 = new Intent(this, AuthorInformationActivity.class);
                    intent1.putExtra("data", "" + bean.getMsgData().getObjId());
                    startActivityForResult(intent1, UPDATE);
                }
                break;
            case "AUTH_003":
                StartActivity(this, EstablishingHospitalActivity.class);
                break;
            case "WORK_001":
            case "WORK_003":
                intent = new Intent(mcontext, SupervisorQesDetitalActivity.class);
                SupervisorQestionVo.DataBean dataBean = new SupervisorQestionVo.DataBean();
                dataBean.setId(AbStrUtil.getNotNullInt(bean.getMsgData().getObjId()));
                intent.putExtra("data", dataBean);
                startActivity(intent);
                break;
            case "WORK_004":
                // A stored flag of 1 selects the XH problem screen; any other value selects the
                // older one.
                if (tools.getValue_int("isPdcaVersion") == 1) {
                    ProblemDataXhVo dataBean1 = new ProblemDataXhVo();
                    dataBean1.setId(AbStrUtil.getNotNullInt(bean.getMsgData().getObjId()));
                    intent = new Intent(mcontext, ProblemProgressXHAcivity.class);
                    intent.putExtra("data", dataBean1);
                    startActivity(intent);
                } else {
                    intent = new Intent(mcontext, ProblemProgressAcivity.class);
                    ProblemDataVo problemVo = new ProblemDataVo();
                    problemVo.setId(AbStrUtil.getNotNullInt(bean.getMsgData().getObjId()));
                    intent.putExtra("data", problemVo);
                    startActivity(intent);
                }
                break;
            case "SYS_002":
                Map<String, String> map = new HashMap();
                map.put("msgTag", bean.getMsgData().getMsgTag());
                // objId is filled from msgData's id, not from objId.
                map.put("objId", bean.getMsgData().getId() + "");
                String url = AbStrUtil.getUrl(WebUrl.SYS_DATAIL, map, false);
                intent = new Intent(mcontext, WebMainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case "WORK_INDEX_001":
                Map<String, String> map1 = new HashMap();
                map1.put("source", "1");
                // Without a message URL nothing opens.
                if (AbStrUtil.isEmpty(bean.getMsgUrl())) return;
                url = AbStrUtil.getUrl(bean.getMsgUrl(), map1, false);
                intent = new Intent(mcontext, WebMainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case "EDU_TYPE_1":
            case "EDU_TYPE_2":
            case "REPORT_1":
                intent = new Intent(mcontext, WebMainActivity.class);
                // Without an open URL nothing opens.
                if (!AbStrUtil.isEmpty(bean.getMsgData().getOpenUrl())) {
                    intent.putExtra("url", bean.getMsgData().getOpenUrl());
                    startActivity(intent);
                }
                break;
            case "SYS_001":
            case "TAG_001":
                intent = new Intent(mcontext, ReportWebViewDemo.class);
                // The URL must contain "http", or nothing opens.
                if (!AbStrUtil.isEmpty(bean.getMsgUrl()) && bean.getMsgUrl().contains("http")) {
                    intent.putExtra("url", bean.getMsgUrl());
                    intent.putExtra("title", bean.getMsgTitle());
                    startActivity(intent);
                }
                break;
            case "TASK_HAND":
            case "TASK_CHECK":
            case "TASK_EXZAM":
            case "TASK_STUDY":
                intent = new Intent(this, TaskReminderListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("msgData", bean.getMsgData());
                intent.putExtras(bundle);
                // Uses AUTHOR_STATE as the request code so an OK result closes this list too.
                startActivityForResult(intent, AUTHOR_STATE);
                break;
        }

    }

    private String getMessageType() {
        // A missing extra does not give null, so the equals calls on the type do not throw.
        return AbStrUtil.getNotNullStr(getIntent().getStringExtra("messageType"));
    }
}
