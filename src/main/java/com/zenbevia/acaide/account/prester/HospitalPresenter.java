/*
 * Presenter contract for the hospital screen: company search by name, grade and classification
 * lists, free-text hospital query, and joining or creating a hospital for a user id.
 */
package com.zenbevia.acaide.account.prester;

import com.zenbevia.acaide.account.view.HospitalView;
import com.zenbevia.vo.CreateHospitalBean;
import com.zenbevia.work.checklist.presenter.BasePresenter;

public interface HospitalPresenter extends  BasePresenter<HospitalView> {

    void  getHotCity(String comName);

    void  getHosGrade();
    void getHospitalClassify();

    void joinToCompany(CreateHospitalBean t, String id);
    void getHosQuery(String content);

}
