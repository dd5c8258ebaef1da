/*
 * Shows the device's contacts in an A–Z indexed list, lets the user tick contacts and sends the
 * ticked phone numbers as invitations. Contacts load only after the read and write contacts
 * permissions are granted; initData then fetches them through the ContactImpl presenter,
 * setAdapter wraps and sorts them by initial letter, and initEvent links the letter side bar to
 * the list. The full contact list and selList, the ticked phone numbers, are shared by the item
 * click handler, the ContactDialogActivity round trip and the commit button. Presenter callbacks
 * either show a tip or swap the list for an empty view.
 */
package com.zenbevia.acaide.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.account.adapter.ContactItemAdapter;
import com.zenbevia.acaide.account.prester.impl.ContactImpl;
import com.zenbevia.acaide.account.prester.impl.LettersContact;
import com.zenbevia.acaide.account.view.ContactView;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.ContactDialogActivity;
import com.zenbevia.dialog.SupervisePeopleDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.MyContactsVo;
import com.zenbevia.work.checklist.azlist.AZItemEntity;
import com.zenbevia.work.checklist.azlist.AZSideBarView;
import com.zenbevia.work.checklist.azlist.AZTitleDecoration;
import com.zenbevia.work.checklist.model.UserPhoneBean;
import com.zenbevia.work.checklist.util.PinyinUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 联系人界面
 *
 * */
public class ContactActivity extends BaseFragmentActivity implements ContactView, View.OnClickListener {

    //RecyclerView
    private RecyclerView mRecyclerView;
    /**
     * Letter index beside the list; tapping a letter scrolls to that letter's first contact once
     * initEvent has run.
     */
    private AZSideBarView mBarList;


    /**
     * Created once by the first setAdapter call and reused afterwards, so later loads only replace
     * its data.
     */
    private ContactItemAdapter mAdapter;

    private static final int RC_CONTACTS = 10000;
    /**
     * Request code for ContactDialogActivity; onActivityResult only reads results that carry this
     * code.
     */
    private final int DIALOG_SUCCE = 0x106;

    Button btnCommit;
    TextView tvCnName, tvNumber;
    CommonTopView commontopview;

    /**
     * Presenter that loads contacts and sends invitations; it reports back through the ContactView
     * callbacks this activity implements.
     */
    ContactImpl centerHint;
    SupervisePeopleDialog dialog;

