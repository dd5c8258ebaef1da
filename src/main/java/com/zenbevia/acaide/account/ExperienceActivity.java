/*
 * Shows a list of job entries fetched from the server and records the one the user picks. onCreate
 * shows a progress dialog and requests the "REGIS_JOB_LIST" dictionary; the JOB_SUCESS response
 * fills the list, and a tap sends the chosen entry's id through UserHttps. The ADD_TOTAST_COMPANY
 * response stores a "hospital" value and moves on to MainActivity. Both requests share one
 * callback set, routed by the type code given with each request.
 */
package com.zenbevia.acaide.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbevia.acaide.account.adapter.JobAdapter;
import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.JobListVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceActivity extends BaseFragmentActivity implements RequestInterface {
    CommonTopView commonTopView;
    ListView listView;
    /**
     * Replaced with the parsed server list in onRequestSucesss, so item clicks index the list that
     * the adapter shows.
     */
    List<JobListVo> list = new ArrayList<>();
    JobAdapter adapter;
    UserHttps mUserHttps;
    private final int JOB_SUCESS = 0x002;
    private final int ADD_TOTAST_COMPANY = 0x111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experience_activity);
        commonTopView = findView(R.id.commontopview);
        listView = findView(R.id.listview);
        commonTopView.init(this);
        mUserHttps = UserHttps.getInstace();
        // Adds an empty footer view below the list entries.
        listView.addFooterView(new ViewStub(getApplicationContext()));
        showprocessdialog();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the tapped entry's id; the reply comes back as ADD_TOTAST_COMPANY in
                // onRequestSucesss.
                JobListVo vo = list.get(position);
                mUserHttps.addToTastCompany(vo.getId(), ADD_TOTAST_COMPANY,ExperienceActivity.this);
            }
        });

        getJobLists("REGIS_JOB_LIST", JOB_SUCESS);

    }

    /**
     * Sends the stored token and the dictionary class code to "common/getDictList"; the reply
     * arrives in onRequestSucesss tagged with the given type.
     */
    public void getJobLists(String code, int type) {
        JSONObject js = new JSONObject();
        try {
            js.put("authent", tools.getValue("token"));
            js.put("classCode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, this, type, js , "common/getDictList");
    }

    @Override
    public void onRequestSucesss(int type, JSONObject t) {
        try {
            switch (type) {
                case JOB_SUCESS:
                    dismissdialog();
                    // If "data" is missing, optJSONArray returns null and toString throws; the
                    // catch below absorbs it after the progress dialog has already closed, leaving
                    // the list unchanged.
                    list = GsonUtils.getList(t.optJSONArray("data").toString(), JobListVo.class);
                    adapter = new JobAdapter(this, list);
                    listView.setAdapter(adapter);
                    break;
                case ADD_TOTAST_COMPANY:
                    // Stores the returned id as "hospital", or "999" when the reply has no "data"
                    // object, then opens the main screen and closes this one.
                    if (t.optJSONObject("data") != null)
                        tools.putValue("hospital", t.optJSONObject("data").optString("id"));
                    else
                        tools.putValue("hospital", "999");

                    StartActivity(this, MainActivity.class);
                    finish();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every failed request, of either type, shows the server message and closes the progress
     * dialog.
     */
    @Override
    public void onRequestErro(String msgCode, int type) {
        ToastUtils.showToast(this, msgCode);
        dismissdialog();
    }


    @Override
    public void onRequestFail(int type) {
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        dismissdialog();

    }
}
