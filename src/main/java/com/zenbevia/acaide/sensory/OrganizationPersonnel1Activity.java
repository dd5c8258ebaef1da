/*
 * Shows a paged, searchable list of users for either a quality-control center (when a positive
 * "grade" extra is passed) or a company, loading rows through SensoryServer and handling list
 * responses under request code 2. The fields PAGE, cnName and bean are shared state: setBean
 * copies the search text and page number into bean before every reload, pull-up or search. Each
 * row can open a user detail screen, or start an add or remove role flow. Those flows first fetch
 * role lists under codes 272 or 273, then open a selection screen for result 288, and when that
 * screen returns OK the list reloads from page 1.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenbevia.acaide.account.SelectionofQuality;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.sensory.adapter.AddressCompanyTopAdapter;
import com.zenbevia.acaide.sensory.adapter.Personnel1Adapter;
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
import com.zenbevia.utils.ListUtils;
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
 * 人员管理
 *
 */
public class OrganizationPersonnel1Activity extends BaseServerActivity implements RequestInterface, Personnel1Adapter.OnItemClick, View.OnClickListener {
    CommonTopView commontopview;
    /**
     * Breadcrumb entries received through the "topList" extra; the current screen's name is
     * appended to them in initView.
     */
    private List<AdressCompanyListBean> toplistBeans;
    View layout_empty;
    LinearLayout empertyView;
    private PullToRefreshListView personnelLv;
    Personnel1Adapter mAdapter;
    /**
     * Rows gathered across every loaded page; the same instance is handed to the adapter, so it is
     * cleared in place rather than replaced.
     */
    List<QcCenterUserListBean.UserRows> list = new ArrayList<QcCenterUserListBean.UserRows>();
    /**
     * One request object reused by every list call; only its name filter and page number change
     * after initView.
     */
    QcCenterBean bean;

    EditText etSearch;
    private AddressCompanyTopAdapter topAdapter;
    RecyclerView rvParts;

