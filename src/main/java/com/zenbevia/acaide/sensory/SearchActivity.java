/*
 * Searches organizations by keyword and offers links that carry the typed text into the personnel
 * or organization search screens. The keyboard search action resets PAGE, stores the query, builds
 * the request bean through the base class and posts the request to qcCenter/findOrganInfoList. The
 * base organization activity handles the results. A blank query clears any shown results without
 * sending a request. The two underlined buttons pass the current text as the "name" extra, which
 * those screens read in getSearchStr.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.zenbevia.acaide.sensory.base.BaseOrganizationActivity;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.TopSearchView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchActivity extends BaseOrganizationActivity implements  View.OnClickListener{
    Button personnelSearchTv ,organizationSearchTv ;
    TopSearchView search_top ;

    @Override
    public void initView() {
        isData = false ;
        listView = findView(R.id.search_lv);
        search_top = findView(R.id.search_top);
        listView.setEmptyView(findView(R.id.layout_empty));
        // This screen shows one result set with no pull-to-refresh paging.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        personnelSearchTv = findView(R.id.personnel_search_tv);
        organizationSearchTv = findView(R.id.organization_search_tv) ;
        // Both buttons draw their text underlined so they read as links.
        organizationSearchTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        personnelSearchTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        organizationSearchTv.setOnClickListener(this);
        personnelSearchTv.setOnClickListener(this);
        search_top.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId== EditorInfo.IME_ACTION_SEARCH){//搜索键
                String vals = v.getText().toString().trim() ;
                // A blank query clears the visible rows if an adapter exists. The action counts as
                // handled either way.
                if(AbStrUtil.isEmpty(vals)){
                    if(adapter!=null){
                        list.clear();
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                    return true ;
                }

                // Each new search starts again from the first page.
                PAGE = 1 ;
                searchStr = vals ;
                setBean();
                // The request is posted to the view's queue, so the dialog and call run after this
                // editor callback returns.
                v.post(()->{
                    showprocessdialog();
                    SensoryServer.getQcCenterUserType(bean,"qcCenter/findOrganInfoList",this);
                });

                return true;
            }
            // Other editor actions are left to the default handling.
            return false;
        });
        search_top.setDissmisLisnter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.search_activity;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personnel_search_tv:
                Intent mIntent = new Intent();
                // The other search screens start from whatever text is in the box right now, even
                // if it was never submitted.
                mIntent.putExtra("name",search_top.getText());
                mIntent.setClass(this,PersonnelSearchActivity.class);
                startActivity(mIntent);
                break ;
            case R.id.organization_search_tv:

                Intent mIntent1 = new Intent();
                mIntent1.putExtra("name",search_top.getText());
                mIntent1.setClass(this,OrganizationSearchActivity.class);
                startActivity(mIntent1);

                break ;
            // A click on the searchImg view closes the screen.
            case R.id.searchImg:
                finish();
                break ;
        }
    }
}
