/*
 * Lets a user either join an existing hospital found by name search or fill in region, type and
 * grade to create a new one, then submit through the presenter. Typing in the name field restarts
 * a 100 ms delayed search whose results fill a dropdown and switch the form to create mode.
 * Picking a dropdown row fills the form read-only and switches it to join mode. The list rows in
 * mList, the adapter and createHospitalVo are shared state written by the pickers, dialogs and
 * network callbacks. Every server answer arrives in onRequestSucesss, onRequestErro or
 * onRequestFail, keyed by an integer flag.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.acaide.account.adapter.HospitalAdapter;
import com.zenbevia.acaide.account.prester.impl.HospitalImpl;
import com.zenbevia.acaide.account.view.HospitalView;
import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.HosCreatDialog;
import com.zenbevia.gk.R;
import com.zenbevia.hospital.workcircle.SearchPopWindow;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.HospitalPopupWindow;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.CreateHospitalBean;
import com.zenbevia.vo.HospitalQueryVo;
import com.zenbevia.vo.HospitalVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.RowsVo;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, as the callback target for requests, and as the click listener for
 * the button and top bar, so all results funnel back into this activity.
 */
public class HospitalQuiryActivity extends BaseFragmentActivity implements HospitalView, RequestInterface, View.OnClickListener {
    /**
     * Holds province, city and district names. It is passed to the region picker as its starting
     * selection and is overwritten by setCityPickey.
     */
    String[] address;
    private Button btnNext;
    private CommonTopView commonTopView;
    private ListView listView;
    private HospitalImpl hospital;
    /**
     * Grade tree parsed by initJsonData; its indices line up with optionsItems and
     * optionsChindItems, which the grade picker relies on.
     */
    List<JobListVo> postList = new ArrayList<>();

    /**
     * Backs hosCategoryDialog and is indexed by the dialog's click position, so its order must
     * match what the dialog shows.
     */
    List<BaseDataVo> hosCategoryList;