    private Context mContext;
    /**
     * Phone numbers of the ticked contacts, in tick order; onClick casts it to ArrayList, which
     * holds because it is created as one here or replaced by a Bundle string array list.
     */
    List<String> selList;
    /**
     * All contacts from the presenter, or the copy returned by ContactDialogActivity; it stays
     * null until permission is granted and loading runs.
     */
    List<MyContactsVo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        selList = new ArrayList<>();
        setContentView(R.layout.contact_activity);
        centerHint = new ContactImpl();
        // The presenter needs this view attached before initData asks it for contacts.
        centerHint.attachView(this);
        initView();
        // The contact list loads only when the request reports true; if it reports false or fails,
        // the screen stays empty and no error is shown.
        rxPermissions.request(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    initData();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Order matters: setAdapter creates mAdapter, which the side bar listener set up in initEvent
     * reads.
     */
    public void initData() {
        list = centerHint.getAllContacts(this);
        setAdapter(list);
        initEvent();
    }

    private void initView() {
        mRecyclerView = findView(R.id.recycler_list);
        commontopview = findView(R.id.commontopview);
        tvCnName = findView(R.id.tv_cnname);
        mBarList = findView(R.id.bar_list);
        tvNumber = findView(R.id.tv_number);
        btnCommit = findView(R.id.btn_commit);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(mContext)));
        commontopview.init(this);
        tvCnName.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        // The dialog's confirm returns a single name, not the ticked list: it is wrapped in a
        // UserPhoneBean under the "data" extra and sent back with RESULT_OK before this screen
        // closes.
        dialog = new SupervisePeopleDialog(this , new MyDialogInterface.Supervise() {
            @Override
            public void commit(String cname)  {
                dialog.dismiss();//点击确定后关闭dialog

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                UserPhoneBean phone = new UserPhoneBean();
                phone.setCnName(cname);
                bundle.putParcelable("data",phone);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initEvent() {

        mBarList.setOnLetterChangeListener(letter -> {
            // The adapter returns -1 when no contact sorts under the tapped letter, and then
            // nothing scrolls.
            int position = mAdapter.getSortLettersFirstPosition(letter);
            if (position != -1) {
                // scrollToPositionWithOffset with offset 0 puts the letter's first row at the top;
                // the plain scrollToPosition fallback only brings it into view.
                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                } else {
                    mRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });
    }

    /**
     * Builds the sorted list first, then either binds a new adapter or hands the list to the
     * existing one; the click listener is set again each time so it reads the newest list.
     */
    private void setAdapter(List<MyContactsVo> list) {
        List<AZItemEntity<MyContactsVo>> dataList = fillData(list);
        Collections.sort(dataList, new LettersContact());
        if (mAdapter == null) {
            mAdapter = new ContactItemAdapter(dataList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setDataList(dataList);
        }
        // Toggles the tapped contact and keeps selList in step. For example, ticking a second
        // contact adds its phone number and the counter shows 2 in red; unticking it removes its
        // number again. If two contacts share a number, an untick removes only the first copy.
        mAdapter.setOnItemClickLitener((view, position) -> {
            MyContactsVo contactsVo = dataList.get(position).getValue();
            dataList.get(position).getValue().setSelect(!contactsVo.isSelect());
            if (contactsVo.isSelect()) {//选中
                selList.add(contactsVo.getPhone());
            } else {
                selList.remove(contactsVo.getPhone());
            }
            String s = "已选<font color='#FF0000'>" + selList.size() + "</font>个";
            // Html.fromHtml with a mode flag exists only from API 24 (N); older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvNumber.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvNumber.setText(Html.fromHtml(s));
            }
            // Redraws only the tapped row so its tick state changes without rebinding the whole
            // list.
            mAdapter.notifyItemChanged(position);

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps a still-open dialog from outliving its activity window.
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
    }

    /**
     * 为RecyclerView 填充数据
     */
    private List<AZItemEntity<MyContactsVo>> fillData(List<MyContactsVo> list) {
        // Each contact is wrapped with its sort letter taken from the first pinyin character, so
        // the pinyin string must not be empty or substring(0, 1) throws. For example, pinyin
        // starting "zh" gives "Z", while pinyin starting with a digit or symbol fails the [A-Z]
        // test and goes under "#".
        List<AZItemEntity<MyContactsVo>> mSortList = new ArrayList<>();

        for (MyContactsVo country : list) {
            AZItemEntity<MyContactsVo> sortModel = new AZItemEntity<>();
            sortModel.setValue(country);
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(country.getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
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
    public void onRequestSucesss(int type, JSONObject object) {
        // Type 19 is the only response handled here; it shows the contact tip string.
        switch (type) {
            case 19:
                DyUtils.showTips(this, getString(R.string.contact));
                break;
        }
    }

    @Override
    public void onRequestFail(int type) {
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        // For type 19 the toast is enough and the list stays visible; any other type replaces the
        // list with the empty view.
        switch (type) {
            case 19:
                return;
        }
        setVisision();
    }

    @Override
    public void onRequestErro(String msgCode, int type) {
        ToastUtils.showToast(this, msgCode);
        // Same routing as onRequestFail, but the toast shows the server's message text.
        switch (type) {
            case 19:
                return;
        }
        setVisision();
    }

    /**
     * Hides both the list and the letter bar and shows the empty placeholder view.
     */
    private void setVisision() {
        mRecyclerView.setVisibility(View.GONE);
        mBarList.setVisibility(View.GONE);
        findView(R.id.empty).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ContactDialogActivity returns its edited copies of both lists, so they replace the local
        // ones before the counter and the adapter are rebuilt. This expects the result Intent to
        // carry extras.
        if (requestCode == DIALOG_SUCCE && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            selList = b.getStringArrayList("sellist");
            list = b.getParcelableArrayList("alllist");
            String s = "已选<font color='#FF0000'>" + selList.size() + "</font>个";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvNumber.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvNumber.setText(Html.fromHtml(s));
            }
            setAdapter(list);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_cnname:
                intent = new Intent(this, ContactDialogActivity.class);
                Bundle b = new Bundle();
                // Passes the current lists under "alllist" and "sellist", the same keys
                // onActivityResult reads back; the cast requires list to be an ArrayList.
                b.putParcelableArrayList("alllist", (ArrayList<? extends Parcelable>) list);
                b.putStringArrayList("sellist", (ArrayList<String>) selList);
                intent.putExtras(b);
                startActivityForResult(intent, DIALOG_SUCCE);
                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                break;
            case R.id.btn_commit:
                // Hands the ticked phone numbers to the presenter to send the invitations.
                centerHint.invateUsersByMoblies(selList);
                break;
        }
    }
}
