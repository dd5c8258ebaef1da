/*
 * Loads a tree from findQcCenterTree, shows the root Node's name and user count in a header row,
 * and lists the root's child nodes in a grid. Tapping a child opens the organization screen with a
 * two-entry crumb trail. Tapping the header opens the personnel screen for the root with a
 * one-entry trail. The root is kept in the node field, which is set only by a successful response,
 * and both click paths read it. The error and fail callbacks hide the header row.
 */
package com.zenbevia.acaide.sensory.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.AdressCompanyListBean;
import com.zenbevia.acaide.sensory.CompanyOrganizationActivity;
import com.zenbevia.acaide.sensory.OrganizationPersonnel1Activity;
import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 组织架构  质控中心及其下级中心列表
 */
public class CommunictionYuFrgment extends BaseFragment implements View.OnClickListener {

    private GridView mRv;
    private Adapter myAdapter;
    /**
     * Request code for the single tree request; the callbacks do not check it.
     */
    private static int SUCCES = 0x110;


    TextView tvUserNum, tvName;
    LinearLayout llContent;

    /**
     * Root of the last loaded tree; null until the first successful response, and read by the
     * header click handler.
     */
    Node node;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.communiction_yu_fragment, container, false);

        initView();
        init();
        return rootView;
    }

    private void init() {
        SensoryServer.findQcCenter(SUCCES, this, "qcCenter/findQcCenterTree");
    }

    private void initView() {
        mRv = findView(R.id.rv);
        tvUserNum = findView(R.id.tv_user_num);
        tvName = findView(R.id.tv_name);
        llContent = findView(R.id.ll_content);

        // myAdapter is still null at this point, so the grid has no adapter until the response
        // creates one.
        mRv.setAdapter(myAdapter);
        mRv.setEmptyView(findView(R.id.layout_empty));

        mRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CompanyOrganizationActivity.class);
                Bundle bundle = new Bundle();

                // The tapped child is stored whole under data, while the city-list fragment above
                // uses data1 for its item.
                bundle.putSerializable("data", myAdapter.getList().get(position));

                // Two-entry crumb trail: a fixed first entry with count 1, followed by the tapped
                // child's center name.
                List<AdressCompanyListBean> list = new ArrayList<>();
                AdressCompanyListBean bean = new AdressCompanyListBean();
                bean.setName("质控中心");
                bean.setCount(1);
                AdressCompanyListBean bean2 = new AdressCompanyListBean();
                bean2.setName(myAdapter.getList().get(position).getQcCenterName());
                list.add(bean);
                list.add(bean2);
                bundle.putSerializable("topList", (Serializable) list);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        llContent.setOnClickListener(this);

    }

    @Override
    public void onRequestErro(String str, int requesCode) {
        // Hides the header row; the grid keeps whatever it last showed.
        findView(R.id.ll_content).setVisibility(View.GONE);
    }

    @Override
    public void onRequestSucesss(int requesCode, JSONObject jsonObject) {
        dismissdialog();
        findView(R.id.ll_content).setVisibility(View.VISIBLE);
        // Expects data to be a JSON object. The root fills the header and its child list feeds the
        // grid; for example, a user count of 12 is shown as "专家12人".
        node = (Node) GsonUtils.JsonToObject(jsonObject.optJSONObject("data").toString(), Node.class);
        tvName.setText(node.getQcCenterName());
        tvUserNum.setText("专家" + node.getUserNum() + "人");
        // The adapter is created on the first response and reused afterwards, with its list
        // replaced on each later load.
        if (myAdapter == null) {
            myAdapter = new Adapter(getActivity(), node.getChildQcCenterList());
            mRv.setAdapter(myAdapter);
        } else {
            myAdapter.setList(node.getChildQcCenterList());
        }
    }

    @Override
    public void onRequestFail(int requesCode) {
        findView(R.id.ll_content).setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Only the header row is registered with this listener, and the id check keeps the handler
        // tied to that one view.
        if (v.getId() == R.id.ll_content) {
            Intent data = new Intent();
            // The root's id is turned into a string by appending an empty string, so id 7 is sent
            // as "7", along with the root's grade and name.
            data.putExtra("code", node.getId() + "");
            data.putExtra("grade", node.getQcCenterGrade());
            data.putExtra("name", node.getQcCenterName());

            // The trail here has only the fixed first entry, because the root itself is the target
            // rather than a child.
            List<AdressCompanyListBean> list = new ArrayList<>();
            AdressCompanyListBean bean = new AdressCompanyListBean();
            bean.setName("质控中心");
            bean.setCount(1);
            list.add(bean);

            Bundle bundle = new Bundle();
            bundle.putSerializable("topList", (Serializable) list);
            data.putExtras(bundle);
            data.setClass(getActivity(), OrganizationPersonnel1Activity.class);
            startActivity(data);
        }
    }


    /**
     * Grid adapter that draws one cell per child Node, labelled with its center name and using the
     * same recycled-holder pattern as the city list.
     */
    class Adapter extends DYSimpleAdapter<Node> {

        public Adapter(Context context, List<Node> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            Node node = list.get(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tvName = findView(convertView, R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvName.setText(node.getQcCenterName());
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.communiction_item;
        }

        class ViewHolder {
            TextView tvName;
        }

    }

}