    CityPickerView mPicker;
    EditText etHospitalName;
    EditText etContact;
    private HospitalAdapter adapter;
    TextView tvDistrict;
    TextView tvMobile;
    HospitalPopupWindow listPopupWindow;
    /**
     * The same list instance is handed to listPopupWindow, so search results are changed in place
     * (clear and addAll) rather than by reassigning the field.
     */
    List<RowsVo> strings = new ArrayList<>();
    TextView tvTitle;
    /**
     * Form rows shown by adapter. In create mode, index 0 is region, 1 is type and 2 is grade; the
     * list click switch, the category dialog and the grade picker all write by these fixed
     * indices.
     */
    private List<HospitalVo> mList;
    private OptionsPickerView mHobbyPickerView;
    /**
     * Last selected grade indices; they are read only when ShowPickerView builds the picker, as
     * its initial selection.
     */
    int options1;
    int options2;
    private LinearLayout llContact;
    private LinearLayout llPhone;
    /**
     * Source page name sent as the Um_Key_SourcePage analytics value; the "page" extra replaces
     * the default.
     */
    String page = "用户注册";
    private MyHandler handler = new MyHandler(this);
    /**
     * First-level grade names and, in parallel, each one's child names; an entry with no children
     * gets a single empty string so both pickers' columns keep the same length.
     */
    private List<String> optionsItems = new ArrayList<>();
    private List<List<String>> optionsChindItems = new ArrayList<>();
    /**
     * Request body for joinToCompany. A non-null id means an existing hospital was picked from the
     * search results.
     */
    CreateHospitalBean createHospitalVo;
    BaseDataListDialog hosCategoryDialog;
    /**
     * Created lazily by showHosCreatDialog and cleared both on a successful response and in
     * onDestroy.
     */
    HosCreatDialog dialog;
    /**
     * One-shot flag that makes the next afterTextChanged return early. It is set before each
     * programmatic setText on the name field so that filling the name does not start a new search.
     */
    boolean isText;
    TextView tvSearchNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_hospital_activity);
        hosCategoryList = new ArrayList<>();
        createHospitalVo = new CreateHospitalBean();
        // A caller can supply the analytics source page; without the extra the default stays.
        if (getIntent().hasExtra("page"))
            page = getIntent().getStringExtra("page");

        // When WebUrl.isControl is set, the province is preset both in the picker's start
        // selection and in the request body, with empty city and district. Otherwise only the
        // picker's start position is set, and createHospitalVo stays empty until the user picks a
        // region.
        if (WebUrl.isControl) {
            address = new String[]{"贵州省", "", ""};
            createHospitalVo.setProvinceCode(String.valueOf(520000));
            createHospitalVo.setCityCode("");
            createHospitalVo.setDistrictCode("");
            createHospitalVo.setProvinceName("贵州省");
            createHospitalVo.setCityName("");
            createHospitalVo.setDistrictName("");

        } else {
            address = new String[]{"湖南省", "长沙市", "开福区"};
        }
        mPicker = new CityPickerView();
        mPicker.init(this);
        // The presenter must have this view attached before getHospitalClassify and the later
        // presenter calls, which report back through the view methods.
        hospital = new HospitalImpl();
        hospital.attachView(this);
        etHospitalName = (EditText) findView(R.id.et_hospital_name);
        etContact = (EditText) findView(R.id.et_contact);
        tvDistrict = (TextView) findView(R.id.tv_district);
        tvTitle = (TextView) findView(R.id.tv_title);
        tvMobile = (TextView) findView(R.id.tv_mobile);
        commonTopView = (CommonTopView) findView(R.id.commontopview);
        btnNext = (Button) findView(R.id.btn_next);
        listView = (ListView) findView(R.id.listView);
        llContact = (LinearLayout) findView(R.id.ll_contact);
        llPhone = (LinearLayout) findView(R.id.ll_phone);
        tvSearchNum = (TextView) findView(R.id.tv_search_num);
        ViewStub viewStub = new ViewStub(getApplicationContext());
        listView.addFooterView(viewStub);
        commonTopView.init(this);
        commonTopView.setRigtext("跳过，先体验");
        commonTopView.setRightColor(this, R.color.top_color);
        commonTopView.onRightClick(this, this);
        // Both lookups answer asynchronously through onRequestSucesss, so mHobbyPickerView stays
        // null until the grade data arrives; that is why the list click checks it.
        HospitalServer.getHospitalLevel(this);
        hospital.getHospitalClassify();
        btnNext.setOnClickListener(this);
        tvMobile.setText(tools.getValue("username"));
        // Handles a picked search result. The region text joins only the non-empty names with "-",
        // so province P, no city and district D gives "P-D". mList is cleared and refilled in
        // place with one row per non-empty field, the form switches to join mode, and the picked
        // hospital's id and name go into createHospitalVo.
        listPopupWindow = new HospitalPopupWindow(this, strings, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    RowsVo data = strings.get(position);
                    StringBuilder text = new StringBuilder();
                    if (!AbStrUtil.isEmpty(data.getProvinceName())) {
                        text.append(data.getProvinceName());
                    }
                    if (!AbStrUtil.isEmpty(data.getCityName())) {
                        text.append("-" + data.getCityName());
                    }
                    if (!AbStrUtil.isEmpty(data.getDistrictName())) {
                        text.append("-" + data.getDistrictName());
                    }
                    // Clearing in place keeps the adapter bound to the same list, so
                    // notifyDataSetChanged below is enough to show the new rows.
                    mList.clear();
                    tvSearchNum.setVisibility(View.GONE);
                    if (!AbStrUtil.isEmpty(text.toString())) {
                        HospitalVo item = new HospitalVo("请选择所在地区", text.toString(), "所在地区", false);
                        mList.add(item);
                    }
                    if (!AbStrUtil.isEmpty(data.getCategoryName())) {
                        HospitalVo item = new HospitalVo("请选择医院类型", data.getCategoryName(), "医院类型", false);
                        mList.add(item);
                    }
                    if (!AbStrUtil.isEmpty(data.getGradeName())) {
                        HospitalVo item = new HospitalVo("请选择医院等级", data.getGradeName(), "医院等级", false);
                        mList.add(item);
                    }
                    // Join mode disables the list, so these shorter rows cannot open the pickers
                    // that write by index 1 and 2.
                    isCreatHos(false);
                    // Set just before setText so the watcher skips the change instead of searching
                    // for the picked name again.
                    isText = true;
                    createHospitalVo.setId(data.getId());
                    createHospitalVo.setComName(data.getComName());
                    etHospitalName.setText(data.getComName());
                    adapter.notifyDataSetChanged();
                    listPopupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        etHospitalName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {//文本改变后，获取输入后边框的内容详情
                // Consumes the skip requested by isText exactly once, then clears it so later user
                // edits search normally.
                if (isText) {
                    isText = false;
                    return;
                }
                // Debounce: any pending search is cancelled and a new one is posted 100 ms later.
                // For example, three keystrokes 50 ms apart send a single search about 100 ms
                // after the third.
                if (delayRun != null) {
                    handler.removeCallbacks(delayRun);
                }
                // Saved in a field because delayRun reads the text only when it runs, so the
                // newest text is sent.
                editString = s.toString();
                if (!listPopupWindow.isShowing()) {
                    listPopupWindow.showAsDropDown(etHospitalName);
                }
                handler.postDelayed(delayRun, 100);
            }
        });

        // Position 1 opens the category dialog and position 2 opens the grade picker once it has
        // been built. Every other position, including row 0, opens the region picker starting at
        // address; its choice returns through setCityPickey.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            switch (i) {
                case 1:
                    hosCategoryDialog.show();
                    break;
                case 2:
                    if (mHobbyPickerView != null)
                        mHobbyPickerView.show();
                    break;
                default:
                    if (!WebUrl.isControl || AbStrUtil.isEmpty("")) {
                        hospital.showCityPickerView(mPicker, address);
                        mPicker.showCityPicker();
                    }
                    break;
            }
        });
        // Must run before any category data arrives, because the category response calls refesh on
        // hosCategoryDialog.
        initDialog();

        // A comId extra that parses to a positive number other than 999 loads that hospital's
        // details: the list starts empty and is filled when the query answers. Otherwise the
        // presenter supplies the default rows built from createHospitalVo.
        if (getIntent().hasExtra("comId") && AbStrUtil.getNotNullInt(getIntent().getStringExtra("comId")) > 0 && AbStrUtil.getNotNullInt(getIntent().getStringExtra("comId")) != 999) {
            mList = new ArrayList<>();
            adapter = new HospitalAdapter(this, mList);
            listView.setAdapter(adapter);
            HospitalServer.getHosQuery(this, getIntent().getStringExtra("comId"));
        } else {
            mList = hospital.getAllHospitalVo("", createHospitalVo);
            adapter = new HospitalAdapter(this, mList);
            listView.setAdapter(adapter);
        }
    }

    private void initDialog() {
        hosCategoryDialog = new BaseDataListDialog(mcontext, "医院类型", hosCategoryList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onReleset() {

            }

            @Override
            public void onAllBoolean(boolean allFlag) {

            }

            @Override
            public void onComfirm() {

            }

            // Stores the category id and name in the request body and writes the name into row 1.
            // This assumes mList has at least two rows, which create mode ensures.
            @Override
            public void onItemClick(int pos) {
                BaseDataVo treeNodeVo = hosCategoryList.get(pos);
                createHospitalVo.setCategory(String.valueOf((treeNodeVo.getId())));
                createHospitalVo.setCategoryName(treeNodeVo.getName());
                mList.get(1).text = treeNodeVo.getName();
                hosCategoryDialog.dismiss();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends one first-level name per grade and a matching child-name list, keeping the two lists
     * in parallel with postList for the picker. For example, a grade with children X and Y adds
     * ["X","Y"], and one without children adds [""].
     */
    private void initJsonData(String result) {
        postList = GsonUtils.getList(result, JobListVo.class);
        for (int i = 0; i < postList.size(); i++) {
            optionsItems.add(postList.get(i).getName());//添加所有一级分类
            /**添加二级分类*/
            List<String> options2Items_01 = new ArrayList<>();
            if (ListUtils.isEmpty(postList.get(i).getChildren())) {
                options2Items_01.add("");
            } else {
                for (int k = 0; k < postList.get(i).getChildren().size(); k++) {
                    options2Items_01.add(((JobListVo) postList.get(i).getChildren().get(k)).getName());
                }
            }
            optionsChindItems.add(options2Items_01);//添加二级分类内容
        }
    }

    /**
     * 构建医院等级选择器
     */
    public void ShowPickerView() {
        // The picker returns indices. The first-level index always picks the grade id. If that
        // grade has no children, the child id is null and the name is the first-level name;
        // otherwise the child's id is used and the name is the first-level and child names
        // concatenated, so "A" with child "B" gives "AB". The result is written to row 2.
        mHobbyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                try {
                    String hosp = null;
                    options1 = option1;
                    options2 = option2;
                    hosp = postList.get(option1).getId();
                    createHospitalVo.setGrade(hosp);
                    if (ListUtils.isEmpty(postList.get(option1).getChildren())) {
                        hosp = null;
                        createHospitalVo.setGradeNameChildren(hosp);
                        createHospitalVo.setGradeName(optionsItems.get(option1));
                    } else {
                        hosp = ((JobListVo) postList.get(option1).getChildren().get(option2)).getId();
                        createHospitalVo.setGradeNameChildren(hosp);
                        createHospitalVo.setGradeName(optionsItems.get(option1) + optionsChindItems.get(option1).get(option2));
                    }

                    mList.get(2).text = createHospitalVo.getGradeName();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setDecorView((ViewGroup) findViewById(R.id.activity_rootview))
                .setCancelText("取消").setCancelColor(ContextCompat.getColor(this, R.color.font_blak))
                .setSubmitText("确定").setSubmitColor(ContextCompat.getColor(this, R.color.font_blak))
                .setContentTextSize(24)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.black))
                .setLineSpacingMultiplier(1.8f)
                .setSelectOptions(options1, options2)
                .setDividerColor(ContextCompat.getColor(this, R.color.white))
                .build();
        // The two lists must be fully built by initJsonData first, because the picker reads them
        // as its first and second columns.
        mHobbyPickerView.setPicker(optionsItems, optionsChindItems);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from staying attached after the activity is
        // destroyed.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The dialog is built once, so only the first buttomClick passed in is kept and later calls
     * reuse it with new content. The width is changed after show(), making the dialog the screen
     * width minus 60 dp.
     */
    public void showHosCreatDialog(List<String> listHos, HosCreatDialog.ButtomClick buttomClick) {
        if (dialog == null)
            dialog = new HosCreatDialog(this, buttomClick);
        dialog.show();
        dialog.setContentView(listHos);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = AbViewUtil.getScreenWidth(this) - AbViewUtil.dp2Px(this, 60);
        dialog.getWindow().setAttributes(params);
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
    public void onRequestSucesss(int flag, JSONObject mJson) {
        switch (flag) {
            case 272:
                // A data object with a positive id is treated as success: the dialog is cleared,
                // the hospital name is saved, and PerfaceActivity opens with that id. In create
                // mode the contact typed here is passed as the name; otherwise the stored cnName
                // is passed.
                if (null != mJson.optJSONObject("data") && mJson.optJSONObject("data").optInt("id") > 0) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    tools.putValue("hospital_name", createHospitalVo.getComName());
                    Intent intent = new Intent(HospitalQuiryActivity.this, PerfaceActivity.class);
                    intent.putExtra("comId", mJson.optJSONObject("data").optInt("id"));
                    if (btnNext.getText().toString().contains("创建医院"))
                        intent.putExtra("name", AbStrUtil.getNotNullStr(createHospitalVo.getContact()));
                    else
                        intent.putExtra("name", AbStrUtil.getNotNullStr(tools.getValue("cnName")));
                    startActivity(intent);
                } else {
                    // Any other answer leads to the confirmation dialog, which resubmits the same
                    // body with checkExist 0.
                    creatHos();
                }
                break;
            case 524310:
                // Builds the parallel name lists, then the picker that uses them.
                initJsonData(mJson.optJSONArray("data").toString());
                ShowPickerView();
                break;
            case 524306:
                hosCategoryList.addAll(getList(mJson));
                // View.post queues the refresh on the UI thread's message queue.
                commonTopView.post(new Runnable() {
                    @Override
                    public void run() {
                        hosCategoryDialog.refesh(hosCategoryList);
                    }
                });

                break;
            case 524309:
                try {
                    // Parsing errors here are only printed, so a bad body leaves the form as it
                    // was.
                    setInitData(mJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 288:
                // Search results also close the progress dialog and switch the form to create mode
                // inside setSupervisionData.
                dismissdialog();
                setSupervisionData(mJson);
                break;
        }
    }

    /**
     * 设置已知医院信息
     *
     * @param mJson
     * @throws Exception
     */
    private void setInitData(JSONObject mJson) throws Exception {
        // Set before setText so that filling in the loaded name does not trigger a search.
        isText = true;
        // Replaces the whole request body with the server's object, so any preset province from
        // onCreate is dropped.
        createHospitalVo = (CreateHospitalBean) GsonUtils.JsonToObject(mJson.optJSONObject("data").toString(), CreateHospitalBean.class);
        etHospitalName.setText(createHospitalVo.getComName());
        List<HospitalVo> mList = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        if (!AbStrUtil.isEmpty(createHospitalVo.getProvinceName())) {
            // Here each present province or city name is followed by "-", so province P and city C
            // with no district give "P-C-".
            text.append(createHospitalVo.getProvinceName() + "-");
        }
        if (!AbStrUtil.isEmpty(createHospitalVo.getCityName())) {
            text.append(createHospitalVo.getCityName() + "-");
        }
        if (!AbStrUtil.isEmpty(createHospitalVo.getDistrictName())) {
            text.append(createHospitalVo.getDistrictName());
        }
        if (!AbStrUtil.isEmpty(text.toString())) {
            HospitalVo item = new HospitalVo("请选择所在地区", text.toString(), "所在地区", false);
            mList.add(item);
        }
        if (!AbStrUtil.isEmpty(createHospitalVo.getCategoryName())) {
            HospitalVo item = new HospitalVo("请选择医院类型", createHospitalVo.getCategoryName(), "医院类型", false);
            mList.add(item);
        }
        if (!AbStrUtil.isEmpty(createHospitalVo.getGradeName())) {
            HospitalVo item = new HospitalVo("请选择医院等级", createHospitalVo.getGradeName(), "医院等级", false);
            mList.add(item);
        }
        // The local list shadows the field until this point. A new adapter is needed because the
        // old one is still bound to the previous list.
        this.mList = mList;
        adapter = new HospitalAdapter(this, mList);
        listView.setAdapter(adapter);
        isCreatHos(false);
    }
    /**
     * 判断是否隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press starts the check. Every event is still passed to the superclass, so closing
        // the keyboard never swallows the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isSoftShowing()) {
                if (isShouldHideInput(v, ev)) {
                    SearchPopWindow.closeVirtualKeyboard(HospitalQuiryActivity.this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The keyboard is counted as shown when the decor view's height differs from the bottom of the
     * visible frame. For example, height 2340 and visible bottom 1500 leave 840, so it is shown;
     * equal values give 0, so it is hidden.
     */
    private boolean isSoftShowing() {
        //获取当前activity根视图的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取根视图的可见区域
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //计算底部高度
        int softHeight = screenHeight - rect.bottom;
        boolean softShowing = false;
        //不等于0即视为软键盘弹出，差值有时可能为负值
        softShowing = softHeight != 0;

        return softShowing;
    }

    /**
     * 获取当前得到焦点的View,
     * 如果存在
     * 根据触摸的位置,判断用户是否点击的是输入框以外的区域
     * 如果是,返回true
     * 否则,返回false
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can ask for the keyboard to close; a null or other focused view
        // returns false. The bounds test is strict, so for a field at (40,300) that is 600 wide
        // and 120 tall, a touch at (700,350) returns true and a touch exactly on an edge also
        // counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //显示医院搜索结果
    protected void setSupervisionData(JSONObject mJson) {
        // Fills the popup's shared list in place and shows the number of hits. Any search answer,
        // even with zero rows, switches the form to create mode, so typing a name not yet known
        // lets the user create it.
        strings.clear();
        HospitalQueryVo qvo = (HospitalQueryVo) GsonUtils.JsonToObject(mJson.optJSONObject("data").toString(), HospitalQueryVo.class);
        strings.addAll(qvo.getRows());
        if (!ListUtils.isEmpty(qvo.getRows())) {
            tvSearchNum.setVisibility(View.VISIBLE);
            tvSearchNum.setText("已搜到" + qvo.getRows().size());
        } else {
            tvSearchNum.setVisibility(View.GONE);
        }
        if (!listPopupWindow.isShowing())
            listPopupWindow.showAsDropDown(etHospitalName);
        listPopupWindow.refresh();
        adapter.notifyDataSetChanged();
        isCreatHos(true);
    }

    public List<BaseDataVo> getList(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("data");
        List<BaseDataVo> datas = TaskUtils.gson.fromJson(array.toString(),
                new TypeToken<List<BaseDataVo>>() {
                }.getType());
        // A null parse result becomes an empty list so callers can addAll without a check.
        if (datas == null) datas = new ArrayList<>();

        return datas;
    }

    @Override
    public void onRequestErro(String erro, int flag) {
        // Errors from other requests are only shown as a toast. A failed search instead clears and
        // hides the results and falls back to create mode, as an empty result does.
        if (flag != 288)
            ToastUtil.showMessage(erro);
        else {
            dismissdialog();
            strings.clear();
            if (listPopupWindow.isShowing()) {
                listPopupWindow.dismiss();
            }
            isCreatHos(true);

        }
    }

    //isCreat为true时切换为创建医院，否则切换为加入医院
    public void isCreatHos(boolean isCreat) {
        // Creating the rows needs three blank placeholders at indices 0 to 2. A placeholder
        // already present according to HospitalVo's equals is kept, unless a hospital had been
        // picked (id set), in which case it is reset to blank. The id is then cleared, so a later
        // submit creates a new hospital rather than joining the picked one.
        if (isCreat) {
            HospitalVo addresHos = new HospitalVo("请选择所在地区", "", "所在地区", true);
            HospitalVo hosclassify = new HospitalVo("请选择医院类型", "", "医院类型", true);
            HospitalVo hosLevel = new HospitalVo("请选择医院等级", "", "医院等级", true);
            if (!mList.contains(addresHos)) {
                mList.add(0, addresHos);
            } else {
                if (createHospitalVo.getId() != null) {
                    mList.set(0, addresHos);
                }
            }
            if (!mList.contains(hosclassify)) {
                mList.add(1, hosclassify);
            } else {
                if (createHospitalVo.getId() != null) {
                    mList.set(1, hosclassify);
                }
            }
            if (!mList.contains(hosLevel)) {
                mList.add(2, hosLevel);
            } else {
                if (createHospitalVo.getId() != null) {
                    mList.set(2, hosLevel);
                }
            }
            // The button text set below is what onClick reads to tell create mode from join mode.
            listView.setEnabled(true);
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.sharp_but);
            llPhone.setVisibility(View.VISIBLE);
            llContact.setVisibility(View.VISIBLE);
            btnNext.setText("创建医院");
            tvTitle.setText("完善医院信息");
            if (createHospitalVo.getId() != null) {
                createHospitalVo.setId(null);
                adapter.notifyDataSetChanged();
            }
            tvDistrict.setText(Html.fromHtml("请填写执照上的医院名称，不要在前面额外添加，<font color='#FF0000'>“省/市/区县”名称</font>，以免创建重复医院"));
        } else {
            // Join mode locks the rows so a picked hospital's details cannot be edited, and hides
            // the contact and phone fields that only creation uses.
            listView.setEnabled(false);
            if (isCreat) {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.button_login_nol);
            } else {
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.sharp_but);
            }
            btnNext.setText("加入医院");
            tvTitle.setText("加入所在医院");
            tvDistrict.setText("填写真实医院名称，获取更精准服务");
            llContact.setVisibility(View.GONE);
            llPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFail(int flag) {
        // Shown for every failed request, whatever its flag.
        ToastUtil.showMessage("亲,您的网络不顺畅哦!");
    }

    String editString;
    /**
     * Runs after the debounce delay and reads editString only then, so it sends the latest text.
     */
    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {

            //在这里调用服务器的接口，获取数据
            hospital.getHotCity(editString);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // isChect returns the hint of the first empty row, or an empty string when every
                // row is filled; any non-empty result blocks the submit.
                String text = isChect(mList);
                if (!AbStrUtil.isEmpty(text)) {
                    ToastUtils.showToast(this, text);
                    return;
                }
                createHospitalVo.setComName(etHospitalName.getText().toString());
                // Create mode requires a name of at least 4 characters and a contact of at least
                // 2; for example, "ABC" is rejected. A valid create clears the id and sends
                // checkExist 1. Join mode sends checkExist 0 with the picked id and logs an
                // analytics event.
                if (btnNext.getText().toString().contains("创建医院")) {
                    if (createHospitalVo.getComName().length() < 4) {
                        ToastUtils.showToast(this, "请输入正确的医院名称！");
                    } else if (AbStrUtil.isEmpty(etContact.getText().toString())) {
                        ToastUtils.showToast(this, "请输入的姓名！");
                    } else if (etContact.getText().toString().length() < 2) {
                        ToastUtils.showToast(this, "请输入的正确的姓名！");
                    } else {
                        createHospitalVo.setContact(etContact.getText().toString());
                        createHospitalVo.setId(null);
                        createHospitalVo.setCheckExist(1);
                        hospital.joinToCompany(createHospitalVo, tools.getValue("user_id"));
                    }
                } else {
                    createHospitalVo.setCheckExist(0);
                    hospital.joinToCompany(createHospitalVo, tools.getValue("user_id"));
                    Map map = AbViewUtil.getMap();
                    map.put("Um_Key_AddHospital", btnNext.getText().toString());
                    map.put("Um_Key_SourcePage", page);
                    MobclickAgent.onEvent(this, "Um_Event_Register", map);
                }
                break;
            case R.id.submit:
                // The skip action asks for confirmation first. Confirming logs the analytics event
                // with the experience label and opens ExperienceActivity.
                showFirstDialog(this, "温馨提示", "跳过将会加入安和体验医院，使用感控工作间", "取消", "先体验",
                        new FristDialog.ButtomClick() {
                            @Override
                            public void onLeftLienster() {
                                fristDialog.dismiss();
                            }

                            @Override
                            public void onRightLienster() {
                                Map map = AbViewUtil.getMap();
                                map.put("Um_Key_AddHospital", "体验医院");
                                map.put("Um_Key_SourcePage", page);
                                MobclickAgent.onEvent(HospitalQuiryActivity.this, "Um_Event_Register", map);

                                Intent intent = new Intent(HospitalQuiryActivity.this, ExperienceActivity.class);
                                startActivity(intent);
                                fristDialog.dismiss();
                            }
                        });
                break;
        }
    }

    /**
     * Builds the lines of the confirmation dialog from the current body. The address uses the
     * names, despite the local variable names. Confirming resubmits with checkExist 0.
     */
    private void creatHos() {
        List<String> list = new ArrayList<>();
        list.add("医院名称：# " + createHospitalVo.getComName());

        String provinceCode = createHospitalVo.getProvinceName();
        String cityCode = createHospitalVo.getCityName();
        String districtCode = createHospitalVo.getDistrictName();


        list.add("医院地址：# " + provinceCode + "/" + cityCode + "/" + districtCode);
        list.add("医院类型：# " + createHospitalVo.getCategoryName());
        list.add("医院等级：# " + createHospitalVo.getGradeName());
        createHospitalVo.setCheckExist(0);
        showHosCreatDialog(list, () -> hospital.joinToCompany(createHospitalVo, tools.getValue("user_id")));
    }

    private String isChect(List<HospitalVo> list) {
        // An empty or null list counts as fully filled.
        if (ListUtils.isEmpty(list)) return "";
        String text = "";
        for (HospitalVo vo : list) {
            if (AbStrUtil.isEmpty(vo.text)) {
                text = vo.hint;
                break;
            }
        }
        return text;
    }

    /**
     * Called by the presenter after a region pick. It updates address so the next picker opens at
     * this choice, stores the ids and names in the request body, and writes the "P-C-D" style text
     * into row 0; a missing district leaves a trailing "-".
     */
    @Override
    public void setCityPickey(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
        address[0] = provinceBean.getName();
        address[1] = cityBean.getName();
        address[2] = districtBean.getName();
        StringBuilder text = new StringBuilder();

        if (!AbStrUtil.isEmpty(provinceBean.getName())) {
            text.append(provinceBean.getName() + "-");
        }
        if (!AbStrUtil.isEmpty(cityBean.getName())) {
            text.append(cityBean.getName() + "-");
        }
        if (!AbStrUtil.isEmpty(districtBean.getName())) {
            text.append(districtBean.getName());
        }
        createHospitalVo.setCityCode(cityBean.getId());
        createHospitalVo.setDistrictCode(districtBean.getId());

        createHospitalVo.setProvinceName(provinceBean.getName());
        createHospitalVo.setCityName(cityBean.getName());
        createHospitalVo.setDistrictName(districtBean.getName());
        createHospitalVo.setProvinceCode(provinceBean.getId());
        mList.get(0).text = text.toString();
        adapter.notifyDataSetChanged();
    }
}
