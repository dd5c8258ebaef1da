/*
 * Collects report filter conditions and returns them to the caller as one SearchManageBean. The
 * label and supervision option lists either come back inside a bean passed in under "data" or are
 * fetched from the server, then bound to two single-choice grids. Start and end times, departments
 * and supervision tools are picked through a wheel picker or a calendar dialog and through two
 * child activities whose results land in onActivityResult. Every choice is written into
 * searchManageBean, which the confirm button sends back with RESULT_OK and the reset button clears
 * in place.
 */
package com.zenbevia.work.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.DatePickPop;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.SpinnerBean;
import com.zenbevia.work.report.adapter.ConditionAdapter;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.LabelSuperBean;
import com.zenbevia.work.report.model.SearchManageBean;
import com.zenbevia.work.report.model.ToolBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

/**
 * 筛选条件
 *
 */
public class ScreeningConditionActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {

    /**
     * Request code for the department selection screen; onActivityResult matches it together with
     * RESULT_CANCELED.
     */
    public static final int IS_RADIO_NUMBER_SEL = 0x110;

    /**
     * Request tag for the label and supervision type query; onRequestSucesss switches on it.
     */
    private static final int SUCESS = 0x200;

    /**
     * Request code for the supervision tool selection screen, matched with RESULT_OK.
     */
    private static final int SUPERVISORY_TOOLS = 0x003;

    /**
     * 标签
     */
    GridView labelGv;

    /**
     * 核查范围
     */
    GridView checktypeGv;

    /**
     * adapter drives checktypeGv over checkList, and adapter1 drives labelGv over reportList; in
     * both, position 0 is the state that reset and deselection fall back to.
     */
    ConditionAdapter adapter;
    ConditionAdapter adapter1;
    /**
     * 开始时间
     */
    TextView startTime;

    /**
     * 结束时间
     */
    TextView endTime;

    /**
     * 科室btn
     */
    Button deapartTxt;

    /**
     * 监察工具
     */
    Button tooltypeTxt;

    /**
     * 重置
     */
    TextView resetBtn;

    /**
     * 确定
     */
    TextView comfirmBtn;

    /**
     * 选择的标签类型
     */
    List<LabelSuperBean> reportList;

    /**
     * 核查范围
     */
    List<LabelSuperBean> checkList;

    /**
     * Time options for the current searchTimeType; left null when searchTimeType is 5, because
     * that mode uses the calendar dialog instead.
     */
    List<SpinnerBean> beans;

    /**
     * options and options1 remember the last accepted picker index for start and end, so the
     * picker reopens on that row.
     */
    OptionsPickerView mHobbyPickerView;
    int options;
    int options1;
    DatePickPop datePicDialog;