    /**
     * Page to ask for next; after a successful load of page 1 it holds 2, which is what a later
     * pull-up sends.
     */
    int PAGE = 1;
    /**
     * Endpoint picked once in initView by mode and used by all later list requests.
     */
    String url;
    String grade;
    String code;
    String cnName = "";
    int mPosition;
    /**
     * Carries the chosen row's user id and name from the add or remove action to the 272/273
     * response handler.
     */
    OperationUserInfoBean openBean = new OperationUserInfoBean();
    boolean isUpdata = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personnel1_layout);
        initView();
    }

    private void initView() {
        // Depending on mode, this value is sent as the center id or as the company id, and onClick
        // parses it as an int.
        code = getIntent().getStringExtra("code");
        String name = getIntent().getStringExtra("name");
        personnelLv = (PullToRefreshListView) findView(R.id.personnel_lv);
        commontopview = (CommonTopView) findView(R.id.commontopview);
        layout_empty = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
        empertyView = (LinearLayout) layout_empty.findViewById(R.id.empertyView);
        etSearch = (EditText) findView(R.id.et_search);
        rvParts = (RecyclerView) findView(R.id.rv_parts);
        commontopview = (CommonTopView) findView(R.id.commontopview);
        commontopview.init(this);
        /**不设置会有一个默认的empty View**/
        personnelLv.setEmptyView(layout_empty);
        empertyView.setBackgroundResource(R.color.white);


        // Only when a breadcrumb list is passed: the previous last entry gets count 1 and a new
        // entry with this screen's name is added, so [A, B] becomes [A, B(count 1), name].
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("topList") != null) {
            toplistBeans = (List<AdressCompanyListBean>) getIntent().getExtras().getSerializable("topList");
            toplistBeans.get(toplistBeans.size() - 1).setCount(1);
            AdressCompanyListBean addressCompanyListBean = new AdressCompanyListBean();
            addressCompanyListBean.setName(name);
            toplistBeans.add(addressCompanyListBean);
            commontopview.setTitle("通讯网");
        } else {
            commontopview.setTitle(name);
        }
        // A missing grade extra reads as 0, so an absent or non-positive grade selects company
        // mode, which also shows the "详情" right button wired to onClick.
        if (getIntent().getIntExtra("grade", 0) > 0) {
            this.grade = String.valueOf(getIntent().getIntExtra("grade", 0));
            bean = new QcCenterBean();
            bean.setQcCenterId(this.code);
            bean.setQcCenterGrade(this.grade);
            bean.setPage("" + PAGE);
            url = "qcCenter/getQcCenterUserList2";
        } else {
            bean = new QcCenterBean();
            bean.setComId(this.code);
            bean.setPage("" + PAGE);
            commontopview.setRigtext("详情");
            commontopview.onRightClick(this, this);
            url = "qcCenter/findCompanyUserList";
        }
        // First load uses PAGE 1 from the field initializer; no name filter has been set on bean
        // yet.
        showprocessdialog();
        SensoryServer.getQcCenterUserType(bean, url, this);
        // 下拉刷新，上拉加载下一页
        personnelLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Re-reading the search box makes a refresh keep the current filter instead of
                // dropping it.
                cnName = etSearch.getText().toString().trim();
                PAGE = 1;
                setBean();
                SensoryServer.getQcCenterUserType(bean, url, OrganizationPersonnel1Activity.this);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // PAGE is not reset here, so this asks for the page after the last one that loaded
                // successfully.
                cnName = etSearch.getText().toString().trim();
                setBean();
                SensoryServer.getQcCenterUserType(bean, url, OrganizationPersonnel1Activity.this);

            }


        });
        // Search resets to page 1; the request is posted to the EditText so it runs on a later UI
        // pass, after this listener has returned true to consume the action.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String ss = etSearch.getText().toString().trim();
                PAGE = 1;
                cnName = ss;
                setBean();
                etSearch.post(() -> {
                    showprocessdialog();
                    SensoryServer.getQcCenterUserType(bean, url, OrganizationPersonnel1Activity.this);

                });
                return true;
            }
            return false;
        });

        // The breadcrumb bar is only filled when entries were passed in; otherwise rvParts keeps
        // no adapter.
        if (!ListUtils.isEmpty(toplistBeans)) {
            topAdapter = new AddressCompanyTopAdapter(R.layout.item_adress_company_organi_top, toplistBeans);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvParts.setAdapter(topAdapter);
            rvParts.setLayoutManager(mLayoutManager);
            topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    OrganizationPersonnel1Activity.this.finish();
                }
            });
        }
    }

    /**
     * Must run before every list request after the first, or the server gets a stale page number
     * or filter.
     */
    public void setBean() {
        bean.setCnName(cnName);
        bean.setPage("" + PAGE);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonReulst) {
        super.onRequestSucesss(requestCode, jsonReulst);
        dismissdialog();
        switch (requestCode) {
            case 2:
                personnelLv.onRefreshComplete();
                // A first-page response replaces the rows; any later page is appended.
                if (PAGE == 1) {
                    list.clear();
                }
                QcCenterUserListBean lis = TaskUtils.gson.fromJson(jsonReulst.opt("data").toString(), QcCenterUserListBean.class);
                // Ten or more rows enable pull-up for another page; fewer are taken as the last
                // page, e.g. 7 rows leaves pull-down only.
                if (lis.getRows() != null && lis.getRows().size() >= 10) {
                    personnelLv.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    personnelLv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                }
                if (!ListUtils.isEmpty(lis.getRows())) {
                    list.addAll(lis.getRows());
                }
                // The adapter is created once over the shared list; later responses only notify it
                // of changes.
                if (mAdapter == null) {
                    mAdapter = new Personnel1Adapter(this, list);
                    personnelLv.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.setOnItemClick(this);
                // Advancing only on success means a failed pull-up retries the same page.
                PAGE++;
                break;
            case 272:
                // Parses the user's role list and opens the selection screen with that user's id;
                // its result arrives as 288.
                List<CenterRoleInfoVo> centerList = TaskUtils.gson.fromJson(jsonReulst.optJSONArray("data").toString(), new TypeToken<List<CenterRoleInfoVo>>() {
                }.getType());
                Intent intent = new Intent(this, SelectionofQuality.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) centerList);//集合
                bundle.putString("userId",openBean.getUserId());
                intent.putExtras(bundle);
                startActivityForResult(intent,288);
                break;
            case 273:
                // Same as the add flow, but opens the removal screen and passes the row's name as
                // its title.
                List<CenterRoleInfoVo> removeRoleList = TaskUtils.gson.fromJson(jsonReulst.optJSONArray("data").toString(), new TypeToken<List<CenterRoleInfoVo>>() {
                }.getType());
                Intent intent273 = new Intent(this, RemoveOrganizationActivty.class);
                Bundle bundle1=new Bundle();
                bundle1.putSerializable("data", (Serializable) removeRoleList);//集合
                bundle1.putString("userId",openBean.getUserId());
                bundle1.putString("title",openBean.getQcCenterName());
                intent273.putExtras(bundle1);
                startActivityForResult(intent273,288);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either role screen returning OK reloads page 1 with the current search text, so edited
        // roles show up.
        if(requestCode==288&& resultCode==RESULT_OK){
            cnName=etSearch.getText().toString().trim();
            PAGE = 1;
            setBean();
            SensoryServer.getQcCenterUserType(bean, url, OrganizationPersonnel1Activity.this);
            isUpdata=true;
        }
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        super.onRequestErro(erro, requestCode);
        dismissdialog();
        ToastUtils.showToast(this, erro);
        // Rows are cleared only for a failed first-page list request made outside a pull gesture;
        // a failed refresh keeps the old rows visible.
        if (requestCode == 2 && PAGE == 1 && !personnelLv.isRefreshing())
            list.clear();
        // Always completed so the pull spinner stops even when the request failed.
        personnelLv.onRefreshComplete();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        dismissdialog();
        // Same cleanup as onRequestErro, with a fixed network message instead of the server's
        // text.
        if (requestCode == 2 && PAGE == 1 && !personnelLv.isRefreshing())
            list.clear();
        personnelLv.onRefreshComplete();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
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

    @Override
    public void OnItemClick(int index, View v) {
        Intent intent = new Intent();
        intent.setClass(this, SeeInformationActivity.class);
        // index is used directly as a position in list, so it must match the adapter's row order.
        intent.putExtra("user_id", list.get(index).getUserId());
        startActivity(intent);
    }

    @Override
    public void OnaddUserToQccenter(int position) {
        // The position and user id are stored because the role list comes back asynchronously, in
        // the 272 case of onRequestSucesss.
        mPosition = position;
        QcCenterListByCode centerListByCode = new QcCenterListByCode();
        centerListByCode.setUserId(list.get(mPosition).getUserId());
        openBean.setUserId(String.valueOf(list.get(mPosition).getUserId()));
        showprocessdialog();
        SensoryServer.getQcCenterListByCodeIntenface(272, centerListByCode, this);

    }

    @Override
    public void OnremoveUserByQccenter(int position) {
        mPosition = position;
        QcCenterListByCode centerListByCode = new QcCenterListByCode();
        centerListByCode.setUserId(list.get(mPosition).getUserId());
        openBean.setUserId(String.valueOf(list.get(mPosition).getUserId()));
        // The name is kept here for the removal screen's title in the 273 handler.
        openBean.setQcCenterName(list.get(mPosition).getCnName());
        showprocessdialog();
        SensoryServer.getQcCenterListByCodeIntenface(273, centerListByCode, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the submit id is handled; it opens EstablishingHospitalActivity with a RowsVo
            // whose id is code, converted by AbStrUtil.getNotNullInt.
            case R.id.submit:
                Intent intent = new Intent();
                intent.setClass(this, EstablishingHospitalActivity.class);
                Bundle bundle = new Bundle();
                RowsVo centerInfo = new RowsVo();
                centerInfo.setId(AbStrUtil.getNotNullInt(code));
                bundle.putSerializable("hosption_sech_vo", centerInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
