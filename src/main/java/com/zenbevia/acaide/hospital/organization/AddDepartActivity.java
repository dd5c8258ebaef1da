/*
 * A form for creating a unit, either under a parent passed as the pData extra or at top level when
 * no parent is given. Each successful add appends a ChildrenBean built from the reply to datas,
 * which starts from the datas extra if one is present. Confirm adds the unit and then returns,
 * while continue adds it and stays open for another entry. Both the top back action and a
 * confirmed add return datas to the caller with result code 281.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.NewDepartVos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDepartActivity extends BaseCommonTopActivity implements View.OnClickListener, RequestInterface {
    Button continue_btn, comfirm;
    TextView pNameTxt;
    EditText nameEdt;
    /**
     * Holds the parent unit from the intent. It stays null when there is no pData extra, and the
     * parent label then shows the stored hospital_name.
     */
    NewDepartVos.DataBean.ChildrenBean pdata;
    List<NewDepartVos.DataBean.ChildrenBean> datas = new ArrayList<>();
    /**
     * Read in onRequestSucesss to decide whether to close after a successful add. It is set to
     * true for confirm and false for continue.
     */
    boolean needBack;
    static final int ADD_SUC = 0x1111;

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        continue_btn = findView(R.id.continue_btn);
        continue_btn.setOnClickListener(this);
        comfirm = findView(R.id.comfirm);
        comfirm.setOnClickListener(this);
        pNameTxt=findView(R.id.parent_depart_name);
        nameEdt=findView(R.id.depart_name);
        if(getIntent().hasExtra("pData")){
            pdata=(NewDepartVos.DataBean.ChildrenBean)getIntent().getSerializableExtra("pData");
            pNameTxt.setText(pdata.getName());
        }else{
            pNameTxt.setText(tools.getValue("hospital_name"));
        }
        if(getIntent().hasExtra("datas"))datas=(List<NewDepartVos.DataBean.ChildrenBean>)getIntent().getSerializableExtra("datas");

        // Back from the top bar returns the units added so far rather than only finishing, so the
        // caller receives them even without confirm.
        topView.onbackClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mcontext, DepartSetActivity.class);
                intent.putExtra("datas", (Serializable) datas);
                setResult(281,intent);
                finish();
            }
        });
    }

    @Override
    public void initBaseData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comfirm:
                // The emptiness check trims spaces, but addDepart sends the text as typed, so
                // leading and trailing spaces reach the server.
                if(nameEdt.getText().toString().trim().length()>0){
                    addDepart();
                    needBack=true;
                }else ToastUtil.showMessage("单元名称不能为空");
                break;
            case R.id.continue_btn:
                if(nameEdt.getText().toString().trim().length()>0){
                    addDepart();
                    needBack=false;
                }else ToastUtil.showMessage("单元名称不能为空");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_add_depart_lay;
    }

    @Override
    public String getTopTitle() {
        return "添加单元";
    }

    public void addDepart(){
        showprocessdialog();
        JSONObject params = new JSONObject();
        try {
            params.put("deptName", nameEdt.getText().toString());
            params.put("deptType", 1);
            params.put("comId", tools.getValue("hospital"));
            // Without a pData extra the unit is created at top level, marked by parentId 0, and
            // comId is always the stored hospital value.
            if(getIntent().hasExtra("pData")){
                params.put("parentId", pdata.getId());
            }else{
                params.put("parentId", 0);
            }
            MainBizImpl.getInstance().onComomReq(this, ADD_SUC,params, "dept/addDeptInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRequestSucesss(int requestCode, JSONObject object) {
        dismissdialog();
        // This toast is shown for every successful reply, before requestCode is checked.
        ToastUtil.showMessage("已发送！");
        if(requestCode==ADD_SUC){
            // The field is cleared through View.post, which leaves it empty for the next entry
            // when the user continues.
            nameEdt.post(new Runnable() {
                @Override
                public void run() {
                    nameEdt.setText("");
                }
            });
            // The new entry keeps only the name and id from the reply's data object.
            NewDepartVos.DataBean.ChildrenBean dataBean =new NewDepartVos.DataBean.ChildrenBean();
            dataBean.setName(object.optJSONObject("data").optString("deptName"));
            dataBean.setId(object.optJSONObject("data").optInt("id"));
            datas.add(dataBean);
            if(needBack){
                Intent intent=new Intent(mcontext, DepartSetActivity.class);
                intent.putExtra("datas", (Serializable) datas);
                setResult(281,intent);
                finish();
            }
        }
    }

    @Override
    public void onRequestErro(String msg, int status) {
        ToastUtils.showToast(this, msg);
        dismissdialog();
    }

    @Override
    public void onRequestFail(int error) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
