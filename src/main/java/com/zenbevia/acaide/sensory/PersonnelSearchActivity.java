/*
 * Shows personnel search results, and each row can open a profile, add the person to a
 * quality-control center or remove them from one. setSearchAdapter(JSONObject) pages the list from
 * page one and advances PAGE after each response. The add and remove callbacks record the row
 * position and the user on openBean, then ask for that user's centers under request code 272 or
 * 273. The coded setSearchAdapter turns the reply into a SelectionofQuality or
 * RemoveOrganizationActivty screen, launched for result 288. When either screen returns RESULT_OK,
 * the search reloads from page one.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbevia.acaide.account.SelectionofQuality;
import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.acaide.sensory.base.BaseSearchActivity;
import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.QcCenterListByCode;
import com.zenbevia.acaide.sensory.bean.QcCenterUserListBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonnelSearchActivity extends BaseSearchActivity implements PersonnelAdapter.OnItemClick {
    PersonnelAdapter mAdapter ;
    /**
     * Adapter callback positions index into this list directly, with no header offset.
     */
    List<QcCenterUserListBean.UserRows> list = new ArrayList<>() ;
    @Override
    public List<String> setpList() {
        List<String> mList = new ArrayList<>() ;
        // Search history is kept under "p_search_data", a different key from the organization
        // search history.
        if(!AbStrUtil.isEmpty(SharedPreferencesUtil.getString(this,"p_search_data",""))){
            mList = TaskUtils.gson.fromJson(SharedPreferencesUtil.getString(this,"p_search_data",""), new TypeToken<List<String>>() {
            }.getType());
        }
        return mList;
    }

    @Override
    public String getSearchStr() {
        return getIntent().getStringExtra("name");
    }

    @Override
    public void setSearchAdapter(JSONObject data) {
        super.setSearchAdapter(data);
        if(data==null){
            if(mAdapter!=null){
                list.clear();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        if(PAGE==1)list.clear();

        QcCenterUserListBean mBean = (QcCenterUserListBean) TaskUtils.gson.fromJson(data.opt("data").toString(),QcCenterUserListBean.class);
        // A page of 10 or more rows allows another pull-up load. For example, 3 rows switches
        // paging off.
        if(mBean.getRows()!=null&&mBean.getRows().size()>=10){
            searchLv.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        }else{
            searchLv.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        if(mBean.getRows()!=null)list.addAll(mBean.getRows());

        if(mAdapter==null){
            mAdapter =   new PersonnelAdapter(this,list);
            searchLv.setAdapter(mAdapter);
        }else{
            mAdapter.notifyDataSetChanged();
        }

        // Registers this activity again as the row-action listener after every response.
        mAdapter.setOnItemClick(this);
        // Advanced after each non-null response, so the next pull-up asks for the following page.
        PAGE++ ;
    }

    @Override
    protected void StartonItemClickActivity(int mPosition) {

    }

    /**
     * Row of the last add or remove action. A code-5 reply writes the refreshed user back to this
     * index, so it must still point at the same person when that reply arrives.
     */
    int mPosition ;
    @Override
    public void setSearchAdapter(int requestCode, JSONObject data) {
        super.setSearchAdapter(requestCode, data);
        switch (requestCode){
            case 272:


                // Reply to the add action: the user's center roles go to SelectionofQuality
                // together with the user id kept on openBean.
                List<CenterRoleInfoVo> mList = (List<CenterRoleInfoVo>) TaskUtils.gson.fromJson(data.optJSONArray("data").toString(),new
                        TypeToken<List<CenterRoleInfoVo>>(){}.getType());
                Intent intent =  new Intent(PersonnelSearchActivity.this,SelectionofQuality.class) ;
                Bundle bundle = new Bundle() ;
                bundle.putSerializable("data", (Serializable) mList);
                bundle.putString("userId",openBean.getUserId());
                intent.putExtras(bundle);
                // Request code 288 is the one onActivityResult checks before it reloads.
                startActivityForResult(intent,288);

                break ;
            case 5:
                // A code-5 reply carries one user row, which replaces the entry at mPosition in
                // place.
                QcCenterUserListBean.UserRows mUserRows =TaskUtils.gson.fromJson(data.optJSONObject("data").toString(),QcCenterUserListBean.UserRows.class);
                    list.set(mPosition,mUserRows);
                    mAdapter.notifyDataSetChanged();
                break ;
            case 273:
                // Reply to the remove action: the same role data goes to the removal screen, with
                // the person's name as its title.
                List<CenterRoleInfoVo> mReoveList = (List<CenterRoleInfoVo>) TaskUtils.gson.fromJson(data.optJSONArray("data").toString(),new
                        TypeToken<List<CenterRoleInfoVo>>(){}.getType());
                Intent mIntent =  new Intent(PersonnelSearchActivity.this,RemoveOrganizationActivty.class) ;
                Bundle mBundle = new Bundle() ;
                mBundle.putSerializable("data", (Serializable) mReoveList);
                mBundle.putString("userId",openBean.getUserId());
                mBundle.putString("title",openBean.getQcCenterName());
                mIntent.putExtras(mBundle);
                startActivityForResult(mIntent,288);
                break ;
        }
    }


    //是不是操作进照进来
    @Override
    public boolean isop() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK under 288 means memberships changed, so the search restarts from page one
        // through the base class's toServer.
        if(requestCode==288&&resultCode==RESULT_OK){
            PAGE = 1 ;
            toServer(null);
        }
    }

    @Override
    public void OnItemClick(int position, View v) {
        Intent intent = new Intent() ;
        intent.setClass(this, SeeInformationActivity.class) ;
        // Opens the profile of the user at this exact list index.
        intent.putExtra("user_id",list.get(position).getUserId());
        startActivity(intent);
    }

    @Override
    public void OnaddUserToQccenter(int position) {
        mPosition = position ;
        QcCenterListByCode mQcCenterListByCode = new QcCenterListByCode() ;
        mQcCenterListByCode.setUserId(list.get(mPosition).getUserId());
        // openBean keeps the id as a string so the coded reply handler can forward it to the next
        // screen.
        openBean.setUserId(""+list.get(mPosition).getUserId());
        showprocessdialog();
        SensoryServer.getQcCenterListByCodeIntenface(272,mQcCenterListByCode,this);
    }

    @Override
    public void OnremoveUserByQccenter(int position) {
        mPosition = position ;
        QcCenterListByCode mQcCenterListByCode = new QcCenterListByCode() ;
        mQcCenterListByCode.setUserId(list.get(mPosition).getUserId());
        openBean.setUserId(""+list.get(mPosition).getUserId());
        // The remove action also keeps the person's name, which becomes the removal screen's
        // title.
        openBean.setQcCenterName(list.get(mPosition).getCnName());
        showprocessdialog();
        SensoryServer.getQcCenterListByCodeIntenface(273,mQcCenterListByCode,this);
    }


}
