/*
 * Loads a list of entries from the findCompanyInfoList request, shows each entry's city name in a
 * grid, and opens the organization screen for the entry the user taps. onCreateView inflates the
 * layout. It then calls initView, which builds the shared CompanyVo filter with showAllData 0 and
 * wires the grid, and then init, which sends the first request. The response arrives in
 * onRequestSucesss, which creates the adapter once and afterwards only swaps its list. A filter
 * result with request code 3 copies three filter lists into the same vo and sends the request
 * again.
 */
package com.zenbevia.acaide.sensory.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.AdressCompanyListBean;
import com.zenbevia.acaide.sensory.CompanyOrganizationActivity;
import com.zenbevia.acaide.sensory.bean.CompanyVo;
import com.zenbevia.acaide.sensory.bean.TreatBean;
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
 * 组织架构  市级医疗机构列表
 */
public class CommunictionYu2Frgment extends BaseFragment {

               private GridView mRv;
    private Adapter myAdapter;
    /**
     * Request code passed to every findCompanyInfoList call; the callbacks never check it, since
     * this fragment sends only this one request.
     */
    private static int SUCCES = 0x110;

    /**
     * Filter object shared by the first load and every filter reload; it is created in initView,
     * so initView must run before init.
     */
    CompanyVo vo ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.communiction_yu2_fragment, container, false);

        // initView must come first, because it creates vo and the grid that init's response will
        // fill.
        initView();
        init();
        return rootView;
    }

                           private void init() {
        SensoryServer.findCompanyInfoList(SUCCES, vo, this, "qcCenter/findCompanyInfoList");
    }

    private void initView() {
        mRv = findView(R.id.rv);
        mRv.setEmptyView(findView(R.id.layout_empty));
        vo = new CompanyVo();
        vo.setShowAllData(0);
        mRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CompanyOrganizationActivity.class);
                Bundle bundle = new Bundle();

                // Reads from the adapter's current list; the adapter exists only after the first
                // successful response, and before that the grid has no items to tap.
                bundle.putSerializable("data1", myAdapter.getList().get(position));

                // Builds a two-entry crumb trail for the next screen: a fixed first entry with
                // count 1, then an entry named after the tapped item's city, sent as topList
                // beside the item stored under data1.
                List<AdressCompanyListBean> list = new ArrayList<>();
                AdressCompanyListBean bean = new AdressCompanyListBean();
                bean.setName("医疗机构");
                bean.setCount(1);

                AdressCompanyListBean bean2 = new AdressCompanyListBean();
                bean2.setName(myAdapter.getList().get(position).getCityName());

                list.add(bean);
                list.add(bean2);
                bundle.putSerializable("topList", (Serializable) list);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onRequestErro(String str, int requesCode) {
        dismissdialog();
    }

    @Override
    public void onRequestSucesss(int requesCode, JSONObject jsonObject) {
        dismissdialog();
        // A missing data array becomes an empty list rather than null, so the adapter is still
        // built and the grid falls back to its empty view.
        List<TreatBean> list = jsonObject.optJSONArray("data") == null ? new ArrayList<>()
                : GsonUtils.getList(jsonObject.optJSONArray("data").toString(), TreatBean.class);
        // The adapter is created and attached only once; later responses, such as filter reloads,
        // replace its list in place.
        if(myAdapter == null){
            myAdapter = new Adapter(getActivity() , list);
            mRv.setAdapter(myAdapter);
        }else {
            myAdapter.setList(list);
        }
    }

    @Override
    public void onRequestFail(int requesCode) {
        dismissdialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 3 triggers a reload; any other code falls through the
        // switch and does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // The three lists are unchecked casts and are null when their key is absent;
                    // they overwrite the previous filter on vo and leave showAllData as it was.
                    if (data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        List<String> gradeList = (List<String>) bundle.getSerializable("gradeList");
                        List<String> categoryList = (List<String>) bundle.getSerializable("categoryList");
                        List<String> comTypeList = (List<String>) bundle.getSerializable("comTypeList");
                        vo.setGradeList(gradeList);
                        vo.setCategoryList(categoryList);
                        vo.setComTypeList(comTypeList);

                        // Unlike the first load, a reload shows the progress dialog; every
                        // callback above dismisses it.
                        showprocessdialog();
                        SensoryServer.findCompanyInfoList(SUCCES, vo, this, "qcCenter/findCompanyInfoList");
                    }
                    break;
            }
        }
    }


    /**
     * Grid adapter that draws one cell per TreatBean, with the city name as the cell's only text.
     */
    class Adapter extends DYSimpleAdapter<TreatBean>{

        public Adapter(Context context, List<TreatBean> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            TreatBean bean = list.get(position);
            ViewHolder viewHolder = null;
            // Inflates the cell and caches its TextView only for a new cell; a recycled cell
            // reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tvName = findView(convertView, R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvName.setText(bean.getCityName() );
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.communiction_item;
        }

        class ViewHolder{
            TextView tvName;
        }

    }
}
