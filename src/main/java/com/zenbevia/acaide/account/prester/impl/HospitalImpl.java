/*
 * Presenter for the hospital screen. Company search and hospital creation go through UserHttps;
 * grade, classification and free-text query go through HospitalServer; all of them use this object
 * as the callback. Each callback closes the HospitalView dialog and forwards the result without a
 * null check, so the view must stay attached until responses arrive. The class also configures a
 * CityPickerView, whose selection goes back to the view, and builds the three starting rows of the
 * creation form.
 */
package com.zenbevia.acaide.account.prester.impl;

import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.account.prester.HospitalPresenter;
import com.zenbevia.acaide.account.view.HospitalView;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.CreateHospitalBean;
import com.zenbevia.vo.HospitalVo;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HospitalImpl implements HospitalPresenter, RequestInterface {


    HospitalView hospitalView;
    UserHttps mUserHttps;


    @Override
    public void attachView(HospitalView view) {
        this.hospitalView = view;
        mUserHttps = UserHttps.getInstace();
    }

    @Override

    public void detachView() {
        this.hospitalView = null;
    }


    @Override
    public void onRequestSucesss(int what, JSONObject response) {
        // No null check here, so a response after detachView would throw a NullPointerException.
        hospitalView.dismissDialog();
        hospitalView.onRequestSucesss(what, response);
    }

    @Override
    public void onRequestErro(String res, int requestCode) {
        hospitalView.dismissDialog();
        hospitalView.onRequestErro(res, requestCode);
    }

    @Override
    public void onRequestFail(int requestCode) {
        hospitalView.dismissDialog();
        hospitalView.onRequestFail(requestCode);
    }

    public void showCityPickerView(CityPickerView city_picker, String[] arr) {
        CityConfig.WheelType  wheel =  CityConfig.WheelType.PRO_CITY_DIS;
        // The wheel shows province, city and district by default, and fewer levels whenever
        // WebUrl.isControl is set.
        if(WebUrl.isControl && !AbStrUtil.isEmpty("")){
            wheel = CityConfig.WheelType.DIS;
        }else if(WebUrl.isControl){
            wheel= CityConfig.WheelType.CITY_DIS;
        }
        // arr must hold at least three entries, the province, city and district names used as the
        // initial selection; a shorter array throws ArrayIndexOutOfBoundsException.
        CityConfig cityConfigs = new CityConfig.Builder()
                .setCityWheelType(wheel)
                .province(arr[0])
                .city(arr[1])
                .district(arr[2])
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setShowGAT(true)
                .build();

        city_picker.setConfig(cityConfigs);
        // A selection is handed straight to the view; cancel does nothing, so the form keeps its
        // previous region.
        city_picker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                hospitalView.setCityPickey(province,city, district);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Returns exactly three rows in a fixed order: region, hospital type, hospital grade. When
     * comNanme is non-empty the region row is pre-filled from t as province-city-district, so "A",
     * "B" and "C" give "A-B-C"; otherwise t is never read and may be null.
     */
    public List<HospitalVo> getAllHospitalVo(String  comNanme, CreateHospitalBean t) {
        List<HospitalVo> list = new ArrayList<>();
        HospitalVo firstHospitalVo = null;
        if (!AbStrUtil.isEmpty(comNanme)) {
            firstHospitalVo = new HospitalVo("请选择所在地区", t.getProvinceName() + "-" + t.getCityName() + "-" + t.getDistrictName(), "所在地区", true);
        } else {
            firstHospitalVo = new HospitalVo("请选择所在地区", "", "所在地区", true);
        }


        HospitalVo secondHospitalVo = new HospitalVo("请选择医院类型", "", "医院类型", true);
        HospitalVo thirdHospitalVo = new HospitalVo("请选择医院等级", "", "医院等级", true);

        list.add(firstHospitalVo);
        list.add(secondHospitalVo);
        list.add(thirdHospitalVo);
        return list;
    }

    @Override
    public void getHotCity(String comName) {
        // Unlike joinToCompany and getHosQuery, no dialog is shown first, though the callbacks
        // still call dismissDialog.
        mUserHttps.getHotCity(comName,SEARC_HCOMPANY,this);
    }


    @Override
    public void getHosGrade() {

        HospitalServer.getHospitalLevel(this);
    }

    @Override
    public void getHospitalClassify() {

        HospitalServer.getHospitalClassify(this);
    }
    public static final int JOIN_TO_COMPANY = 0x110;

    @Override
    public void joinToCompany(CreateHospitalBean t, String id) {
        hospitalView.showDialog();
        // UserHttps takes the request code before the user id: bean, code, id, callback.
        mUserHttps.JoinToCompany( t, JOIN_TO_COMPANY,id,this);
    }
    public static final int SEARC_HCOMPANY = 0x120;
    public static final int FINSH = 0x111;

    @Override
    public void getHosQuery(String content){
        hospitalView.showDialog();
        HospitalServer.getHosQuery(this, content);
    }


}
