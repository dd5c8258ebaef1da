/*
 * Shows a paged, searchable list of members for either a quality-control center or a company,
 * picked by the "grade" extra. SensoryServer.getQcCenterUserType fetches the list pages, and
 * replies with request id 2 fill the shared list behind PersonnelAdapter. A row's add or remove
 * action first fetches the user's center roles (ids 272 and 273). It then opens SelectionofQuality
 * or RemoveOrganizationActivty with request code 288. When either returns RESULT_OK, the list
 * reloads from page 1 and isUpdata is set. Leaving the screen by back always returns RESULT_OK,
 * carrying isUpdata so the caller can decide whether to refresh.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbevia.acaide.account.SelectionofQuality;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.OperationUserInfoBean;
import com.zenbevia.acaide.sensory.bean.QcCenterBean;
import com.zenbevia.acaide.sensory.bean.QcCenterListByCode;
import com.zenbevia.acaide.sensory.bean.QcCenterUserListBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.RowsVo;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 人员
 */
public class OrganizationPersonnelActivity extends BaseServerActivity implements RequestInterface,
        PersonnelAdapter.OnItemClick,View.OnClickListener {
    /**
     * Owned here and passed to PersonnelAdapter, so changes to it appear after
     * notifyDataSetChanged.
     */
    List<QcCenterUserListBean.UserRows> list = new ArrayList<>();
    private PullToRefreshListView personnelLv;
    PersonnelAdapter mAdapter;
    QcCenterBean bean;
    String grade, code,url;
    /**
     * The next page to request. It is reset to 1 by refresh, search and a returned change, and
     * raised after each page arrives. Example: 1 is requested, a full page arrives and PAGE
     * becomes 2; a pull-up then asks for page 2, and PAGE becomes 3.
     */
    int PAGE = 1;
    String cnName = "";
    CommonTopView commontopview;
    EditText etSearch;
    /**
     * Holds the user picked by the last add or remove action, so the 272 and 273 replies can pass
     * on that user's id and name.
     */
    OperationUserInfoBean openBean = new OperationUserInfoBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personnel_layout);
        initView();
    }
    /**
     * Becomes true once a role screen returns RESULT_OK. It stays true until this screen closes.
     */
    boolean isUpdata = false;
    private void initView() {
        code = getIntent().getStringExtra("code");
        String title = getIntent().getStringExtra("name");
        this.personnelLv = (PullToRefreshListView) findView(R.id.personnel_lv);
        commontopview = (CommonTopView) findView(R.id.commontopview);
        personnelLv.setEmptyView(findView(R.id.layout_empty));
        etSearch = (EditText) findView(R.id.et_search);
        commontopview = (CommonTopView) findView(R.id.commontopview);
        commontopview.setTitle(title);
        commontopview.setLeftClick(this);
        // A missing or non-positive grade defaults to company mode. Center mode sends the code as
        // the center id along with the grade. Company mode sends it as comId and adds a "详情" entry
        // that opens the hospital details.
        if (getIntent().getIntExtra("grade",0) > 0){
            grade = String.valueOf(getIntent().getIntExtra("grade",0));
            bean = new QcCenterBean();
            bean.setQcCenterId(code);
            bean.setQcCenterGrade(grade);
            bean.setPage(PAGE + "");
            url = "qcCenter/getQcCenterUserList2";
        }else {
            bean = new QcCenterBean();
            bean.setComId(code);
            bean.setPage(PAGE + "");
            commontopview.setRigtext("详情");
            commontopview.onRightClick(this,this);
            url ="qcCenter/findCompanyUserList";
        }
        showprocessdialog();
        // The first load uses an empty name filter and page 1.
        SensoryServer.getQcCenterUserType(bean,url, this);

        this.personnelLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down re-reads the search box so that the current filter applies, and
                // restarts at page 1 without the progress dialog.
                cnName = etSearch.getText().toString().trim();
                PAGE = 1;
                setBean() ;
                SensoryServer.getQcCenterUserType(bean,url, OrganizationPersonnelActivity.this);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps PAGE, which already points at the next page.
                cnName = etSearch.getText().toString().trim();
                setBean() ;
                SensoryServer.getQcCenterUserType(bean,url, OrganizationPersonnelActivity.this);
            }
        });

        // Only the keyboard's search action is handled, and it consumes the event. The request is
        // posted to the view's queue and shows the progress dialog.
        this.etSearch.setOnEditorActionListener((v, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchStr = etSearch.getText().toString().trim();
                PAGE = 1;
                cnName = searchStr;
                setBean() ;
                etSearch.post(() -> {
                    showprocessdialog();
                    SensoryServer.getQcCenterUserType(bean,url, OrganizationPersonnelActivity.this);
                });
                return true;
            }
            return false;
        });
    }
    /**
     * The same bean serves every request, so this must run before each reload to carry the current
     * name filter and page.
     */
    public void setBean() {
        bean.setCnName(cnName);
        bean.setPage(PAGE + "");
    }

    @Override
    public void onRequestSucesss(int requestId, JSONObject obj) {
        super.onRequestSucesss(requestId, obj);
        dismissdialog();
        switch (requestId){
            case 2:
                personnelLv.onRefreshComplete();
                // On page 1 the old rows are cleared, so a refresh or a new search replaces the
                // list instead of adding to it.
                if (PAGE == 1)
                    list.clear();
                QcCenterUserListBean categoryBean = TaskUtils.gson.fromJson(obj.opt("data").toString(), QcCenterUserListBean.class);
                // Fewer than 10 rows is taken as the last page and turns pull-up off. For example,
                // 7 rows leaves pull-down only, while 10 rows enables both.
                if (categoryBean.getRows() == null || categoryBean.getRows().size() < 10){
                    personnelLv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                }  else  {
                    personnelLv.setMode(PullToRefreshBase.Mode.BOTH);
                }
                if (categoryBean.getRows() != null)
                    list.addAll(categoryBean.getRows());
                // The adapter is created on the first reply. Later replies only redraw it.
                if (mAdapter == null) {
                    mAdapter = new PersonnelAdapter(this, list);
                    personnelLv.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.setOnItemClick(this);
                PAGE++;
                break;
            case 272:
                // The roles are passed to SelectionofQuality together with the id of the user
                // picked in OnaddUserToQccenter.
                List<CenterRoleInfoVo> beanList = TaskUtils.gson.fromJson(obj.optJSONArray("data").toString(), new TypeToken<List<CenterRoleInfoVo>>() {
                }.getType());
                Intent intent = new Intent(this, SelectionofQuality.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) beanList);
                bundle.putString("userId", openBean.getUserId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 288);
                break;
            case 273:
                // The remove screen also gets the picked row's name as its title.
                List<CenterRoleInfoVo> restList = TaskUtils.gson.fromJson(obj.optJSONArray("data").toString(), new TypeToken<List<CenterRoleInfoVo>>() {
                }.getType());
                Intent intent1 = new Intent(this, RemoveOrganizationActivty.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("data", (Serializable) restList);
                bundle1.putString("userId", openBean.getUserId());
                bundle1.putString("title", openBean.getQcCenterName());
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, 288);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a role screen returns RESULT_OK, the list reloads from page 1 with the current
        // search text, and isUpdata records the change.
        if(requestCode == 288){
            if(resultCode == RESULT_OK){
                cnName = etSearch.getText().toString().trim();
                PAGE = 1;
                setBean() ;
                SensoryServer.getQcCenterUserType(bean,url, OrganizationPersonnelActivity.this);
                isUpdata =true;
            }
        }

    }

    @Override
    public void onRequestErro(String msg, int requestId) {
        super.onRequestErro(msg, requestId);
        dismissdialog();
        ToastUtils.showToast(this, msg);
        // A failed list request clears the rows only for a first-page load that is not a pull
        // refresh. A failed pull refresh keeps the old rows. PAGE is not advanced, so a retry asks
        // for the same page.
        if (requestId == 2 && PAGE == 1 && !personnelLv.isRefreshing())
            list.clear();
        personnelLv.onRefreshComplete();
        if (mAdapter !=null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFail(int requestId) {
        super.onRequestFail(requestId);
        dismissdialog();
        // Same clearing rule as onRequestErro, followed by the network toast.
        if (requestId == 2 && PAGE == 1 && !personnelLv.isRefreshing())
            list.clear();
        personnelLv.onRefreshComplete();
        if (mAdapter !=null)
            mAdapter.notifyDataSetChanged();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens SeeInformationActivity for the tapped row's user.
     */
    @Override
    public void OnItemClick(int position, View view) {
        Intent intent = new Intent();
        intent.setClass(this, SeeInformationActivity.class);
        intent.putExtra("user_id", list.get(position).getUserId());
        startActivity(intent);
    }

    int mPosition;

    /**
     * Stores the row and its user id, then asks for that user's center roles. The reply arrives as
     * id 272.
     */
    @Override
    public void OnaddUserToQccenter(int mPosition) {
        this.mPosition = mPosition;
        QcCenterListByCode qcCenterBean = new QcCenterListByCode();
        qcCenterBean.setUserId(list.get(this.mPosition).getUserId());
        openBean.setUserId(String.valueOf(list.get(this.mPosition).getUserId()));
        showprocessdialog();
        SensoryServer.getQcCenterListByCodeIntenface(272, qcCenterBean,this);
    }

    /**
     * Stores the row's user id and name, then asks for the roles that can be removed. The reply
     * arrives as id 273.
     */
    @Override
    public void OnremoveUserByQccenter(int mPosition) {
        this.mPosition = mPosition;
        QcCenterListByCode qcCenterBean = new QcCenterListByCode();
        qcCenterBean.setUserId(list.get(this.mPosition).getUserId());
        openBean.setUserId(String.valueOf(list.get(this.mPosition).getUserId()));
        openBean.setQcCenterName(list.get(this.mPosition).getCnName());
        showprocessdialog();
        SensoryServer.getQcCenterListByCodeIntenface(273, qcCenterBean,this);
    }

    /**
     * Back never cancels. It always returns RESULT_OK with isUpdata, the same as the rl_back case
     * in onClick.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isUpdata",isUpdata);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                Intent intent1 = new Intent();
                intent1.setClass(this,EstablishingHospitalActivity.class);
                Bundle bundle1 = new Bundle();
                RowsVo reVo= new RowsVo();
                // The code that opened this screen is turned into an int id through
                // AbStrUtil.getNotNullInt for the hospital details screen.
                reVo.setId(AbStrUtil.getNotNullInt(code));
                bundle1.putSerializable("hosption_sech_vo",reVo);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.rl_back:
                Intent intent = new Intent();
                intent.putExtra("isUpdata",isUpdata);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
