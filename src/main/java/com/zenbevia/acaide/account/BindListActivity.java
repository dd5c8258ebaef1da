/*
 * Shows the account-management screen: a list of third-party accounts with their bind state, a
 * WeChat bind flow for unbound rows, and a switch that stores a local data-encryption flag.
 * initView wires the views, registers an EventManager listener and requests the bind list. A
 * "wx_author_suc" event starts a chain: testGet trades the authorization reply for an access token
 * at the oauth2 endpoint, then fetches the user profile, and sumbmitThirdBind posts that profile
 * with the token to the server. Server replies come back through the RequestInterface callbacks,
 * told apart by request code, and a bind or unbind success reloads the list. The listener
 * registered in initView is removed in onDestroy.
 */
package com.zenbevia.acaide.account;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.MyDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.tencentUtils.Util;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.FileSaveAndreadUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.BindInfoVo;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindListActivity extends BaseCommonTopActivity
        implements View.OnClickListener, RequestInterface {
    @Override
    public int getLayoutId() {
        return R.layout.bindlist_layout;
    }

    @Override
    public String getTopTitle() {
        return "账号管理";
    }

    @Override
    public void initBaseData() {

    }

    @Override
    public void back() {
        finish();
    }

    BindAdapter bindAdapter;
    private TextView phoneHasRegister;
    SwitchButton btnTheLock;
    ImageView ivTheLock;
    ListView listView;
    TextView switchPhone;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored mobile on every resume so a value saved while another screen was on
        // top is shown; the null check skips this when the view has not been looked up yet.
        if (phoneHasRegister != null) {
            phoneHasRegister.setText(AbStrUtil.conterPhone(tools.getValue("mobile")));
        }
    }

    @Override
    public void initView() {
        // The data-security section is made visible only when the stored "state" value parses to
        // 1; any other value leaves the layout's own visibility.
        int loginType = AbStrUtil.getNotNullInt(tools.getValue("state"));
        if (loginType == 1) {
            findView(R.id.ll_data_security).setVisibility(View.VISIBLE);
        }
        findView(R.id.phoneLay).setOnClickListener(this);
        myDialog = new MyDialog(this, R.style.SelectDialog);
        phoneHasRegister = (TextView) findView(R.id.userName);
        btnTheLock = (SwitchButton) findView(R.id.btn_the_lock);
        phoneHasRegister.setText(AbStrUtil.conterPhone(tools.getValue("mobile")));
        listView = (ListView) findView(R.id.listView);
        ivTheLock = (ImageView) findView(R.id.iv_the_lock);
        // The adapter holds this same list instance; getBindList refills it in place and notifies,
        // so the field must not be reassigned.
        bindAdapter = new BindAdapter(mcontext, list);
        listView.setAdapter(bindAdapter);
        // Only the "wx_author_suc" action is handled; any other action is ignored.
        notifyListener = new EventManager.OnNotifyListener() {

            @Override
            public void onNotify(Object obj, String action) {
                switch (action) {
                    case "wx_author_suc":
                        BaseResp respData = (BaseResp) obj;
                        JSONObject jsonObject;
                        Gson gson = TaskUtils.gson;
                        try {
                            // Gson turns the BaseResp fields into JSON so WxUtils can read them by
                            // name; a JSONException ends the bind chain with only a stack trace.
                            jsonObject = new JSONObject(gson.toJson(respData));
                            RequestParams wxInfo = WxUtils.getWxInfo(jsonObject);
                            testGet(wxInfo, "https://api.weixin.qq.com/sns/oauth2/access_token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }

            }
        };
        switchPhone = (TextView) findView(R.id.switchPhone);
        switchPhone.setOnClickListener(this);
        findView(R.id.login_out).setOnClickListener(this);

        //判断本地储存的是否开启数据加密
        int state = AbStrUtil.getNotNullInt(FileSaveAndreadUtil.readFile(this, "secret_related"));
        // setChecked runs before the listener is attached, so the initial state neither rewrites
        // the file nor swaps the icon.
        btnTheLock.setChecked(state == 1);
        // Each toggle writes "1" or "0" to the file at once and swaps the lock icon to match.
        btnTheLock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ivTheLock.setImageResource(R.drawable.the_lock_sel);
                FileSaveAndreadUtil.saceFile(this, "1", "secret_related");

            } else {
                ivTheLock.setImageResource(R.drawable.the_lock_nol);
                FileSaveAndreadUtil.saceFile(this, "0", "secret_related");

            }
        });
        // Paired with unRegisterListener in onDestroy.
        EventManager.getInstance().registerListener(notifyListener);
        getBindList();
    }


    /**
     * Access token saved by the oauth2 step and read when the userinfo reply arrives, so it
     * carries state between the two GETs.
     */
    String token;

    /**
     * Two-step chain driven by the URL: a reply to a URL containing "oauth2" yields the token and
     * triggers the userinfo GET; any other reply is taken as the profile and submitted for
     * binding.
     */
    private void testGet(RequestParams params, String url) {
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Posting through listView runs the JSON handling and the next request on the main
                // thread.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.contains("oauth2")) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(responseInfo.result.toString());
                                token = jsonObject.getString("access_token");
                                // These reads keep no value, but a missing key throws
                                // JSONException and stops the chain before the userinfo request.
                                jsonObject.getString("expires_in");
                                jsonObject.getString("openid");
                                RequestParams wxUserinfo = WxUtils.getWxUserinfo(jsonObject);
                                testGet(wxUserinfo, "https://api.weixin.qq.com/sns/userinfo");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(responseInfo.result.toString());
                                sumbmitThirdBind(jsonObject, "WeChat", token);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure of either GET only shows the library's message.
                ToastUtil.showMessage(msg.toString());

            }
        });
    }

    /**
     * Adds appType and accessToken to the profile JSON itself and copies its "nickname" into
     * "nickName", then posts it with request code BIND_SUCESS; the progress dialog shown here is
     * closed by the callbacks.
     */
    private void sumbmitThirdBind(JSONObject jsonObject, String appType, String accessToken) {
        Util.showProgressDialog(mcontext);
        try {
            jsonObject.put("appType", appType);
            jsonObject.put("accessToken", accessToken);
            jsonObject.put("nickName", jsonObject.getString("nickname"));
            MainBizImpl.getInstance().onComomReq(this, BIND_SUCESS, jsonObject, "account/bindThirdAccount");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_out:
                // The logout dialog opens only when ClickUtils.isFastClick(500) returns true.
                if (ClickUtils.isFastClick(500)) {
                    if (myDialog != null) {
                        myDialog.show();
                    }

                }
                break;
            case R.id.switchPhone:
                StartActivity(this, SwitchPhoneActivity.class);
                break;
            case R.id.phoneLay:
                StartActivity(this, FindPasswordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Backing data for BindAdapter, replaced in place by the GET_SUCESS callback.
     */
    List<BindInfoVo.DataBean> list = new ArrayList();

    void getBindList() {
        JSONObject jsonObject = new JSONObject();
        // The list request carries an empty JSON body.
        MainBizImpl.getInstance().onComomReq(this, this, GET_SUCESS, jsonObject, "user/getUserBindAccount");

    }

    /**
     * These codes only tell the callbacks which request a reply belongs to.
     */
    private static final int
            GET_SUCESS = 273;
    private static final int
            BIND_SUCESS = 274;
    private static final int
            UNBIND_SUCESS = 275;

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        // Every reply path dismisses the progress dialog first.
        Util.dismissDialog();
        switch (requestCode) {
            case GET_SUCESS:
                Log.d("stringjson", json.toString());
                Gson gson = new Gson();
                BindInfoVo bindInfoVo = gson.fromJson(json.toString(), BindInfoVo.class);
                // Clear then addAll keeps the adapter's list instance while replacing its rows.
                list.clear();
                list.addAll(bindInfoVo.getData());
                bindAdapter.notifyDataSetChanged();
                break;
            case BIND_SUCESS:

                // Reloading after a bind brings the row's state and nickname up to date.
                getBindList();
                ToastUtil.showMessage("微信绑定成功");
                break;
            case UNBIND_SUCESS:
                ToastUtil.showMessage("微信解除绑定成功");
                getBindList();
                break;

        }

    }

    @Override
    public void onRequestErro(String errMessage, int errorCode) {
        Util.dismissDialog();
        // No request code reaches this callback, so the same dialog title is shown for any failed
        // request.
        showWelcomedialog(this, "绑定失败", errMessage, null);

    }

    @Override
    public void onRequestFail(int requestCode) {
        Util.dismissDialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");

    }


    /**
     * One row per account type; a row's tap starts WeChat authorization when that account is not
     * bound.
     */
    class BindAdapter extends DYSimpleAdapter<BindInfoVo.DataBean> {
        public BindAdapter(Context context, List<BindInfoVo.DataBean> lists) {
            super(context, lists);

        }


        @Override
        public int getLayoutId() {
            return R.layout.bind_item;
        }

        /**
         * Reassigned on each setView call, so it holds only the row last drawn; each row keeps its
         * own holder in its tag.
         */
        ViewHolder viewHolder;

        @Override
        protected View setView(int position, View v, ViewGroup parent) {
            BindInfoVo.DataBean bean = (BindInfoVo.DataBean) getItem(position);
            // A new row is inflated once and its holder kept in the tag; recycled rows reuse that
            // holder.
            if (v == null) {
                viewHolder = new ViewHolder();
                v = layoutInflater.inflate(getLayoutId(), parent, false);
                viewHolder.img = (ImageView) findView(v, R.id.img);
                viewHolder.bind_name = (TextView) findView(v, R.id.bind_name);
                viewHolder.bind_state = (TextView) findView(v, R.id.bind_state);
                viewHolder.bind_id = (TextView) findView(v, R.id.bind_id);
                viewHolder.bind_nickname = (TextView) findView(v, R.id.bind_nickname);
                viewHolder.statelay = (LinearLayout) findView(v, R.id.statelay);
                viewHolder.img2 = (ImageView) findView(v, R.id.img2);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            String appType = bean.getAppType();
            // Icons exist only for "QQ" and "WeChat"; other appType values leave the image as it
            // is.
            switch (appType) {
                case "QQ":
                    viewHolder.img.setImageDrawable(ContextCompat.getDrawable(BindListActivity.this.mcontext, R.drawable.qq_share));

                    break;

                case "WeChat":
                    viewHolder.img.setImageDrawable(ContextCompat.getDrawable(BindListActivity.this.mcontext, R.drawable.wechat_green));

                    break;
            }
            // Set on every bind, capturing this row's bean; any row whose isBind isn't 1 starts
            // WeChat authorization, whatever its appType, and bound rows ignore the tap.
            viewHolder.statelay.setOnClickListener((View view) -> {
                        if (bean.getIsBind() != 1) {
                            //调用微信授权登录
                            wxLogin();
                        }
                    }
            );
            viewHolder.bind_name.setText(bean.getAppTitle());
            viewHolder.bind_nickname.setText(bean.getNickName());
            // Both branches set the text, color, background and img2 visibility, so a recycled row
            // never keeps the other state's styling.
            if (bean.getIsBind() == 1) {
                viewHolder.bind_state.setText("已绑定");
                viewHolder.bind_state.setTextColor(ContextCompat.getColor(BindListActivity.this.mcontext, R.color.black_66666));
                viewHolder.statelay.setBackgroundResource(R.drawable.gray_line_buttton);
                viewHolder.img2.setVisibility(View.VISIBLE);

            } else {
                viewHolder.bind_state.setText("马上绑定");
                viewHolder.statelay.setBackgroundResource(R.drawable.red_line_buttton);
                viewHolder.bind_state.setTextColor(ContextCompat.getColor(BindListActivity.this.mcontext, R.color.light_red));
                viewHolder.img2.setVisibility(View.GONE);


            }


            return v;
        }

        class ViewHolder {
            ImageView img;
            TextView bind_id;
            TextView bind_name;
            TextView bind_state;
            TextView bind_nickname;
            LinearLayout statelay;
            ImageView img2;
        }

    }

    /**
     * Asks for confirmation; the right button closes the dialog, shows progress and sends the
     * unbind for this row's appType, while the left button only closes it.
     */
    private void clickUnBind(BindInfoVo.DataBean bind) {
        showFirstDialog(this, "确定要解除" + bind.getAppTitle() + "绑定?", "取消", "确定", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                fristDialog.dismiss();
                Util.showProgressDialog(mcontext);
                unBind(bind.getAppType());
            }
        });

    }

    private void unBind(String appType) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only logged; the request is still sent with whatever keys were
        // put.
        try {
            jsonObject.put("userId", tools.getValue("user_id"));
            jsonObject.put("appType", appType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, this, UNBIND_SUCESS, jsonObject, "account/bindThirdAccount");

    }

    MyDialog myDialog;
    EventManager.OnNotifyListener notifyListener;

    /**
     * The authorization reply is not returned here; this screen goes on only when the
     * wx_author_suc event reaches the listener from initView.
     */
    public void wxLogin() {
        if (!MyAppliaction.getWxApi().isWXAppInstalled()) {
            ToastUtil.showMessage("您还未安装微信客户端");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";//用于授权，获取授权码
            req.state = "diandi_wx_login";//自定义信息
            MyAppliaction.getWxApi().sendReq(req);   //向微信发送请求信息
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super stops later events from reaching a destroyed screen.
        Util.dismissDialog();
        EventManager.getInstance().unRegisterListener(notifyListener);
        super.onDestroy();
    }
}
