/*
 * Shows organization search results in a pull-to-refresh list and opens a personnel screen for the
 * organization tapped. The base search activity gets three things from this class: the stored
 * search history, the first query text from the launching intent, and each response through
 * setSearchAdapter. setSearchAdapter clears the list on page one, appends the parsed rows, and
 * builds the adapter once; after that it only notifies the adapter. A tap hands the row's id,
 * grade and name to OrganizationPersonnelActivity.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;

import com.zenbevia.acaide.sensory.adapter.PersonnelFilesAdapter;
import com.zenbevia.acaide.sensory.base.BaseSearchActivity;
import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.acaide.sensory.bean.QcCenterListBean;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrganizationSearchActivity extends BaseSearchActivity {
    /**
     * Created on the first non-null response and reused, so later responses only refresh it.
     */
    PersonnelFilesAdapter mAdapter ;
    public List<Node> list = new ArrayList<>() ;
    @Override
    public List<String> setpList() {
        // Decodes a JSON string array kept in shared preferences under "o_search_data". A missing
        // or empty value leaves an empty list.
        List<String> mList = new ArrayList<>() ;
        if(!AbStrUtil.isEmpty(SharedPreferencesUtil.getString(this,"o_search_data",""))){
            mList = TaskUtils.gson.fromJson(SharedPreferencesUtil.getString(this,"o_search_data",""), new TypeToken<List<String>>() {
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
        // A null response empties the rows already shown but creates no adapter if none exists
        // yet.
        if(data==null){
            if(mAdapter!=null){
                list.clear();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Page one replaces earlier results, and any later page appends to them.
        if(PAGE==1)list.clear();

        QcCenterListBean mBean = (QcCenterListBean) TaskUtils.gson.fromJson(data.opt("data").toString(),QcCenterListBean.class);
              // A page with 10 or more rows turns on pull-up loading. Fewer rows, or a null row
              // list, turn paging off: 7 rows disables it, and 10 enables it.
              if(mBean.getRows()!=null&&mBean.getRows().size()>=10){
                  searchLv.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
              }else{
                  searchLv.setMode(PullToRefreshBase.Mode.DISABLED);
              }
              if(mBean.getRows()!=null)list.addAll(mBean.getRows());

              if(mAdapter==null){
                  mAdapter =   new PersonnelFilesAdapter(this,list);
                  searchLv.setAdapter(mAdapter);
              }else{
                  mAdapter.notifyDataSetChanged();
              }


    }

    @Override
    protected void StartonItemClickActivity(int mPosition) {

       Intent intent =  new Intent() ;
        // The position passed in is one past the list index, so position 1 reads list element 0.
        intent.putExtra("code",""+list.get(mPosition-1).getId());
        intent.putExtra("grade",list.get(mPosition-1).getQcCenterGrade());
        intent.putExtra("name",list.get(mPosition-1).getQcCenterName());
       intent.setClass(OrganizationSearchActivity.this, OrganizationPersonnelActivity.class) ;
       startActivity(intent);

    }

    @Override
    public boolean isop() {
        return true;
    }
}