    /**
     * Holds every filter value; it is replaced whole by the incoming "data" extra or by the server
     * response, so no other field should keep a reference to an older instance.
     */
    SearchManageBean searchManageBean = new SearchManageBean();
    String comID;
    /**
     * Read from the intent with a default of 1; the value 5 switches both time fields to the
     * calendar dialog.
     */
    int searchTimeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screening_condition_layout);
        setViews();
    }


    private void setViews() {
        comID = tools.getValue("hospital");
        ScrollView scrollView = findView(R.id.filer_scroll);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        deapartTxt = findView(R.id.deapartTxt);
        tooltypeTxt = findView(R.id.tooltype_txt);
        tooltypeTxt.setOnClickListener(this);
        checktypeGv = findView(R.id.checktype_gv);
        CommonTopView commonTopView = findView(R.id.commontopview);
        commonTopView.init(this);
        deapartTxt.setOnClickListener(this);
        resetBtn = (TextView) findView(R.id.resetBtn);
        resetBtn.setOnClickListener(this);
        comfirmBtn = (TextView) findView(R.id.comfirmBtn);
        comfirmBtn.setOnClickListener(this);
        startTime = findView(R.id.start_time);
        endTime = findView(R.id.end_time);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        labelGv = findView(R.id.label_gv);
        // The option list is looked up by the type's string form, e.g. type 2 reads the entry
        // under key "2".
        searchTimeType = getIntent().getIntExtra("searchTimeType", 1);
        if (searchTimeType != 5) {
            beans = AbStrUtil.getTimeData().get(searchTimeType + "");
        }


        // Tapping the already-checked cell toggles it off, back to position 0 with no dimension
        // value; an entry whose id is null also leaves the value null.
        checktypeGv.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter.getCheckPos() == position) {
                adapter.setCheckPos(0);
                searchManageBean.setDimValue(null);
                return;
            }
            LabelSuperBean bean = checkList.get(position);
            adapter.setCheckPos(position);
            if (bean.getId() != null) {
                searchManageBean.setDimValue(bean.getId());
            } else {
                searchManageBean.setDimValue(null);
            }
        });
        // Same toggle rules as the supervision grid, applied to the label type.
        labelGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter1.getCheckPos() == position) {
                    adapter1.setCheckPos(0);
                    searchManageBean.setLabelType(null);
                    return;
                }
                LabelSuperBean bean = reportList.get(position);
                adapter1.setCheckPos(position);
                if (bean.getId() != null) {
                    searchManageBean.setLabelType(bean.getId());
                } else {
                    searchManageBean.setLabelType(null);
                }
            }
        });
        // A bean handed in by the caller already carries both option lists, so no request is made;
        // the grids, the department text and the tool count are rebuilt from it.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("data") != null) {
            //可能已有上一次的筛选
            searchManageBean = (SearchManageBean) getIntent().getExtras().getSerializable("data");
            setData(searchManageBean);
            setManagerDept(AbStrUtil.getMapSize(searchManageBean.getMaps()), searchManageBean.getMaps());
            if (!ListUtils.isEmpty(searchManageBean.getIndexLibIdList())) {
                if (!ListUtils.isEmpty(searchManageBean.getIndexLibIdList())) {
                    tooltypeTxt.setText("已选择" + searchManageBean.getIndexLibIdList().size() + "个督导工具");
                } else {
                    tooltypeTxt.setText("");
                }
            } else {
                tooltypeTxt.setText("");
            }

        } else {
            queryLabelTypeAndSupervisionType();
        }

    }

    /**
     * Sends an empty JSON body tagged SUCESS; the progress dialog shown here is dismissed in each
     * of the three request callbacks.
     */
    public void queryLabelTypeAndSupervisionType() {
        showprocessdialog();
        JSONObject object = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this,
                SUCESS, object, "reportApply/queryLabelTypeAndSupervisionType");
    }

    @Override
    public void onClick(View arg0) {
        // Each case maps a view id to its action; the time cases choose the wheel picker or the
        // calendar by searchTimeType.
        switch (arg0.getId()) {
            case R.id.resetBtn:
                // The adapters are null-checked because reset can be tapped before the server
                // response has built them.
                if (adapter1 != null)
                    adapter1.setCheckPos(0);
                if (adapter != null)
                    adapter.setCheckPos(0);
                if (searchManageBean.getMaps() != null)
                    searchManageBean.getMaps().clear();
                tooltypeTxt.setText("");
                deapartTxt.setText("");
                searchManageBean.setDimValue(null);
                searchManageBean.setLabelType(null);
                // The lists are cleared in place rather than replaced, so the same list objects
                // stay inside the bean that is returned on confirm.
                if (!ListUtils.isEmpty(searchManageBean.getIndexLibIdList())) {
                    searchManageBean.getIndexLibIdList().clear();
                }
                if (!ListUtils.isEmpty(searchManageBean.getUnitIdList())) {
                    searchManageBean.getUnitIdList().clear();
                }
                if (!ListUtils.isEmpty(searchManageBean.getIndexLibId())) {
                    searchManageBean.getIndexLibId().clear();
                }
                deapartTxt.setOnClickListener(this);
                resetTime();
                break;
            case R.id.deapartTxt:
                startSelecellActivity(searchManageBean.getMaps());
                break;
            // The bean goes back under "data", the same key setViews reads, so the caller can pass
            // it in again later to restore these selections.
            case R.id.comfirmBtn:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", searchManageBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.start_time:
                if (searchTimeType != 5) {
                    // type 1 means start time and 0 means end time, in both ShowPickerView and
                    // showDatePicDialog.
                    ShowPickerView(startTime, 1);
                } else {
                    showDatePicDialog(startTime, 1);
                }

                break;
            case R.id.end_time:
                if (searchTimeType != 5) {
                    ShowPickerView(endTime, 0);
                } else {
                    showDatePicDialog(endTime, 0);
                }

                break;
            case R.id.tooltype_txt:
                Intent in = new Intent(this, SelectToolActivity.class);
                Bundle b = new Bundle();
                // The current ToolBean list is passed as "selList" so the tool screen can show
                // what is already picked.
                if (!ListUtils.isEmpty(searchManageBean.getIndexLibId())) {
                    b.putSerializable("selList", (Serializable) searchManageBean.getIndexLibId());
                }
                in.putExtras(b);
                startActivityForResult(in, SUPERVISORY_TOOLS);
                break;
        }
    }

    /**
     * Clears both the raw values used for ordering checks and the display strings, so neither
     * picker rejects a new choice against a stale bound.
     */
    void resetTime() {
        searchManageBean.setStartTime(null);
        searchManageBean.setEndTime(null);
        searchManageBean.setStartTimeStr("");
        searchManageBean.setEndTimeStr("");
        startTime.setText("");
        endTime.setText("");
    }

    /**
     * Builds a new picker on every call. A selection is stored only if it keeps start no greater
     * than end, compared as integers of SpinnerBean.type: with end at "3", picking a start whose
     * type is "5" shows a toast and changes nothing. Any exception thrown inside the listener is
     * caught and printed.
     */
    public void ShowPickerView(TextView textView, int type) {// 弹出筛选器
        //参数type： 0代表结束时间  ，1代表开始时间
        mHobbyPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                try {
                    if (type == 1) {
                        SpinnerBean bean = beans.get(options1);
                        if (!AbStrUtil.isEmpty(searchManageBean.getEndTime()) && AbStrUtil.getNotNullInt(bean.type) > AbStrUtil.getNotNullInt(searchManageBean.getEndTime())) {
                            ToastUtils.showToast(ScreeningConditionActivity.this, "开始时间不能大于结束时间");
                            return;
                        }
                        options = options1;
                        searchManageBean.setStartTime(bean.type);
                        searchManageBean.setStartTimeStr(bean.name);
                        textView.setText(bean.name);
                    } else {
                        SpinnerBean bean = beans.get(options1);
                        if (!AbStrUtil.isEmpty(searchManageBean.getStartTime()) && AbStrUtil.getNotNullInt(bean.type) < AbStrUtil.getNotNullInt(searchManageBean.getStartTime())) {
                            ToastUtils.showToast(ScreeningConditionActivity.this, "结束时间不能小于开始时间");
                            return;
                        }
                        // The qualified name is needed because the listener parameter options1
                        // hides the field of the same name.
                        ScreeningConditionActivity.this.options1 = options1;
                        searchManageBean.setEndTime(bean.type);
                        searchManageBean.setEndTimeStr(bean.name);
                        textView.setText(bean.name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).setDecorView((ViewGroup) findView(R.id.activity_rootview))
                .setCancelText("取消").setCancelColor(ContextCompat.getColor(this, R.color.font_blak))
                .setSubmitText("确定").setSubmitColor(ContextCompat.getColor(this, R.color.font_blak))
                .setContentTextSize(24).setTextColorCenter(ContextCompat.getColor(this, R.color.black))//设置选中项的颜色
                .setLineSpacingMultiplier((float) 1.8).setDividerColor(ContextCompat.getColor(this, R.color.white)).build();
        // Reopens on the last accepted row for this end of the range.
        mHobbyPickerView.setSelectOptions(type == 1 ? options : options1);

        mHobbyPickerView.setPicker(beans);
        mHobbyPickerView.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Department results are accepted on RESULT_CANCELED, provided data is non-null; the
        // returned map replaces the bean's map and the unit ids are rebuilt from it.
        if (requestCode == ScreeningConditionActivity.IS_RADIO_NUMBER_SEL && resultCode == RESULT_CANCELED) {  //获取选中的科室
            if (data != null) {
                BundleParData b = (BundleParData) data.getSerializableExtra("data");
                searchManageBean.setMaps(b.getMaps());
                setManagerDept(AbStrUtil.getMapSize(searchManageBean.getMaps()), searchManageBean.getMaps());
            }
        } else if (requestCode == SUPERVISORY_TOOLS && resultCode == RESULT_OK) {
            // Tool ids are converted to ints for indexLibIdList, while the full ToolBean list is
            // kept in indexLibId so the next visit can preselect it.
            List<ToolBean> selList = (List<ToolBean>) data.getExtras().getSerializable("selList");
            List<Integer> lis = new ArrayList<>();
            for (ToolBean bean : selList) {
                lis.add(AbStrUtil.getNotNullInt(bean.getId()));
            }
            if (!ListUtils.isEmpty(selList)) {

                tooltypeTxt.setText("已选择" + selList.size() + "个督导工具");
            } else {
                tooltypeTxt.setText("");
            }
            searchManageBean.setIndexLibIdList(lis);
            searchManageBean.setIndexLibId(selList);

        }

    }

    /**
     * Flattens the department map into unit ids: two keys holding 2 and 3 children give 5 ids and
     * the text "已选择5个单元". An empty or null map, or a size of zero or less, clears the text and any
     * existing unit list instead.
     */
    private void setManagerDept(int size, Map<String, List<ChrangeTwoChildren>> maps) {
        if (maps == null || maps.isEmpty() || size <= 0) {
            deapartTxt.setText("");
            if (!ListUtils.isEmpty(searchManageBean.getUnitIdList()))
                searchManageBean.getUnitIdList().clear();
        } else {
            List<Integer> units = new ArrayList<>();
            for (String post : maps.keySet()) {
                List<ChrangeTwoChildren> wardId = maps.get(post);
                for (ChrangeTwoChildren childr : wardId) {
                    units.add(childr.getUnitId());
                }
            }
            searchManageBean.setUnitIdList(units);
            deapartTxt.setText("已选择" + units.size() + "个单元");
        }
    }


    /**
     * 跳转到 科室选择
     */
    public void startSelecellActivity(Map<String, List<ChrangeTwoChildren>> departaments) {
        // Wraps the current map in BundleParData under "data" so the selection screen starts from
        // it.
        Intent intent = new Intent(this, SelectedMvvmActivity.class);
        Bundle bundle = new Bundle();
        BundleParData b = new BundleParData();
        b.setMaps(departaments);
        bundle.putSerializable("data", b);
        intent.putExtras(bundle);
        startActivityForResult(intent, IS_RADIO_NUMBER_SEL);
    }

    /**
     * Points reportList and checkList at the bean's lists. The adapters are built and their
     * checked positions restored only on the first call; later calls only notify the adapters. The
     * saved id is found with indexOf on a probe bean that carries only that id, so the match
     * depends on how LabelSuperBean defines equality.
     */
    void setData(SearchManageBean bean) {
        reportList = bean.getLabelTypeList();
        checkList = bean.getSupervisionTypeList();
        if (adapter1 == null) {
            adapter1 = new ConditionAdapter(mcontext, reportList, true);
            if (bean.getLabelType() != null && !ListUtils.isEmpty(bean.getLabelTypeList())) {
                LabelSuperBean bean1 = new LabelSuperBean();
                bean1.setId(bean.getLabelType());
                int pos = bean.getLabelTypeList().indexOf(bean1);
                adapter1.setCheckPos(pos);
            } else {
                adapter1.setCheckPos(0);
            }
            labelGv.setAdapter(adapter1);
        } else {
            adapter1.notifyDataSetChanged();
        }
        if (adapter == null) {
            adapter = new ConditionAdapter(mcontext, checkList, true);
            if (bean.getDimValue() != null) {
                LabelSuperBean bean1 = new LabelSuperBean();
                bean1.setId(bean.getDimValue());
                // A saved dimension id that is not in checkList falls back to position 0.
                adapter.setCheckPos(checkList.indexOf(bean1) >= 0 ? checkList.indexOf(bean1) : 0);
            } else {
                adapter.setCheckPos(0);
            }
            checktypeGv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Time fields show the stored display strings, and getNotNullStr is applied so a missing
        // value fills nothing into the field.
        startTime.setText(AbStrUtil.getNotNullStr(bean.getStartTimeStr()));
        endTime.setText(AbStrUtil.getNotNullStr(bean.getEndTimeStr()));
    }

    @Override
    public void onRequestSucesss(int anInt, JSONObject object) {
        dismissdialog();
        switch (anInt) {
            case SUCESS:
                // The server's "data" object is parsed into a new bean that replaces the current
                // one, then the grids are bound to its lists.
                searchManageBean = (SearchManageBean) GsonUtils.JsonToObject(object.optJSONObject("data").toString(), SearchManageBean.class);
                setData(searchManageBean);
                break;

        }
    }

    @Override
    public void onRequestErro(String txt, int tag) {
        dismissdialog();
        ToastUtils.showToast(this, txt);
    }

    @Override
    public void onRequestFail(int tag) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    /**
     * Keeps a child when is_all is true, or when it is selected (isSelected equals 1) and has a
     * non-null wordDepartId. Because && binds tighter than ||, is_all alone includes every item.
     * For example, with is_all false, a selected child with a null id is dropped.
     */
    public List<NewDepartVos.DataBean.ChildrenBean> toJson(List<NewDepartVos.DataBean.ChildrenBean> datas, boolean is_all) {
        List<NewDepartVos.DataBean.ChildrenBean> departaList = new ArrayList<>();
        for (NewDepartVos.DataBean.ChildrenBean post : datas) {
            if (post.isSelected() == 1 && post.getWordDepartId() != null || is_all) {
                departaList.add(post);
            }
        }
        return departaList;

    }

    private void showDatePicDialog(final TextView tv, final int type) {// 弹出时间筛选器
        // Created once with a no-op callback; each call supplies its own callback through
        // showDate, so the tv and type captured by the current call take effect.
        if (datePicDialog == null)
            datePicDialog = new DatePickPop(mcontext, date -> {

            }, 1);
        datePicDialog.showDate(date -> {
            if (type == 1) {
                if (!AbStrUtil.isEmpty(searchManageBean.getEndTime())) {
                    // Dates are compared in the "yyyy.MM.dd" format. A positive result means the
                    // new start falls after the stored end, so it is rejected.
                    int before = TimeUtil.compare_date(date, searchManageBean.getEndTime(), "yyyy.MM.dd");
                    if (before > 0) {
                        ToastUtils.showToast(this, "开始时间不能大于结束时间");
                        return;
                    }
                }

                // In calendar mode the same date string serves as both the value and the display
                // text.
                searchManageBean.setStartTime(date);
                searchManageBean.setStartTimeStr(date);
            } else {
                if (!AbStrUtil.isEmpty(searchManageBean.getStartTime())){
                    // A negative result means the new end falls before the stored start, so it is
                    // rejected.
                    int fter = TimeUtil.compare_date(date, searchManageBean.getStartTime(), "yyyy.MM.dd");
                    if (fter < 0) {
                        ToastUtils.showToast(this, "结束时间不能小于开始时间");
                        return;
                    }
                }
                searchManageBean.setEndTime(date);
                searchManageBean.setEndTimeStr(date);
            }
            tv.setText(date);
        });

        // The lower date bound is applied after showDate on each call.
        datePicDialog.setMinDate(2018, 1, 1);
    }

}
