/*
 * Receives location fixes and caches the city name and an administrative code, with its last two
 * digits zeroed, in the shared Tools store. It then rebroadcasts every non-null fix through
 * EventManager under ONRECIVELOACATION.
 */
package com.zenbevia.logic;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.Tools;

/**
 * 定位监听
 */
public class MyLocationListener extends BDAbstractLocationListener {

	public final static String ONRECIVELOACATION = "onreciveloacation";
	/**
	 * 获取首次定位监听
	 *
	 * @param location 地址详情
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null){
			return;
		}
		String addr;

		String country;
		String province;
		String city ;
		String cityCode;
		String district;
		String street;

		addr = location.getAddrStr();    //获取地址信息
		//获取详细地址信息
		country = location.getCountry();  //获取国家
		province = location.getProvince(); //获取省份
		city = location.getCity();    //获取城市
		district = location.getDistrict();    //获取区县
		street = location.getStreet();    //获取街道信息
		cityCode = location.getCityCode();//城市编码
		// The builder starts empty when no administrative code is present, so an empty adCode is
		// cached in that case.
		StringBuilder builder=new StringBuilder(AbStrUtil.getNotNullStr(location.getAdCode()));
		if (!AbStrUtil.isEmpty(location.getAdCode())){

			int adCodeLenth=builder.length();
			// Overwrites the last two digits with 00, so 123456 becomes 123400.
			builder.replace(adCodeLenth-2, builder.toString().length(), "00");

		}


		Log.d("json", "json___===" + addr + country + province +city + district +street + cityCode+builder.toString()+location.getLocationID()+location.getCountryCode());
		// Both values are cached only when a city is known, so an earlier city and code survive a
		// fix without one; the event is still sent.
		if(!TextUtils.isEmpty(city)){
			Tools tools=MyAppliaction.getTools();
			tools.putValue("cityName",city);
			tools.putValue("adCode",builder.toString());
		}
		EventManager.getInstance().notify(location,ONRECIVELOACATION);
	}

}
