/*
 * Shows the same three local hand hygiene entries and turns a row tap into a screen launch. If no
 * token is stored, the user goes to login first. The "type" argument chooses the behaviour: 1 maps
 * each row to a task screen with a taskType extra and logs an analytics event, and 7 opens
 * MySupervisorActivity. Any activity result, including the return from login, starts
 * BaseDataInitService. setSupervisionData replaces the rows from a JSON "data" array and runs on a
 * GET_MESSAGE_SUC response.
 */
package com.zenbevia.acaide.main.business;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.adapter.SupervisionAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.resource.MySupervisorActivity;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.SupervisionBean;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupervisionInstituteFragment extends BaseFragment implements RequestInterface {
    private  PullToRefreshListView listView;
    private  SupervisionAdapter adapter;
    private List<SupervisionBean> list;
    public final static int GET_MESSAGE_SUC=1;
    public final static int SUPERVISIONINSTITUTE_SUC=2;
    public final static String ISSYS="1";
    Bundle bundle;
    public static SupervisionInstituteFragment newInstance(Bundle b) {
        SupervisionInstituteFragment fragment = new SupervisionInstituteFragment();
        fragment.setArguments(b);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the platform institute layout, so it has the same listView and layout_empty ids.
        rootView = inflater.inflate(R.layout.platform_institute_fragment, container, false);
        bundle = getArguments();
        // Requires non-null arguments. It is read once and captured by the click listener, so a
        // type other than 1 or 7 makes taps with a token do nothing.
        int type = bundle.getInt("type", 0);
        list=new ArrayList<SupervisionBean>();
        listView  = (PullToRefreshListView) findView(R.id.listView);
        listView.setEmptyView(findViewById(R.id.layout_empty));
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a token, login opens with request code 2, and onActivityResult handles
                // its return.
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    Intent intent = new Intent(getActivity(), LoginPhoneActivity.class);
                    intent.putExtra("institute", "institute");
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent();
                    Map<String, String> mapSign = AbViewUtil.getMapSign();
                    mapSign.put("Um_Key_SourcePage", "本院督查工具");
                    // The refreshable view numbers the first row 1, the same numbering the switch
                    // below uses, so position 1 reads list index 0.
                    intent.putExtra("title", list.get(position-1).getIndexName());
                    switch (type) {
                        case 1:
                            // Position 1 opens HandWashTasksActivity with taskType 1, position 2
                            // opens HandWashTasksAllHosActivity with taskType 3, and position 3
                            // opens HandApplyRoomActivity with taskType 2.
                            switch (position) {
                                case 1:
                                    mapSign.put("Um_Key_HandTools", "WHO通用");
                                    intent.putExtra("taskType", 1);
                                    intent.setClass(getActivity(), HandWashTasksActivity.class);
                                    break;
                                case 2:
                                    mapSign.put("Um_Key_HandTools", "供应室");
                                    intent.putExtra("taskType", 3);
                                    intent.setClass(getActivity(), HandWashTasksAllHosActivity.class);//供应室
                                    break;
                                case 3:
                                    mapSign.put("Um_Key_HandTools", "实验室");
                                    intent.putExtra("taskType", 2);
                                    intent.setClass(getActivity(), HandApplyRoomActivity.class);
                                    break;
                            }
                            // Records the source page and the tool label set above for this tap.
                            MobclickAgent.onEvent(getActivity(), "Um_Event_HandCheck", mapSign);//统计应用触发系统中的某个事件的发次数
                            startActivity(intent);
                            break;
                        case 7:
                            // This branch ignores the tapped row and the intent prepared above.
                            StartActivity(MySupervisorActivity.class);
                            break;
                    }
                }

            }
        });
        adapter  = new SupervisionAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        getData(ISSYS);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Starts the service whatever the requestCode or resultCode, passing intentCode 28672.
        Intent intent = new Intent(getActivity(), BaseDataInitService.class);
        intent.putExtra("intentCode", 28672);
        try {
            // Any exception, such as a null activity or a refused service start, is only printed,
            // so the fragment keeps running.
            getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unlike the platform list, this notifies the adapter once, after all three rows are added.
     */
    private void getData(String isPlatform) {

        for(int i = 0; i < 3; i++){
            SupervisionBean bean = new SupervisionBean();
            switch (i){
                case 0:
                    bean.setIndexName("手卫生依从性观察-WHO通用");
                    bean.setIsCan(0);
                    break;
                case 1:
                    bean.setIndexName("手卫生依从性观察-实验室");
                    bean.setIsCan(0);
                    break;
                case 2:
                    bean.setIndexName("手卫生依从性观察-供应室");
                    bean.setIsCan(0);
                    break;
            }
            list.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    protected void setSupervisionData(JSONObject json) {
        Log.i("search", json.toString());
        // Clearing first makes server rows replace the three local entries, and a missing "data"
        // key leaves the list empty without a notify.
        list.clear();
        if (json.has("data")) {
            JSONArray jsArr = json.optJSONArray("data");
            List<SupervisionBean> subBean = (List<SupervisionBean>) TaskUtils.gson.fromJson(jsArr.toString(),
                    new TypeToken<List<SupervisionBean>>() {
                    }.getType());
            list.addAll(subBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        switch (requestCode) {
            // Only this code is handled, so a success with any other code leaves the dialog open.
            case GET_MESSAGE_SUC:
                dismissdialog();
                setSupervisionData(json);
                break;

        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
    }

}
