/*
 * Shows a hospital's department classifications for the branch given in the launching intent's
 * "branchId" extra. The user can filter them, add a custom one, delete custom ones, or pick one to
 * return to the caller. initView starts two requests, and their responses arrive in
 * onRequestSucesss. That method fills the full lists defultList and userDefinedList, copies them
 * into the filtered lists the two adapters display, and fills fastDefultList for the quick-tag
 * popup. Adding or deleting sends a request whose success reloads the data through getClassify,
 * and picking a row sets result code 279 and finishes.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.base.BaseDataVoAdpter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.SwipeLayout;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.UnitClassfyVo;
import com.zenbevia.vo.UnitClassifyVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诊疗科室
 *
 */
public class UnitCaculateClassyActivity extends BaseActivity implements RequestInterface, View.OnClickListener {
    /**
     * Request ids passed to onComomReq and handed back to onRequestSucesss and the error
     * callbacks; the switch there tells the responses apart only because these values differ.
     */
    private static final int GET_CLASSIFY_SUC = 1911;
    private static final int GET_FAST_CLASSIFY_SUC = 1912;
    private static final int ADD_SUC = 1913;
    private static final int DELET_SUC = 1920;
    CommonTopView topView;
    ListView gv_user_defined, list_defult_defined;
    DefultDefinedAdapter defultAdapter;
    ClassSwipAdapter userDefinAdaptrer;
    LinearLayout ll_dialog, ll_fast_pop;
    EditText name_edt;
    TextView fast_class_txt;
    Button confirm, cancle;
    UnitClassifyVo classifyVo;
    /**
     * defultList and userDefinedList keep the last loaded data, while autoDefultList and
     * autouserDefinedList are the lists the adapters were built on. The auto lists are only
     * cleared and refilled in place: assigning new lists would leave the adapters holding the old
     * objects.
     */
    List<UnitClassfyVo.DataBean> defultList = new ArrayList<UnitClassfyVo.DataBean>();
    List<UnitClassfyVo.DataBean> userDefinedList = new ArrayList<UnitClassfyVo.DataBean>();
    List<UnitClassfyVo.DataBean> autoDefultList = new ArrayList<UnitClassfyVo.DataBean>();
    List<UnitClassfyVo.DataBean> autouserDefinedList = new ArrayList<UnitClassfyVo.DataBean>();
    /**
     * Choices for the quick-tag popup, holding not-related entries followed by template entries.
     */
    List<UnitClassfyVo.DataBean> fastDefultList = new ArrayList<UnitClassfyVo.DataBean>();
    /**
     * Tag chosen in the popup; its id, code, name and template type become the parent fields of a
     * department sent by addDepart.
     */
    UnitClassfyVo.DataBean fastClassVo;
    LinearLayout ll_user_defined;
    View popView;
    private PopupWindow popLeft;
    private EditText searchEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_caculate_class_lay);
        initView();
    }

    /**
     * Adapters are created over the empty filtered lists before any request is sent, so each
     * response only has to refill those lists and call notifyDataSetChanged.
     */
    private void initView() {
        fastClassVo = new UnitClassfyVo.DataBean();
        topView = (CommonTopView) findView(R.id.topView);
        topView.setRigtext("添加");
        topView.init(this);
        // The right-hand "添加" button shows the add form when it is hidden and hides it when it is
        // visible.
        topView.onRightClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_dialog.setVisibility(ll_dialog.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);


            }
        });
        gv_user_defined = (ListView) findView(R.id.gv_user_defined);
        list_defult_defined = (ListView) findView(R.id.list_defult_defined);
        defultAdapter = new DefultDefinedAdapter(mcontext, autoDefultList);
        userDefinAdaptrer = new ClassSwipAdapter(mcontext, autouserDefinedList);
        gv_user_defined.setAdapter(userDefinAdaptrer);
        list_defult_defined.setAdapter(defultAdapter);
        ll_dialog = (LinearLayout) findView(R.id.ll_dialog);
        confirm = (Button) findView(R.id.confirm);
        confirm.setOnClickListener(this);
        cancle = (Button) findView(R.id.cancle);
        cancle.setOnClickListener(this);
        name_edt = (EditText) findView(R.id.name_edt);
        fast_class_txt = (TextView) findView(R.id.fast_class_txt);
        ll_fast_pop = (LinearLayout) findView(R.id.ll_fast_pop);
        ll_fast_pop.setOnClickListener(this);
        ll_user_defined = (LinearLayout) findView(R.id.ll_user_defined);

        // The tapped position indexes autoDefultList, the adapter's own list, so it stays correct
        // while a filter is active.
        list_defult_defined.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                Intent intent = new Intent();
                final UnitClassfyVo.DataBean dataBean = autoDefultList.get(position);
                intent.putExtra("classData", dataBean);
                intent.putExtra("className", dataBean.getName());
                setResult(279, intent);
                finish();
            }
        });
        searchEdt = (EditText) findView(R.id.search_edt);
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both filtered lists are rebuilt from the full lists on each change. Non-blank
                // text keeps entries whose lowercased name contains the lowercased text, so typing
                // "Card" keeps a name such as "cardiology". Blankness is tested on the trimmed
                // text, but the match uses the untrimmed text, so "ab " matches only names
                // containing "ab" followed by a space. Blank text restores every entry.
                autoDefultList.clear();
                autouserDefinedList.clear();
                if (s.toString().trim().length() > 0) {
                    for (final UnitClassfyVo.DataBean bean : defultList) {
                        if (bean.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            autoDefultList.add(bean);
                        }
                    }
                } else {
                    autoDefultList.addAll(defultList);
                }

                if (!AbStrUtil.isEmpty(s.toString().trim())) {
                    for (final UnitClassfyVo.DataBean bean : userDefinedList) {
                        if (bean.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            autouserDefinedList.add(bean);
                        }
                    }
                } else {
                    autouserDefinedList.addAll(userDefinedList);
                }
                userDefinAdaptrer.notifyDataSetChanged();
                defultAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both loads run at once; each shows the progress dialog, and every response path calls
        // dismissdialog.
        getClassify();
        getFastClassify();
    }

    /**
     * Called from a custom row's text tap; position indexes autouserDefinedList because that is
     * the list ClassSwipAdapter draws.
     */
    private void onClickItem(final int position) {
        Intent intent = new Intent();
        final UnitClassfyVo.DataBean dataBean = autouserDefinedList.get(position);
        intent.putExtra("classData", dataBean);
        intent.putExtra("className", dataBean.getName());
        setResult(279, intent);
        finish();
    }

    /**
     * Sends the stored "hospital" value and the branch id. Besides the first load, it runs again
     * after each successful add or delete to refresh both sections.
     */
    private void getClassify() {
        showUncacleBleProcessdialog();
        JSONObject param = new JSONObject();
        try {
            param.put("comId", tools.getValue("hospital"));
            param.put("secondNodeId", getIntent().getStringExtra("branchId"));
            MainBizImpl.getInstance().onComomReq(this, GET_CLASSIFY_SUC, param, "dept/queryStandardAndNotRelatedIAByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same parameters as getClassify on another endpoint. No adapter is notified, because
     * the popup builds its adapter from fastDefultList each time it opens.
     */
    private void getFastClassify() {
        showUncacleBleProcessdialog();
        JSONObject param = new JSONObject();
        try {
            param.put("comId", tools.getValue("hospital"));
            param.put("secondNodeId", getIntent().getStringExtra("branchId"));
            MainBizImpl.getInstance().onComomReq(this, GET_FAST_CLASSIFY_SUC, param, "dept/queryQuickAndFirstDeptByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int methdId, JSONObject object) {
        // The dialog is dismissed for every request id before the switch runs.
        dismissdialog(topView);
        switch (methdId) {
            // All four lists are cleared before parsing, so a reload replaces the data instead of
            // appending. The filtered lists are reset to the full data, which means text already
            // in the search box is not re-applied until it changes.
            case GET_CLASSIFY_SUC:
                autoDefultList.clear();
                autouserDefinedList.clear();
                userDefinedList.clear();
                defultList.clear();
                classifyVo = TaskUtils.gson.fromJson(object.toString(), UnitClassifyVo.class);
                userDefinedList.addAll(classifyVo.getData().getNotRelatedList());
                defultList.addAll(classifyVo.getData().getTemplateList());
                autouserDefinedList.addAll(userDefinedList);
                // Queued on the view's message queue; the custom section is hidden when the
                // response has no not-related entries.
                ll_user_defined.post(new Runnable() {
                    @Override
                    public void run() {
                        if (userDefinedList.size() > 0) {
                            ll_user_defined.setVisibility(View.VISIBLE);
                        } else {
                            ll_user_defined.setVisibility(View.GONE);
                        }
                    }
                });

                autoDefultList.addAll(defultList);
                defultAdapter.notifyDataSetChanged();
                userDefinAdaptrer.notifyDataSetChanged();
                break;
            case GET_FAST_CLASSIFY_SUC:
                // Cleared first so repeated loads do not duplicate popup entries.
                fastDefultList.clear();
                classifyVo = TaskUtils.gson.fromJson(object.toString(), UnitClassifyVo.class);
                fastDefultList.addAll(classifyVo.getData().getNotRelatedList());
                fastDefultList.addAll(classifyVo.getData().getTemplateList());
                break;
            // After an add, the name, tag label and chosen tag are reset, so the next add needs a
            // fresh tag choice. getClassify then reloads the list so the new entry appears.
            case ADD_SUC:
                name_edt.setText("");
                fast_class_txt.setText("");
                fastClassVo = new UnitClassfyVo.DataBean();
                getClassify();
                break;

            // Reloads the list so the deleted row disappears.
            case DELET_SUC:
                getClassify();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestErro(String result, int methdId) {
        // Shows the server-supplied message as a toast after closing the dialog.
        dismissdialog(topView);
        ToastUtils.showToast(this, result);
    }

    @Override
    public void onRequestFail(int methdId) {
        // Network failure shows a fixed message instead of a server reply.
        dismissdialog(topView);
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                addDepart();
                break;
            case R.id.cancle:
                ll_dialog.setVisibility(View.GONE);
                break;
            case R.id.ll_fast_pop:
                // Closes the soft keyboard, then opens or closes the tag popup anchored under this
                // row.
                AbViewUtil.colseVirtualKeyboard(mcontext);
                getpullData(ll_fast_pop);
                break;

            default:
                break;
        }
    }


    /**
     * Checks run in order, and the first failure shows a toast and returns without a request. The
     * name must be non-blank after trimming, and a tag must have been chosen. The form is hidden
     * before the request, and deptClassType is always sent as 3.
     */
    public void addDepart() {


        if (name_edt.getText().toString().trim().length() <= 0) {
            ToastUtils.showToast(this, "请输入临床科室分类名称!");
            return;
        }
        // A tag with an id of zero or below is treated as no selection; only the popup replaces
        // fastClassVo with a real entry.
        if (fastClassVo.getId() <= 0) {
            ToastUtils.showToast(this, "请选择快速搜索标签!!");
            return;
        }

        ll_dialog.setVisibility(View.GONE);
        showUncacleBleProcessdialog();
        JSONObject param = new JSONObject();
        try {
            param.put("deptName", name_edt.getText().toString().trim());
            param.put("deptClassType", 3);
            param.put("comId", tools.getValue("hospital"));
            param.put("parentId", fastClassVo.getId());
            param.put("secondNodeId", getIntent().getStringExtra("branchId"));
            param.put("parentDeptCode", fastClassVo.getCode());
            param.put("parentDeptName", fastClassVo.getName());
            param.put("templateType", fastClassVo.getTemplateType());
            MainBizImpl.getInstance().onComomReq(this, ADD_SUC, param, "dept/addStandardOrTmpDeptByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A tap while the popup is showing only dismisses it. Otherwise a new popup and adapter are
     * built over the current fastDefultList, so entries that arrive after the first opening appear
     * on the next opening.
     */
    public void getpullData(final View disamess) {
        if (popLeft != null && popLeft.isShowing()) {
            popLeft.dismiss();
        } else {
            popView = getLayoutInflater().inflate(
                    R.layout.dy_listview_lay_wraphight, null);
            ListView listView = (ListView) popView.findViewById(R.id.listView);
            BaseDataVoAdpter adpter = new BaseDataVoAdpter(mcontext, fastDefultList);
            listView.setAdapter(adpter);
            adpter.setBackgroundCorlor(R.color.blue_3aa9fd);
            adpter.setTxtCorlor(R.color.white);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The chosen entry becomes the add form's parent tag, and its name fills the
                    // label.
                    fast_class_txt.setText(fastDefultList.get(position).getName());
                    fastClassVo = fastDefultList.get(position);
                    popLeft.dismiss();
                }
            });



            // The popup matches the anchor's current width, and its height is fixed at 280dp
            // converted to pixels.
            int width = disamess.getWidth() ;// 设置popwindow的宽高

            int hight = AbViewUtil.dip2px(mcontext,280) ;
            popLeft = new PopupWindow(popView, width, hight);
            popLeft.setAnimationStyle(R.style.popwin_anim_style);
            popLeft.update();
            // Outside touches are delivered to the window, and the interceptor below dismisses the
            // popup on ACTION_OUTSIDE and consumes that event.
            popLeft.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popLeft.setTouchable(true); // 设置popwindow可点击
            popLeft.setOutsideTouchable(true); // 设置popwindow外部可点击
            popLeft.showAsDropDown(disamess, 0, AbViewUtil.dip2px(mcontext, 0));
            // 点击popwindow外部时关闭
            popLeft.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popLeft.dismiss();
                        return true;
                    }
                    return false;
                }
            });


        }
    }

    /**
     * Position indexes the filtered autouserDefinedList, matching the row the user swiped. The
     * request carries the operator's stored user id, the hospital, and the entry's id.
     */
    private void onDeletClass(final int position) {
        final UnitClassfyVo.DataBean dataBean = autouserDefinedList.get(position);
        showUncacleBleProcessdialog();
        JSONObject param = new JSONObject();
        try {
            param.put("operId", tools.getValue("user_id"));
            param.put("comId", tools.getValue("hospital"));
            param.put("id", dataBean.getId());
            MainBizImpl.getInstance().onComomReq(this, DELET_SUC, param, "dept/deleteDeptByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Plain single-text rows for template entries; the ViewHolder is kept in the view's tag so
     * recycled rows skip the findView lookups.
     */
    private class DefultDefinedAdapter extends DYSimpleAdapter<UnitClassfyVo.DataBean> {


        public DefultDefinedAdapter(Context context, List<UnitClassfyVo.DataBean> dataList) {
            super(context, dataList);
        }

        @Override
        public int getLayoutId() {
            return R.layout.common_dy_text;
        }

        @Override
        protected View setView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made only when a row is inflated; recycled rows reuse the one stored
            // in their tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent,
                        false);
                viewHolder = new ViewHolder();
                viewHolder.txt = (TextView) findView(convertView, R.id.txt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txt.setText(list.get(position).getName());
            viewHolder.txt.setGravity(Gravity.CENTER_VERTICAL);
            return convertView;
        }

        class ViewHolder {
            TextView txt;
        }
    }


    /**
     * Swipeable rows for custom entries, each with a red "删除" button behind the row. Each item is
     * cast to BaseDataVo for its name.
     */
    private class ClassSwipAdapter extends BaseDataVoAdpter {

        public ClassSwipAdapter(Context con, List dataList) {
            super(con, dataList);
        }

        @Override
        protected View setView(final int position, View convertView, ViewGroup parent) {
            ViewHolder hodler = null;
            BaseDataVo item = (BaseDataVo) list.get(position);
            if (convertView == null) {
                convertView = layoutInflater.inflate(
                        getLayoutId(), parent, false);
                hodler = new ViewHolder();
                hodler.swipeLayout = (SwipeLayout) findView(convertView, R.id.swipe);
                hodler.delete = (LinearLayout) findView(convertView, R.id.ll_swip_button);
                hodler.llMain = (LinearLayout) findView(convertView, R.id.ll_main);
                hodler.buttonImg = (ImageView) findView(convertView, R.id.buttonImg);
                hodler.openTxt = (TextView) findView(convertView, R.id.buttonPanel);
                hodler.listtext = (TextView) BaseViewHolder.get(convertView, R.id.txt);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }
            // Recycled rows may come from a row left swiped open, so each bind closes it first.
            hodler.swipeLayout.close(true);
            hodler.buttonImg.setVisibility(View.GONE);
            hodler.openTxt.setTextColor(ContextCompat.getColor(UnitCaculateClassyActivity.this.mcontext, R.color.white));
            hodler.delete.setBackgroundColor(ContextCompat.getColor(UnitCaculateClassyActivity.this.mcontext, R.color.red));
            // Listeners are set again on every bind, so delete and select use this row's current
            // position instead of the position the recycled view was first bound to.
            hodler.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ondelet(position);
                }
            });
            hodler.openTxt.setText("删除");
            BaseDataVo vo = item;
            hodler.listtext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A text tap returns the entry through onClickItem; the row itself has no
                    // item-click handler.
                    UnitCaculateClassyActivity.this.onClickItem(position);
                }
            });
            hodler.listtext.setText(vo.getName());
            hodler.listtext.setGravity(Gravity.CENTER_VERTICAL);
            hodler.llMain.setBackgroundResource(R.color.white);
            return convertView;
        }

        /**
         * Sends the delete request right away; the list refreshes only when the DELET_SUC response
         * arrives.
         */
        public void ondelet(int postion) {
            onDeletClass(postion);
        }

        class ViewHolder {
            SwipeLayout swipeLayout;
            ImageView buttonImg;
            LinearLayout delete;
            TextView openTxt;
            TextView listtext;
            LinearLayout llMain;
        }

        @Override
        public int getLayoutId() {
            return R.layout.common_dy_swip_lay;
        }
    }
}
