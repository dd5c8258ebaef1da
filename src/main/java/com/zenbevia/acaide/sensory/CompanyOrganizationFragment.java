/*
 * Browses a tree of organization nodes one level per fragment, with a breadcrumb list shown in a
 * horizontal strip above the items. Each level reads its crumbs, a layout type and either a Node
 * or a TreatBean from its arguments. Tapping an item that has children replaces the fragment with
 * a deeper level on the back stack, while tapping a leaf opens OrganizationPersonnel1Activity.
 * Tapping a crumb pops back-stack entries, and onResume trims the crumb list so its length keeps
 * pace with the back-stack depth.
 */
package com.zenbevia.acaide.sensory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenbevia.acaide.sensory.adapter.AddressCompanyOrganization1Adapter;
import com.zenbevia.acaide.sensory.adapter.AddressCompanyOrganizationAdapter;
import com.zenbevia.acaide.sensory.adapter.AddressCompanyTopAdapter;
import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.acaide.sensory.bean.TreatBean;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyOrganizationFragment extends BaseFragment implements RequestInterface, View.OnClickListener {
    /**
     * Request code for the TreatBean leaf screen; only a result carrying this code and RESULT_OK
     * reaches jumpTopFragment.
     */
    public static final int SUCCES_REQUST = 4361;
    private RecyclerView rv_list;
    private RecyclerView rv_parts;
    private BaseQuickAdapter adapter;
    private AddressCompanyTopAdapter topAdapter;
    private FragmentTransaction ft;
    /**
     * Breadcrumb list: at back-stack depth n it is expected to hold n + 2 entries, and onResume
     * restores that by trimming from the end.
     */
    private List<AdressCompanyListBean> toplistBeans;
    private int type;
    TextView tvUserNum;
    TextView tvQrName;
    LinearLayout llContent;
    Node node;
    TreatBean bean;

    public static CompanyOrganizationFragment instantiation(int position) {
        CompanyOrganizationFragment fragment = new CompanyOrganizationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only inflates the layout; the child views are looked up in onActivityCreated, so every view
     * field is unset before then.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_organi, container, false);
        return view;
    }

    /**
     * type 0 gives a two-column grid and any other value a vertical list; Node drill-downs pass 0
     * and TreatBean drill-downs pass 1.
     */
    public void setListAdapter(BaseQuickAdapter adapter, int type) {
        if (type != 0) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rv_list.setLayoutManager(mLayoutManager);
        } else {
            GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
            rv_list.setLayoutManager(mLayoutManager);
        }
        rv_list.setAdapter(adapter);
    }

    public void setTopListAdapter(BaseQuickAdapter adapter) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_parts.setAdapter(adapter);
        rv_parts.setLayoutManager(mLayoutManager);
    }


    /**
     * Drills into a Node that has children. It sets count 1 on the current last crumb, appends a
     * crumb named after the node, then replaces this fragment with a new level whose arguments
     * hold the node under data, the crumb list and the type.
     */
    public void jumpItemchildL(Node userBean, int other) {
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        CompanyOrganizationFragment bizfragment = new CompanyOrganizationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", userBean);
        List<AdressCompanyListBean> list = this.toplistBeans;
        list.get(list.size() - 1).setCount(1);
        AdressCompanyListBean listBean = new AdressCompanyListBean();
        listBean.setName(userBean.getQcCenterName());
        this.toplistBeans.add(listBean);
        bundle.putSerializable("topList", (Serializable) this.toplistBeans);
        bundle.putInt("type", other);
        bizfragment.setArguments(bundle);
        ft.replace(R.id.rl_main, bizfragment);
        // The back-stack entry is what lets back navigation and jumpTopFragment return to this
        // level.
        ft.addToBackStack("company");
        ft.commit();
    }


    /**
     * Same drill-down for a TreatBean, stored under data1 so the new level hides the header and
     * uses the TreatBean adapter.
     */
    public void jumpItemchildL1(TreatBean userBean, int other) {
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        CompanyOrganizationFragment bizfragment = new CompanyOrganizationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data1", userBean);
        List<AdressCompanyListBean> list = this.toplistBeans;
        list.get(list.size() - 1).setCount(1);
        AdressCompanyListBean listBean = new AdressCompanyListBean();
        listBean.setName(userBean.getDistrictName());
        this.toplistBeans.add(listBean);
        bundle.putSerializable("topList", (Serializable) this.toplistBeans);
        bundle.putInt("type", other);
        bizfragment.setArguments(bundle);
        ft.replace(R.id.rl_main, bizfragment);
        ft.addToBackStack("company");
        ft.commit();
    }


    /**
     * Position 0 closes the whole activity; any other position pops count + 1 - position entries.
     * At depth 2 with four crumbs, tapping crumb 1 pops 2 entries back to the root, crumb 2 pops
     * 1, and crumb 3, the current level, pops none.
     */
    public void jumpTopFragment(int position) {
        if (position == 0) {
            getActivity().finish();
            return;
        }
        int count = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count + 1 - position; i++) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Runs after onCreateView has returned the view, so getView() is non-null here; every view
     * lookup and listener is set up in this method.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rv_list = getView().findViewById(R.id.rv_list);
        rv_parts = getView().findViewById(R.id.rv_parts);
        tvUserNum = getView().findViewById(R.id.tv_user_num);
        tvQrName = getView().findViewById(R.id.tv_qr_name);
        llContent = getView().findViewById(R.id.ll_content);
        getView().findViewById(R.id.et_search).setOnClickListener(this);
        llContent.setOnClickListener(this);
        if (getArguments() != null) {
            toplistBeans = (List<AdressCompanyListBean>) getArguments().getSerializable("topList");
            type = getArguments().getInt("type", 0);
            // A Node under data fills the header with its name and getUserNum count; otherwise the
            // level holds a TreatBean from data1 and the header is hidden.
            if (getArguments().getSerializable("data") != null) {
                node = (Node) getArguments().getSerializable("data");
                tvQrName.setText(node.getQcCenterName());
                tvUserNum.setText("专家" + node.getUserNum() + "人");
            } else {
                bean = (TreatBean) getArguments().getSerializable("data1");
                llContent.setVisibility(View.GONE);
            }
        }
        // The adapter matches whichever item was passed: the node's child centres or the bean's
        // company list.
        if (node != null) {
            adapter = new AddressCompanyOrganizationAdapter(node.getChildQcCenterList(), type);
        } else {
            adapter = new AddressCompanyOrganization1Adapter(bean.getCompanyList(), type);
        }
        setListAdapter(adapter, type);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) instanceof Node) {
                    Node userBean = (Node) adapter.getItem(position);
                    // A node with no children is a leaf, so it opens the personnel screen with its
                    // id, grade, name and the current crumbs instead of drilling further.
                    if (ListUtils.isEmpty(userBean.getChildQcCenterList())) {
                        Intent intent = new Intent();
                        intent.putExtra("code", userBean.getId() + "");
                        intent.putExtra("grade", userBean.getQcCenterGrade());
                        intent.putExtra("name", userBean.getQcCenterName());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("topList", (Serializable) toplistBeans);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), OrganizationPersonnel1Activity.class);
                        startActivity(intent);
                    } else {
                        jumpItemchildL(userBean, 0);
                    }
                } else {
                    TreatBean userBean = (TreatBean) adapter.getItem(position);

                    if (ListUtils.isEmpty(userBean.getCompanyList())) {
                        Intent intent = new Intent();
                        intent.putExtra("code", userBean.getId() + "");
                        intent.putExtra("name", userBean.getComName());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("topList", (Serializable) toplistBeans);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), OrganizationPersonnel1Activity.class);
                        // Started for a result so the personnel screen can return a crumb
                        // position, which onActivityResult turns into a jumpTopFragment call.
                        startActivityForResult(intent, SUCCES_REQUST);
                    } else {
                        jumpItemchildL1(userBean, 1);
                    }
                }
            }
        });


        topAdapter = new AddressCompanyTopAdapter(R.layout.item_adress_company_organi_top, toplistBeans);
        setTopListAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpTopFragment(position);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SUCCES_REQUST && resultCode == Activity.RESULT_OK) {
            // A missing position extra falls back to 0, which finishes the activity.
            int count = data.getIntExtra("position", 0);
            jumpTopFragment(count);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int count = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        // Runs when a level comes back into view after pops; if the crumb count is not depth + 2,
        // crumbs left by popped levels are removed.
        if (toplistBeans.size() != count + 2) {
            // Removes from the end down to index count + 2: at depth 0 with four crumbs it removes
            // indices 3 and 2 and leaves two. The new last crumb then gets count 0 and the strip
            // is refreshed.
            for (int i = toplistBeans.size() - 1; i > count + 1; i--) {
                toplistBeans.remove(i);
            }
            toplistBeans.get(toplistBeans.size() - 1).setCount(0);
            topAdapter.setNewData(toplistBeans);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                StartActivity(SearchActivity.class);
                break;
            // The header row is visible only when a Node was passed. It opens the personnel screen
            // for that node with a new one-crumb list whose count is 1, not the current crumb
            // path.
            case R.id.ll_content:
                Intent intent = new Intent();
                intent.putExtra("code", node.getId() + "");
                intent.putExtra("grade", node.getQcCenterGrade());
                intent.putExtra("name", node.getQcCenterName());
                Bundle bundle = new Bundle();
                List<AdressCompanyListBean> list = new ArrayList<>();
                AdressCompanyListBean listBean = new AdressCompanyListBean();
                listBean.setName("质控中心");
                listBean.setCount(1);
                list.add(listBean);
                bundle.putSerializable("topList", (Serializable) list);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), OrganizationPersonnel1Activity.class);
                startActivity(intent);
                break;
        }
    }


}
