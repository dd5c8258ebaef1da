/*
 * Shows processing units in two linked lists: a left list of city entries and a right list of
 * units for the selected city, where rows carrying a district name act as headers. init wires both
 * adapters and requests the data with a CompanyVo filter, and onActivityResult repeats the request
 * with filters returned under request code 3. On success, the data array fills the city list and
 * the right list is filled from the first city through getAlllist; tapping a city recomputes the
 * right list and highlights that city. A progress dialog is shown before each request and
 * dismissed in every callback, and errors or failures show the empty layout.
 */
package com.zenbevia.acaide.sensory.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.sensory.OrganizationPersonnelActivity;
import com.zenbevia.acaide.sensory.bean.CompanyVo;
import com.zenbevia.acaide.sensory.bean.TreatBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TreatmentUnitsFragment extends BaseFragment implements RequestInterface {
    /**
     * Code passed with each findCompanyInfoList request; the callbacks do not check it.
     */
    private static int SUCCES = 0X120;

    private RecyclerView mRecyclerView;
    private RecyclerView recyclerviewSon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.treatment_units_fragment, container, false);
        initView();
        init();


        return rootView;
    }


    private void initView() {
        // Both lists are created once here and handed to the adapters in init; later code clears
        // and refills these same objects rather than replacing them.
        list = new ArrayList<>();
        alllist = new ArrayList<>();
        mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        recyclerviewSon = (RecyclerView) findView(R.id.recyclerview_son);
        mRecyclerView.setVisibility(AbStrUtil.isEmpty("") ? View.VISIBLE : View.GONE);
    }

    private void init() {

        // The left adapter shows cities from list; the right adapter shows units from alllist.
        adapter = new Adapter(getActivity(), list, R.layout.layout_main_recycle_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        mAdapter = new GAdapter(getActivity(), alllist, R.layout.layout_treatment_item);
        recyclerviewSon.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerviewSon.setAdapter(mAdapter);


        //获取处置单位列表 start----


        vo = new CompanyVo();
        // This vo, with this setting, is kept and reused, with added filters, when
        // onActivityResult sends the request again.
        vo.setShowAllData(0);
        showprocessdialog();
        SensoryServer.findCompanyInfoList(SUCCES, vo, this, "qcCenter/findCompanyInfoList");

        //获取处置单位列表 end----

        //市级分类点击
        adapter.setOnItemClickListener((position, holder) -> {
            // If the tapped city has no units, getAlllist returns null and nothing changes, so the
            // right list and the highlighted city stay as they were. Otherwise alllist is refilled
            // in place, the tapped city is highlighted and the right list is redrawn.
            List<TreatBean> alllist1 = getAlllist(list, position);
            if (alllist1 == null)
                return;
            alllist.clear();
            alllist.addAll(alllist1);
            adapter.setThisPosition(position);
            mAdapter.setData(alllist);
        });


        //处置单位点击
        mAdapter.setOnItemClickListener((position, holder) -> {
            // Only entries without a nested companyList open OrganizationPersonnelActivity,
            // passing the id as a string and the unit name; tapping an entry that has one does
            // nothing.
            List<TreatBean> alllist1 = alllist.get(position).getCompanyList();
            if (alllist1 == null) {
                Intent intent = new Intent();
                intent.putExtra("code", "" + alllist.get(position).getId());
                intent.putExtra("name", alllist.get(position).getComName());
                intent.setClass(getActivity(), OrganizationPersonnelActivity.class);
                startActivity(intent);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //类别 区域 等级筛选
    CompanyVo vo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 carries the filter choices. Only a RESULT_OK result with extras replaces
        // the grade, category and unit-type lists in vo and sends the request again, which refills
        // both lists on success.
        if (requestCode == 3) {// 筛选数据
            if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                List gradeList = (List) bundle.getSerializable("gradeList");
                List categoryList = (List) bundle.getSerializable("categoryList");
                List comTypeList = (List) bundle.getSerializable("comTypeList");
                vo.setGradeList(gradeList);
                vo.setCategoryList(categoryList);
                vo.setComTypeList(comTypeList);
                showprocessdialog();
                SensoryServer.findCompanyInfoList(SUCCES, vo, this, "qcCenter/findCompanyInfoList");
            }
        }
    }


    @Override
    public void onRequestSucesss(int successCode, JSONObject jsonObject) {
        // Both lists are cleared before refilling, so a repeated request after filtering replaces
        // the old rows instead of adding to them. A missing data array gives an empty city list,
        // and the right list then stays empty because getAlllist returns null.
        dismissdialog();
        findView(R.id.layout_empty).setVisibility(View.GONE);
        findView(R.id.ll_content).setVisibility(View.VISIBLE);
        list.clear();
        alllist.clear();
        List<TreatBean> middle = jsonObject.optJSONArray("data") == null ? new ArrayList<>()
                : GsonUtils.getList(jsonObject.optJSONArray("data").toString(), TreatBean.class);
        list.addAll(middle);
        adapter.setData(list);
        // The right list starts with the first city's units, which matches the left adapter's
        // highlight, whose index is initially 0.
        List<TreatBean> alllist1 = getAlllist(middle, 0);
        if (alllist1 != null) {
            alllist.addAll(alllist1);
        }
        mAdapter.setData(alllist);
    }


    /**
     * 获取指定市级下的单位及其下级单位，无数据时返回 null
     *
     * @param middle   市级列表
     * @param position 市级索引
     * @return 单位列表
     */
    public List<TreatBean> getAlllist(List<TreatBean> middle, int position) {
        // Also returns null when the entry at position has a null or empty companyList, so callers
        // must check for null. Each entry of the selected list is appended, followed by its own
        // direct companyList entries, one level deep only; for example, [D1 with U1, U2; D2 with
        // U3] gives [D1, U1, U2, D2, U3].
        List<TreatBean> alllist1 = new ArrayList<>();
        if (middle == null || middle.isEmpty() || middle.get(position).getCompanyList() == null || middle.get(position).getCompanyList().isEmpty()) {
            return null;
        }
        List<TreatBean> datalist = AbStrUtil.isEmpty("") ? middle.get(position).getCompanyList() : middle;
        for (int i = 0; i < datalist.size(); i++) {
            TreatBean v = datalist.get(i);
            alllist1.add(v);
            if (v.getCompanyList() != null && v.getCompanyList().size() > 0) {
                for (TreatBean w : v.getCompanyList()) {
                    alllist1.add(w);
                }
            }
        }
        return alllist1;

    }

    /**
     * list backs the left city adapter and alllist backs the right unit adapter; both are filled
     * in place.
     */
    List<TreatBean> list, alllist;
    private Adapter adapter;
    private GAdapter mAdapter;


    /**
     * Binds the flattened unit list: rows with a non-empty district name are drawn as grey
     * district headers showing a unit count, and all other rows as white unit rows showing a
     * person count.
     */
    class GAdapter extends CommonRecyclerAdapter<TreatBean> {
        private Context mContext;
        private List<TreatBean> data;

        public GAdapter(Context mContext, List data, int layoutId) {
            super(mContext, data, layoutId);
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public void convert(CViewHolder holder, TreatBean o, int position) {
            TextView textView = (TextView) holder.getView(R.id.tv_titlt);
            LinearLayout linearlayout = (LinearLayout) holder.getView(R.id.laylut);
            TextView tvnumber = (TextView) holder.getView(R.id.tv_number);

            if (!AbStrUtil.isEmpty(o.getDistrictName())) {//区域
                textView.setText(o.getDistrictName());
                linearlayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
                tvnumber.setText(o.getCompanyCount() + "家单位");
            } else {
                textView.setText(AbStrUtil.getNotNullStr(o.getComName()));
                linearlayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                tvnumber.setText(o.getUserNum() + "人");
            }
        }

        /**
         * Stores the list in this adapter's own data field and redraws every row.
         */
        public void setData(List<TreatBean> list) {
            data = list;
            notifyDataSetChanged();
        }

    }


    /**
     * Binds the city list and highlights the row whose index equals thisPosition.
     */
    class Adapter extends CommonRecyclerAdapter<TreatBean> {

        /**
         * Index of the highlighted city; it starts at 0, the city whose units are loaded first.
         */
        private int thisPosition;

        public int getthisPosition() {
            return thisPosition;
        }

        public void setThisPosition(int thisPosition) {
            this.thisPosition = thisPosition;
            // Redraws all rows, because both the previously highlighted row and the new one must
            // change color.
            notifyDataSetChanged();
        }

        private Context mContext;
        private List<TreatBean> data;

        public Adapter(Context mContext, List data, int layoutId) {
            super(mContext, data, layoutId);
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public void convert(CViewHolder holder, TreatBean o, int position) {
            TextView textView = (TextView) holder.getView(R.id.tv_titlt);
            LinearLayout linearlayout = (LinearLayout) holder.getView(R.id.laylut);
            textView.setText(o.getCityName());
            // The selected row uses the highlight color and all other rows use the normal line
            // color.
            if (position == getthisPosition()) {
                linearlayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cae7fc));
            } else {
                linearlayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line2));
            }
        }

        public void setData(List<TreatBean> list) {
            data = list;
            notifyDataSetChanged();
        }

    }

    @Override
    public void onRequestErro(String erro, int erroCode) {
        // Error and failure both close the dialog and show the empty layout in place of the
        // content.
        dismissdialog();
        findView(R.id.layout_empty).setVisibility(View.VISIBLE);
        findView(R.id.ll_content).setVisibility(View.GONE);
    }

    @Override
    public void onRequestFail(int failCode) {
        dismissdialog();
        findView(R.id.layout_empty).setVisibility(View.VISIBLE);
        findView(R.id.ll_content).setVisibility(View.GONE);
    }
}
