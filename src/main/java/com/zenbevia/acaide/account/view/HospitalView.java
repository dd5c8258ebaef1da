package com.zenbevia.acaide.account.view;

import com.zenbevia.vo.HospitalVo;
import com.zenbevia.work.checklist.view.BaseView;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * 注册页面的view
 */

public interface HospitalView extends BaseView<HospitalVo> {
    //地址选择器的设置
    void setCityPickey(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean);
}
