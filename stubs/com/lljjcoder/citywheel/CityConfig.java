// Stand-in for CityPicker (com.lljjcoder): what the picker shows - which wheels, the preselected place,
// and whether Hong Kong / Macao / Taiwan are listed.
package com.lljjcoder.citywheel;

public class CityConfig {
    private final WheelType mWheelType;
    private final String defaultProvinceName;
    private final String defaultCityName;
    private final String defaultDistrict;
    private final boolean isProvinceCyclic;
    private final boolean isCityCyclic;
    private final boolean isDistrictCyclic;
    private final boolean isShowGAT;

    private CityConfig(Builder builder) {
        mWheelType = builder.mWheelType;
        defaultProvinceName = builder.defaultProvinceName;
        defaultCityName = builder.defaultCityName;
        defaultDistrict = builder.defaultDistrict;
        isProvinceCyclic = builder.isProvinceCyclic;
        isCityCyclic = builder.isCityCyclic;
        isDistrictCyclic = builder.isDistrictCyclic;
        isShowGAT = builder.isShowGAT;
    }

    public WheelType getWheelType() {
        return mWheelType;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public boolean isProvinceCyclic() {
        return isProvinceCyclic;
    }

    public boolean isCityCyclic() {
        return isCityCyclic;
    }

    public boolean isDistrictCyclic() {
        return isDistrictCyclic;
    }

    public boolean isShowGAT() {
        return isShowGAT;
    }

    /**
     * 滚轮：PRO_CITY_DIS 省市区三级；CITY_DIS 在默认省内选市区；DIS 在默认省市内选区
     */
    public enum WheelType {
        PRO_CITY_DIS, CITY_DIS, DIS
    }

    public static class Builder {
        private WheelType mWheelType = WheelType.PRO_CITY_DIS;
        private String defaultProvinceName = "";
        private String defaultCityName = "";
        private String defaultDistrict = "";
        private boolean isProvinceCyclic = true;
        private boolean isCityCyclic = true;
        private boolean isDistrictCyclic = true;
        private boolean isShowGAT = false;

        public Builder setCityWheelType(WheelType wheelType) {
            mWheelType = wheelType;
            return this;
        }

        public Builder province(String province) {
            defaultProvinceName = province;
            return this;
        }

        public Builder city(String city) {
            defaultCityName = city;
            return this;
        }

        public Builder district(String district) {
            defaultDistrict = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            isProvinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            isCityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            isDistrictCyclic = cyclic;
            return this;
        }

        /** 是否显示港澳台 */
        public Builder setShowGAT(boolean showGAT) {
            isShowGAT = showGAT;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
