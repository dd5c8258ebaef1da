/*
 * Lets the user pick a supervised person from a list and returns the choice to the calling screen
 * as a UserPhoneBean under "data" with RESULT_OK. The presenter fetches the list for the stored
 * "hospital" value and reports back through the CenterHintView callbacks. The people are grouped
 * by the first pinyin letter of their name, and the side letter bar jumps to a group. The text
 * field filters by query, and the right-hand top button opens a dialog that returns a typed-in
 * name instead. If the request fails or the result is empty, the list and bar are hidden and an
 * empty view is shown.
 */
package com.zenbevia.work.checklist.azlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.SupervisePeopleDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.adapter.ItemAdapter;
import com.zenbevia.work.checklist.model.UserPhoneBean;
import com.zenbevia.work.checklist.presenter.impl.CenterHintImpl;
import com.zenbevia.work.checklist.util.PinyinUtils;
import com.zenbevia.work.checklist.view.CenterHintView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class CenterHintActivity extends BaseFragmentActivity implements CenterHintView {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private ItemAdapter mAdapter;
    private AZSideBarView mBarList;
    EditText tvCnName;
    CommonTopView commontopview;
    SupervisePeopleDialog dialog;
    CenterHintImpl centerHint;
    /**
     * Full, unfiltered result of the last successful request; it stays null until then, so the
     * search watcher does nothing before data arrives.
     */
    List<UserPhoneBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_center_hit);
        centerHint = new CenterHintImpl();
        centerHint.attachView(this);
        initView();
        // This runs after initView so the recycler view and bar exist when a result callback sets
        // the adapter or hides them.
        centerHint.getComSupervisedUserList(tools.getValue("hospital"));
        initEvent();
    }

    private void initView() {
        mRecyclerView = findView(R.id.recycler_list);
        commontopview = findView(R.id.commontopview);
        commontopview.setRigtext("新增");
        commontopview.setRightColor(this, R.color.top_color);
        tvCnName = findView(R.id.tv_cnname);
        mBarList = findView(R.id.bar_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置title的高度以及字体大小
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(mContext)));
        commontopview.init(this);
        // The listener reads dialog when clicked, and dialog is assigned later in this same
        // method, so it is already set before any click can happen.
        commontopview.onRightClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });


        dialog = new SupervisePeopleDialog(this, new MyDialogInterface.Supervise() {
            @Override
            public void commit(String name) {
                dialog.dismiss();
                Intent i = new Intent();
                Bundle b = new Bundle();
                // Only cnName is filled in, but it goes back under the same "data" key as a list
                // pick, so the caller receives one shape either way.
                UserPhoneBean ac = new UserPhoneBean();
                ac.setCnName(name);
                b.putParcelable("data", ac);
                i.putExtras(b);
                setResult(Activity.RESULT_OK, i);
                finish();

            }
        });

    }


    private void initEvent() {
        //右侧bar 回调
        mBarList.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // Returns -1 when no entry carries that letter, in which case the list stays where
                // it is.
                int position = mAdapter.getSortLettersFirstPosition(letter);
                if (position != -1) {
                    // An offset of 0 puts the group's first row at the top, whereas plain
                    // scrollToPosition only brings it into view somewhere.
                    if(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager){
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position,0);
                    }else {
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });


        tvCnName.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (list == null) {
                    return;
                }
                // A query made only of spaces, such as "  ", counts as empty and restores the full
                // list.
                if (AbStrUtil.isEmpty(s.toString()) || AbStrUtil.isEmpty(s.toString().replaceAll(" ", ""))) {
                    setAdapter(list);
                    return;
                }
                // The search always runs against the full list, not the current filtered one, so
                // deleting characters widens the results again.
                List<UserPhoneBean> nlist = centerHint.getsearchList(s.toString().replaceAll(" ", ""), list);
                setAdapter(nlist);
            }
        });
    }


    private void setAdapter(List<UserPhoneBean> list) {

        final List<AZItemEntity<UserPhoneBean>> list2 = fillData(list);
        // The comparator looks only at the sort letter, and Collections.sort is stable, so people
        // within one letter keep the order the server sent.
        Collections.sort(list2, new LettersComparator());
        // The adapter is created once; later filter results only replace its data.
        if (mAdapter == null) {
            mAdapter = new ItemAdapter(list2);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setDataList(list2);
        }
        // The listener is set again on every call so that it captures this call's list2, the same
        // sorted list whose positions the adapter shows.
        mAdapter.setOnItemClickLitener(new ItemAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putParcelable("data", list2.get(position).getValue());
                i.putExtras(b);
                setResult(Activity.RESULT_OK, i);
                finish();
            }


        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
    }



    private List<AZItemEntity<UserPhoneBean>> fillData(List<UserPhoneBean> list) {
        List<AZItemEntity<UserPhoneBean>> desc = new ArrayList<>();
        AZItemEntity<UserPhoneBean> desc0;
        for (UserPhoneBean bean : list) {
            desc0 = new AZItemEntity<UserPhoneBean>();
            desc0.setValue(bean);
            String pinyin = PinyinUtils.getPingYin(bean.getCnName());
            // For example, pinyin "zhang" gives "Z", while empty pinyin or a first character such
            // as "3" that is not A–Z ends up under "#".
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                desc0.setSortLetters(sortString.toUpperCase());
            }else {
                desc0.setSortLetters("#");

            }
            desc.add(desc0);

        }
        return desc;
    }

    @Override
    public void showDialog() {

        showprocessdialog();
    }

    @Override
    public void dismissDialog() {

        dismissdialog();
    }

    @Override
    public void onRequestSucesss(int requstIdf, JSONObject bindingResult) {
        // The parsed "data" array becomes the full list that all later searches filter.
        list = GsonUtils.getList(bindingResult.optJSONArray("data").toString(), UserPhoneBean.class);
        // An empty result shows the empty view instead of an empty adapter.
        if (list.isEmpty() ) {
            setVisision();
            return;
        }
        setAdapter(list);
    }

    @Override
    public void onRequestFail(int requstIdf) {
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        setVisision();
    }

    @Override
    public void onRequestErro(String erromessage, int requstIdf) {
        ToastUtils.showToast(this, erromessage);
        setVisision();
    }

    private void setVisision() {
        mRecyclerView.setVisibility(View.GONE);
        mBarList.setVisibility(View.GONE);
        findView(R.id.empty).setVisibility(View.VISIBLE);

    }
}
