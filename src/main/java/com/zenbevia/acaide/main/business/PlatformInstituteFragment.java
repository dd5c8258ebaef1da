/*
 * Shows a fixed, non-refreshable list of three hand hygiene observation tools and lets the user
 * add a chosen entry to their hospital. The adapter is built over the list field, and every update
 * changes that list in place before calling notifyDataSetChanged. The adapter calls ToHosption
 * with a row position, which is stored in index and sent in the request body. The TO_HOSPOTION_SUC
 * success callback later uses that stored index to reset the row's isCan to 0. Each
 * RequestInterface callback closes the progress dialog.
 */
package com.zenbevia.acaide.main.business;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zenbevia.adapter.PlatformInstituteAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.vo.IndexListBean;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInstituteFragment extends BaseFragment implements RequestInterface ,PlatformInstituteAdapter.AddToHosption  {
    private PullToRefreshListView listView;
    private PlatformInstituteAdapter adapter;
    /**
     * The adapter is created over this instance, so getData and setPlatformData change its
     * contents rather than replacing the reference.
     */
    private List<IndexListBean> list;
    Bundle bundle;
    /**
     * Request codes are passed to onComomReq and matched in onRequestSucesss to tell responses
     * apart.
     */
    public final int GET_MESSAGE_SUC = 1;
    public final int TO_HOSPOTION_SUC = 2;
    public final String ISSYS = "0";
    /**
     * Stays -1 until AddToHosption runs, and the TO_HOSPOTION_SUC branch reads list.get(index), so
     * that response must follow a ToHosption call.
     */
    int index=-1;

    public static PlatformInstituteFragment newInstance(Bundle b) {
        PlatformInstituteFragment fragment = new PlatformInstituteFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.platform_institute_fragment, container, false);
        list = new ArrayList<IndexListBean>();
        bundle = getArguments();
        listView = (PullToRefreshListView) findView(R.id.listView);

        // Shows layout_empty while the list has no rows, and disabling the pull modes keeps the
        // list static.
        listView.setEmptyView(findViewById(R.id.layout_empty));
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new PlatformInstituteAdapter(getActivity(), list);
        listView.setAdapter(adapter);

        // Must run after the adapter is created, because getData calls
        // adapter.notifyDataSetChanged on every pass.
        getData(ISSYS);
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("fsaf", "onAttach----------------1");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("fsaf", "onResume----------------1");
    }

    // Fills the list with the three fixed hand hygiene observation tools
    private void getData(String isPlatform) {
        // Each of the three passes adds one bean with a fixed name and isCan 0. The list ends with
        // the three entries in case order 0, 1, 2.
        for (int i = 0; i < 3; i++) {
            IndexListBean bean = new IndexListBean();
            switch (i) {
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
            adapter.notifyDataSetChanged();
        }
    }

    protected void setPlatformData( JSONObject json) {
        Log.i("search", json.toString());
        // Clearing first makes the parsed data replace the current rows instead of adding to them.
        // When there is no "data" key, the list is left empty without a notify.
        list.clear();
        if (json.has("data")) {
            JSONArray jsArr = json.optJSONArray("data");
            List<IndexListBean> subBean = (List<IndexListBean>) TaskUtils.gson.fromJson(jsArr.toString(),
                    new TypeToken<List<IndexListBean>>() {
                    }.getType());
            list.addAll(subBean);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        switch (requestCode) {//网络请求成功
            case GET_MESSAGE_SUC:
                dismissdialog();
                setPlatformData( json);
                break;
            case TO_HOSPOTION_SUC:
                Log.i("secttt", json.toString());
                dismissdialog();
                // index identifies the row captured when the request was sent, so a later
                // ToHosption call before this response arrives would change which row is updated.
                list.get(index).setIsCan(0);
                adapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void ToHosption(int position) {
        // Adapter callback that only forwards the tapped position to the request builder.
        AddToHosption(position);
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
    }

    private void AddToHosption(int position) {
        // Saved so the asynchronous success handler knows which row the response belongs to.
        index=position;
        try {
            JSONObject jsonobject = new JSONObject();
            // The body combines stored user and hospital values, the row's IndexLibId, and the
            // toolsId argument, which defaults to 0 when absent.
            String userid = tools.getValue("user_id");
            jsonobject.put("addUserId", userid);
            jsonobject.put("IndexLibId", list.get(position).getIndexLibId());
            jsonobject.put("toolsId", bundle.getInt("toolsId", 0));
            jsonobject.put("comId",tools.getValue("hospital"));
            // The dialog is shown only after the body builds without error, so a JSONException
            // sends nothing and leaves no dialog open.
            this.showprocessdialog();
            MainBizImpl.getInstance().onComomReq(PlatformInstituteFragment.this, TO_HOSPOTION_SUC,
                    jsonobject, "index/addIndexToHospital");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
