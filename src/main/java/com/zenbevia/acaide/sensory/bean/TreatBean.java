/*
 * Tree node for a region-and-company listing: companyList holds more TreatBean nodes of the same
 * shape, so nodes can nest to any depth. companyCount and userNum are stored values, not computed
 * from companyList, and nothing in this class fills the list, so it stays null unless set from
 * outside.
 */
package com.zenbevia.acaide.sensory.bean;

import java.io.Serializable;
import java.util.List;

public class TreatBean implements Serializable {

    private int id;
    private String comName;
    private String cityName;
    private String districtName;
    private int companyCount;
    private int userNum;
    private List<TreatBean> companyList;

    public int getId() {
        return id;
    }

    public String getComName() {
        return comName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public int getCompanyCount() {
        return companyCount;
    }

    public int getUserNum() {
        return userNum;
    }

    public List<TreatBean> getCompanyList() {
        return companyList;
    }
}
