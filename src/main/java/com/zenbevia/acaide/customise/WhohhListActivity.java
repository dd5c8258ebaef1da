/*
 * Shows a pull-to-refresh list of setup checklist items fetched from the server and lets the user
 * act on them. Tapping a row routes on the item's url: "org" asks the server whether the user is
 * an administrator before opening the organization screen, "share" builds an invite link, and
 * "audit" opens personnel review. Tapping an item's state marks it finished through a request
 * whose reply comes back to onRequestSucesss. The adapter stores the tapped index in
 * positionAdapter, and the success handler reads it to update that row, so the two must stay
 * paired per request.
 */
package com.zenbevia.acaide.customise;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.acaide.hospital.organization.OrganizationUnitActivity;
import com.zenbevia.acaide.message.PersonnelReviewedActivity;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.UserChecklistInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WhohhListActivity extends BasepulltorefreshActivity<UserChecklistInfo> {

    CommonTopView topView;
    WHOListAdapter adapter;
    /**
     * Request codes passed to onComomReq and matched in onRequestSucesss to tell the replies
     * apart.
     */
    private static final int INSERT = 0x182;
    private static final int UPDATE_USERINFO = 0x220;
    /**
     * 当前用户是否属于行政人员
     */
    private static final int SAUSERADMINSTATEOK = 0x1;

    /**
     * Copy of the branch list; the branch dialog's click position indexes into it, so it must keep
     * the same order as the list given to the dialog.
     */
    List<HospitalAreaVo.DataBean> hosAreaList = new ArrayList<>();
    private HosAreaDialog hosAreaDialog;
    private int positionAdapter;

    @Override
    protected void initChildView() {
        topView = (CommonTopView) findView(R.id.topView);
        topView.init(this);
        topView.setTitle("使用前需完成事项清单");
        adapter = new WHOListAdapter(mcontext, dataBeanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent1, view1, position1, id1) -> {

            // Click positions run one ahead of the data index, so row position 1 reads element 0.
            switch (dataBeanList.get(position1 - 1).getUrl()) {
                case "org":
                    showprocessdialog();
                    checkUserPermissions();

                    break;

                case "share":
                    Map<String, String> parmas = new HashMap<>();
                    parmas.put("userId", tools.getValue("user_id")); //员工Id
                    parmas.put("entryId", "Invite");
                    parmas.put("appCode", "qygk"); //应用
                    parmas.put("comId", tools.getValue("hospital"));
                    String url = AbStrUtil.getUrl(WebUrl.INVITE_TO_JOIN, parmas, true);
                    showShare(url, "工作间", true, "我们在用" + getString(R.string.app_name) + "进行医院感控管理，快来加入吧!");
                    break;

                case "audit":
                    StartActivity(this, PersonnelReviewedActivity.class);
                    break;
                default:
                    break;
            }


        });
        hosAreaList.addAll(HospitalAreaVo.getHospitalAreaVoList(this));

        // The dialog is built once here and only shown from the permission reply when more than
        // one branch exists.
        hosAreaDialog = new HosAreaDialog(this, "选择分院", HospitalAreaVo.getHospitalAreaVoList(this), (parent, view, position, id) -> {
            hosAreaDialog.dismiss();
            Intent intent = new Intent(WhohhListActivity.this, OrganizationUnitActivity.class);
            intent.putExtra("branchName", "" + hosAreaList.get(position).getDeptName());
            intent.putExtra("branchId", "" + hosAreaList.get(position).getId());
            startActivity(intent);

        });

    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {
        super.onRequestSucesss(requestCode, result);
        switch (requestCode) {
            case INSERT:
                // positionAdapter was set by the state click just before the request, so this
                // marks that same row as finished.
                dataBeanList.get(positionAdapter).setIsSelected(1);
                adapter.notifyDataSetChanged();
                ToastUtil.showMessage("您已完成该事项清单！");
                break;
            case UPDATE_USERINFO:
                //1:表示为行政人员
                if (AbStrUtil.getNotNullInt(result.optString("data")) == SAUSERADMINSTATEOK) {
                    // One branch opens the organization screen directly with the stored current
                    // branch, several branches show the picker, and none shows a tip.
                    if (HospitalAreaVo.getHospitalAreaVoList(this).size() > 0) {
                        if (HospitalAreaVo.getHospitalAreaVoList(this).size() == 1) {
                            Intent intent = new Intent(this, OrganizationUnitActivity.class);
                            intent.putExtra("branchName", tools.getValue("currentBranchName"));
                            intent.putExtra("branchId", tools.getValue("currentBrachId"));
                            startActivity(intent);
                        } else {
                            hosAreaDialog.showCenter();
                        }
                    } else {
                        showWelcomeDialog("贵院未设置院区，请联系管理员到后台“院区管理”进行设置!");
                    }

                } else {
                    showWelcomeDialog(getString(R.string.str_not_administrator));
                }
                break;
            default:
                break;
        }

    }

    public void showWelcomeDialog(String text) {
        DyUtils.showTips(this, text);
    }


    /**
     * Sends an empty body; the reply arrives under UPDATE_USERINFO and decides the routing in
     * onRequestSucesss.
     */
    public void checkUserPermissions() {
        JSONObject object = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this, this, UPDATE_USERINFO, object, "user/checkUserPermissions");

    }

    @Override
    protected int getEmpertyViewId() {
        return 0;
    }

    @Override
    protected void getListData() {
        showprocessdialog();
        JSONObject object = new JSONObject();
        // Uses the overload without an explicit callback argument, tagged with request code 273.
        MainBizImpl.getInstance().onComomReq(this, 273, object, "sale/queryUserChecklistInfoByParam");

    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject result) {
        if (result.optJSONArray("data").toString().isEmpty()) {
            return;
        }

        List<UserChecklistInfo> data = GsonUtils.getList(result.optJSONArray("data").toString(), UserChecklistInfo.class);
        // A batch of ten or more enables pulling up as well as down; for example 10 items give
        // BOTH while 9 allow only pull-down refresh.
        if (!data.isEmpty() && data.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Appends to the shared list rather than replacing it.
        dataBeanList.addAll(data);
        adapter.notifyDataSetChanged();

    }


    /**
     * The reply is delivered to ri under INSERT; only when ri is this activity does
     * onRequestSucesss mark the row. A JSONException can only come from building the params, in
     * which case no request is sent.
     */
    public void insertUnfinishedChecklistByParam(int id, RequestInterface ri) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            MainBizImpl.getInstance().onComomReq(ri, INSERT, params, "sale/insertUnfinishedChecklistByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private class WHOListAdapter extends DYSimpleAdapter<UserChecklistInfo> {

        public WHOListAdapter(Context context, List<UserChecklistInfo> listData) {
            super(context, listData);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            final UserChecklistInfo item = (UserChecklistInfo) getItem(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.address = (LinearLayout) findView(convertView, R.id.ll_address);
                holder.cope = (TextView) findView(convertView, R.id.tv_cope);
                holder.identity = (TextView) findView(convertView, R.id.tv_identity);
                holder.tvSuggesturl = (TextView) findView(convertView, R.id.tv_suggesturl);
                holder.state = (TextView) findView(convertView, R.id.tv_state);
                holder.tvTitle = (TextView) findView(convertView, R.id.tv_title);
                holder.tvSummary = (TextView) findView(convertView, R.id.tv_summary);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Listeners are set on every bind, not only at inflation, so a recycled row acts on
            // the item and position it shows now.
            holder.cope.setOnClickListener(v -> {
                AbStrUtil.copy(item.getSuggestUrl(), context);
                ToastUtil.showMessage("复制成功");
            });
            holder.state.setOnClickListener(v -> {
                // An unfinished item records its position before the request, so the reply updates
                // that row; a finished one only shows a toast.
                if (item.getIsSelected() != 1) {
                    positionAdapter = position;
                    insertUnfinishedChecklistByParam(item.getId(), WhohhListActivity.this);
                } else {
                    ToastUtil.showMessage("您已完成该事项清单！");
                }
            });

            // isSelected equal to 1 means finished: orange text and the filled icon; any other
            // value uses the plain icon and list colour.
            if (item.getIsSelected() == 1) {
                holder.state.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.state), null, null, null);
                holder.state.setTextColor(ContextCompat.getColor(mcontext, R.color.color_ff8032));
            } else {
                holder.state.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.state_nol), null, null, null);
                holder.state.setTextColor(ContextCompat.getColor(mcontext, R.color.list_content));
            }
            holder.identity.setText(item.getLimitOperCN());
            holder.tvTitle.setText(item.getTitle());
            holder.tvSummary.setText(item.getSummary());
            // The row holding the address and copy button is hidden when there is no suggest URL.
            if (AbStrUtil.isEmpty(item.getSuggestUrl())) {
                holder.address.setVisibility(View.GONE);
            } else {
                holder.address.setVisibility(View.VISIBLE);
            }
            try {
                String print = "后台地址: " + AbStrUtil.getNotNullStr(item.getSuggestUrl());
                SpannableStringBuilder style = new SpannableStringBuilder(print);
                // Colours from the first space to the end, covering the URL and the space before
                // it; for "后台地址: abc" the span runs from index 5 to 9.
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.top_color)), print.indexOf(" "), print.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.tvSuggesturl.setText(style);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.whohh_list_item;
        }

        class ViewHolder {
            TextView tvTitle;
            TextView tvSummary;
            LinearLayout address;
            TextView cope;
            TextView state;
            TextView identity;
            TextView tvSuggesturl;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.whohh_list_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }
}
