/*
 * Entry screen for hospital organization, where three tiles open the department, ward and
 * hospital-area settings screens. At start it requests the department list and collects the first
 * record's children with deptClassType 2 into datas. It then refreshes a left-side list dialog
 * built over that list. Choosing a row opens the hospital-area screen for that area, passing the
 * area as "pData", an extended breadcrumb and level 1.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.IntentUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.NewDepartVos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationMainActivity extends BaseCommonTopActivity implements View.OnClickListener, RequestInterface {


    @Override
    public void back() {
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.hospital_organization;
    }

    @Override
    public void initView() {
        findView(R.id.depart_set_lay).setOnClickListener(this);
        findView(R.id.ward_set_lay).setOnClickListener(this);
        findView(R.id.area_set_lay).setOnClickListener(this);
        // datas must exist before the dialog is built, because the dialog receives this list and
        // getData fills it afterwards.
        datas = new ArrayList<>();

        toolsTypeDialog = new ToolsTypeDialog(mcontext, datas, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onAllBoolean(boolean onAllBoolean) {

            }

            @Override
            public void onComfirm() {
            }

            @Override
            public void onReleset() {

            }

            @Override
            public void onItemClick(int position) {
                // Level 1 here makes the opened screen compute level 2. That allows one more
                // drill-down through childless, ward-less entries before the ward chooser takes
                // over.
                Intent intent = IntentUtils.getIntent(mcontext, OrganizationHospitalAreaActivity.class).putExtra("pData", datas.get(position)).putExtra("names", getIndicatorName() + ">" + datas.get(position).getName());
                intent.putExtra("level", 1);
                startActivity(intent);
                toolsTypeDialog.dismiss();
            }
        });
        getData();
    }

    ToolsTypeDialog toolsTypeDialog;

    @Override
    public String getTopTitle() {
        return "医院组织";
    }

    private List<NewDepartVos.DataBean.ChildrenBean> datas;

    @Override
    public void initBaseData() {

    }

    /**
     * Left-side list of areas; each row shows only the area's name.
     */
    class ToolsTypeDialog extends BaseLeftListDialog<NewDepartVos.DataBean.ChildrenBean> {

        public ToolsTypeDialog(Context context, List<NewDepartVos.DataBean.ChildrenBean> data, ListDialogInter listDialogInter) {
            super(context, data, listDialogInter);
        }

        @Override
        protected void intUi() {
            titleTv.setText("选择院区");
        }

        @Override
        protected View getAdapterView(int i, View view, LayoutInflater inflater, ViewGroup viewGroup) {
            ViewHolder holder;
            // View recycling: a newly inflated row stores its holder as a tag and a reused row
            // reads it back, so the text view lookup happens once per inflated view.
            if (view == null) {
                view = inflater.inflate(getItemLayout(), viewGroup, false);
                holder = new ViewHolder();
                holder.txt = BaseViewHolder.get(view, R.id.txt);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.txt.setText(list.get(i).getName());
            return view;
        }

        @Override
        protected int getItemLayout() {
            return R.layout.common_dy_text;
        }

        class ViewHolder {
            TextView txt;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.depart_set_lay:
                startActivity(new Intent(mcontext, DepartSetActivity.class));
                break;
            case R.id.ward_set_lay:
                startActivity(new Intent(mcontext, OrganizationWardActivity.class));
                break;
            case R.id.area_set_lay:
                // Opened with no extras, so the area screen starts at the top level and loads its
                // list from the server.
                startActivity(new Intent(mcontext, OrganizationHospitalAreaActivity.class));
                break;
        }
    }


    /**
     * Same request body as the area screen's list load; the reply arrives as code 0.
     */
    private void getData() {
        JSONObject o = new JSONObject();
        try {
            o.put("comId", tools.getValue("hospital"));
            o.put("showBrancArea", 1);
            o.put("userStatisticsByType", 1);
            MainBizImpl.getInstance().onComomReq(this, 0, o, "dept/getDeptList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject object) {
        switch (requestCode) {
            case 0:
                dismissdialog();
                NewDepartVos m = GsonUtils.JsonToObject(object.toString(), NewDepartVos.class);
                // Matching entries are appended without clearing datas first; with no data nothing
                // is added, but refesh still runs.
                if (m.getData() != null && m.getData().size() > 0 && m.getData().get(0) != null) {
                    NewDepartVos.DataBean.ChildrenBean hos = m.getData().get(0);
                    for (NewDepartVos.DataBean.ChildrenBean newVo : hos.getChildren()) {
                        if (newVo.getDeptClassType() == 2) {
                            datas.add(newVo);
                        }
                    }
                }
                toolsTypeDialog.refesh();
                break;
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    /**
     * Breadcrumb root: the "names" extra when present, else the stored hospital name. Child
     * screens append ">" plus an item name.
     */
    public String getIndicatorName() {

        if (getIntent().hasExtra("names")) {
            return getIntent().getStringExtra("names");
        } else {
            return tools.getValue("hospital_name");
        }
    }
}
