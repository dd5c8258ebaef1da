/*
 * Shows two pages of organization files, a control-center page and a treatment-units page, in a
 * ViewPager whose page and the two radio buttons are kept in step both ways. Tapping the
 * already-selected treatment-units button opens ScreenAdrssActivity with three address filter
 * lists. The lists it returns replace the stored ones and go out again on the next launch. At
 * start a report check is sent to the server. If it reports a count above zero, a "组织报告" text is
 * added to the top bar, with this activity as its click handler. The search box opens
 * SearchActivity.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.fragment.ControlCenterFragment;
import com.zenbevia.acaide.sensory.fragment.TreatmentUnitsFragment;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.SurroundFragemtsAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.ScreenAdrssActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 *
 * 感控档案
 * */
public class OrganizationFilesActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {
    RadioButton btnControlCenter, btnTreatmentUnits;
    RadioGroup mRadioGroup;
    CommonTopView commontopview;
    ViewPager viewPager;
    SurroundFragemtsAdapter myadapter;
    private List<Fragment> listfragment;
    /**
     * This request id goes to findQcCenter. onRequestSucesss does not check the id, so every
     * successful reply is read as this report check.
     */
    private static int SUCCES = 272;
    /**
     * Tells whether the treatment-units button has already been tapped since the last return to
     * the control-center page. Only a second tap opens the filter screen.
     */
    private boolean isStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organizattion_file_activity);
        initView();
        initData();
    }

    public void initView() {
        // The lists start empty, so the first filter screen receives three empty lists.
        gradeList = new ArrayList<>();
        categoryList = new ArrayList<>();
        comTypeList = new ArrayList<>();

        viewPager = (ViewPager) findView(R.id.viewpager);
        mRadioGroup = (RadioGroup) findView(R.id.rg_type);
        commontopview = (CommonTopView) findView(R.id.commontopview);
        btnControlCenter = (RadioButton) findView(R.id.btn_control_center);
        btnTreatmentUnits = (RadioButton) findView(R.id.btn_treatment_units);
        findView(R.id.et_search).setOnClickListener(this);
        commontopview.setTitle("感控同行");
        commontopview.init(this);

        // Each radio choice moves the pager. Choosing control center also clears isStart, so after
        // coming back the next tap on treatment units only switches pages again.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.btn_control_center:
                    viewPager.setCurrentItem(0);
                    isStart = false;
                    break;
                case R.id.btn_treatment_units:
                    viewPager.setCurrentItem(1);

                    break;
            }
        });
        btnTreatmentUnits.setOnClickListener(v -> {
           // The radio button toggles before its click listener runs, so isChecked is already true
           // here. The first tap: isStart is false, so nothing opens and isStart becomes true. The
           // second tap: the filter screen opens.
           if(btnTreatmentUnits.isChecked() && isStart){
               Intent intent = new Intent(this, ScreenAdrssActivity.class);
               Bundle bundle = new Bundle();
               bundle.putSerializable("gradeList", (Serializable) gradeList);
               bundle.putSerializable("categoryList", (Serializable) categoryList);
               bundle.putSerializable("comTypeList", (Serializable) comTypeList);
               intent.putExtras(bundle);
               // Request code 3 is the one onActivityResult checks.
               startActivityForResult(intent, 3);
           }
           isStart = true;
        });

        SensoryServer.findQcCenter(SUCCES, this,"report/checkHasQcCenterReport");

    }

    /**
     * 地址删选条件
     */
    List<String> gradeList;
    List<String> categoryList;
    List<String> comTypeList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stored lists are replaced only for request 3 with RESULT_OK and non-null extras. A
        // cancelled filter screen keeps the old lists.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                gradeList = (List<String>) bundle.getSerializable("gradeList");
                categoryList = (List<String>) bundle.getSerializable("categoryList");
                comTypeList = (List<String>) bundle.getSerializable("comTypeList");

            }
        }
    }

    public void initData() {
        // Fragment order sets page indexes: 0 is control center and 1 is treatment units, matching
        // the radio handler and onPageSelected.
        listfragment = new ArrayList<Fragment>();
        listfragment.add(new ControlCenterFragment());
        listfragment.add(new TreatmentUnitsFragment());
        myadapter = new SurroundFragemtsAdapter(getSupportFragmentManager(), listfragment);
        viewPager = (ViewPager) findView(R.id.viewpager);
        // The page listener is attached before the adapter, so swipes update the radio buttons
        // from the start.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(myadapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                StartActivity(this, SearchActivity.class);
                break;
            // Opens the organization report page from WebUrl.ORGANIZATION_REPORT in
            // WebMainActivity, with no query parameters added.
            case R.id.submit://组织报告
                String url = WebUrl.ORGANIZATION_REPORT;
                Intent organization = new Intent(this, WebMainActivity.class);
                organization.putExtra("url", url);
                startActivity(organization);
                break;
        }
    }


    @Override
    public void onRequestSucesss(int requestId, JSONObject obj) {
        // The right-hand entry appears only when data.count is above zero. Otherwise the top bar
        // stays unchanged.
        if(obj.optJSONObject("data").optInt("count")>0) {//是否有组织报告
            commontopview.setRigtext("组织报告");
            commontopview.onRightClick(this, this);
        }
    }

    @Override
    public void onRequestErro(String msg, int requestId) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestId) {
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * The matching radio button is checked, which also fires the RadioGroup listener. Moving
         * to page 0 this way clears isStart just as a tap would. Setting the current item again
         * there leaves the pager on the same page.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    btnControlCenter.setChecked(true);
                    btnTreatmentUnits.setChecked(false);
                    break;
                case 1:
                    btnTreatmentUnits.setChecked(true);
                    btnControlCenter.setChecked(false);
                    break;
            }
        }

    }


}
