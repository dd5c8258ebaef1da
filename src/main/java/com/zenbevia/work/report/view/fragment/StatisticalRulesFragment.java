/*
 * Shows the rule rows for building a report from a template label and collects the user's choices
 * into the view model's ReportApply. A row tap in onItemClick opens a period picker, a date dialog
 * or a selection activity. onActivityResult writes the chosen tools, supervisors or units back
 * into the ReportApply and the row text, then refreshes the adapter. The strings map gathers title
 * fragments as choices are made, and onClick validates the ReportApply, hands those fragments to a
 * title dialog and asks the view model to create the report. The adapter exists only after
 * RulesModel has called setData, so the other refresh callbacks depend on that call.
 */
package com.zenbevia.work.report.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.dialog.ReportSetTitleDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.StatisticalRulesFragmentBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.SpinnerBean;
import com.zenbevia.work.checklist.model.ToolsTypeBean;
import com.zenbevia.work.report.adapter.RulesAdapter;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.ReportApply;
import com.zenbevia.work.report.model.RulesItem;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.view.ReportDetailsActivity;
import com.zenbevia.work.report.view.SelectToolActivity;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.zenbevia.work.report.view.StatisticalPeriodActivity;
import com.zenbevia.work.report.viewmodel.RulesModel;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the listener for RulesModel callbacks, list row clicks and the adapter's settings
 * callback.
 */
public class StatisticalRulesFragment extends BaseFragment implements RulesModel.DataListener,
        AdapterView.OnItemClickListener,RulesAdapter.RulesListener{

    StatisticalRulesFragmentBinding binding;
    RulesModel viewModel;
    RulesAdapter adapter;
    OptionsPickerView mHobbyPickerView;
    /**
     * Index of the last period chosen in the picker, fed back through setSelectOptions so that
     * reopening the picker starts on it.
     */
    int options1;
    /**
     * Title fragments, each ending in "-": key "one" holds the period or the special prefix, "two"
     * the unit, "three" the tool and "four" the inspection types. They are handed to
     * ReportSetTitleDialog.
     */
    Map<String,String> strings;
    ReportSetTitleDialog dialog;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 2 for
     * supervisors, 3 for tools and 1 for the physical range.
     */
    private final static int SUPERVISOR = 2;
    private final static int SUPERVISORY_TOOLS = 3;
    private static int RANGE = 1;
    /**
     * Supervisor and unit selections grouped by branch name, in the form the selection activity
     * takes back so its earlier choices reappear. They are filled from activity results or by
     * setSelList.
     */
    Map<String, List<ChrangeTwoChildren>> ddmaps,wlMaps;
    /**
     * orgId comes from the stored "hospital" value and orgType is fixed at 1 in initView; both go
     * to queryCycleRules when a period is picked.
     */
    String orgId;
    int orgType;
    /**
     * Stores the template label under "data"; onCreateView later passes the whole arguments Bundle
     * to the view model.
     */
    public static StatisticalRulesFragment newInstance(TemplateLabelBean item){
        StatisticalRulesFragment fragment = new StatisticalRulesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",item);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater, R.layout.statistical_rules_fragment,container,false);
        // The view model is created for each view and receives the arguments before initView runs,
        // so it can read the template label.
        viewModel=new RulesModel(getActivity(),this);
        binding.setViewModel(viewModel);
        viewModel.setTemplateLabelBean(getArguments());
        View view = binding.getRoot();
        initView(view);
        return view;

    }

    private void initView(View view) {
        orgId = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        strings=new HashMap<>();
        orgType=1;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the view model's current list and falls back to getListData when that list is
        // empty; the tapped row's name selects the action.
        List<RulesItem> list=viewModel.getmList();
        if(ListUtils.isEmpty(list)){
            list=viewModel.getListData();
        }
        TemplateLabelBean labelBean = viewModel.getTemplateLabelBean();
        String title=list.get(position).name;
        if(AbStrUtil.isEmpty(title)){
            return;
        }
        switch (title) {
            case "统计周期":
                // The first character of the cycle type name is the key into
                // AbStrUtil.setTimeData, which supplies the picker's options.
                ShowPickerView(labelBean.getCycleTypeName().substring(0,1));
                break;
            case "督导工具":
                Intent toolIntent = new Intent(getActivity(), SelectToolActivity.class);
                ReportApply temp = viewModel.getReportApply();
                // radio is true unless the limit type is 1. Only multi-select passes the earlier
                // tool list back, so those tools can be preselected.
                Boolean radio = labelBean.getIndexLibLimitType()!=1;
                if(!ListUtils.isEmpty(temp.getIndexLibList())&&!radio){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selList", (Serializable) temp.getIndexLibList());
                    toolIntent.putExtras(bundle);
                }
                toolIntent.putExtra("tpId",labelBean.getTpId());
                toolIntent.putExtra("isRiadio",radio);//是否单选，true单选
                startActivityForResult(toolIntent,SUPERVISORY_TOOLS);break;
            case "督查类型":
                int mothod=labelBean.getToolsTypeLimitMethod();
                // Inspection types can be chosen only when the limit method is 0; for any other
                // value the tap does nothing.
                if(mothod==0){
                    viewModel.showDialog();
                }
                break;
            case "物理范围":
                Intent rangeIntent = new Intent(getActivity(), SelectedMvvmActivity.class);
                if (wlMaps != null){
                    Bundle bundle = new Bundle();
                    BundleParData bundleParData = new BundleParData();
                    bundleParData.setMaps(wlMaps);
                    bundle.putSerializable("data",bundleParData);
                    rangeIntent.putExtras(bundle);
                }
                rangeIntent.putExtra("selectType",1);
                // Unit limit type 2 means single select and is the only case that sends the batch
                // number; every other type sends 0.
                rangeIntent.putExtra("produce_batchNum",labelBean.getUnitLimitType()==2?labelBean.getProduceBatchNum():0);
                //true单选 false多选
                rangeIntent.putExtra("isRadio",labelBean.getUnitLimitType()==2);
                startActivityForResult(rangeIntent, RANGE);break;
            case "督导人":
                Intent pIntent = new Intent(getActivity(), SelectedMvvmActivity.class);
                if(ddmaps!=null){
                    Bundle bundle = new Bundle();
                    BundleParData data = new BundleParData();
                    data.setMaps(ddmaps);
                    bundle.putSerializable("data",data);
                    pIntent.putExtras(bundle);
                }
                pIntent.putExtra("selectType",2);//督导人
                pIntent.putExtra("isRadio",false);
                startActivityForResult(pIntent,SUPERVISOR);
                break;
            case "开始时间":
            case "结束时间":
                // Start and end dates can be edited only for cycle type 5, the same type that gets
                // the 专项 title prefix in onClick.
                if(labelBean.getCycleType()!=5){
                    return;
                }
                ReportApply aplay = viewModel.getReportApply();;
                // The picked date arrives as content in yyyy.MM.dd. It is checked against the
                // other end of the range before being stored in the ReportApply and the row.
                DyUtils.showNewDatePicDialog(getActivity(),(content)->{
                    List<RulesItem> list1 = viewModel.getmList();
                    if(title.equals("开始时间")){
                        // Data is a bound computed from the picked start by
                        // TimeUtil.getTimeSixData; the toasts below tie it to the six-month span
                        // limit.
                        String Data = TimeUtil.getTimeSixData(content, "yyyy.MM.dd");
                        // A start later than the stored end is refused, and any stored start is
                        // cleared as well, so the row and the ReportApply stay in step.
                        if(!AbStrUtil.isEmpty(aplay.getEndTimeStr()) && TimeUtil.compare_date(content,aplay.getEndTimeStr(),"yyyy.MM.dd")>0){
                            ToastUtils.showToast(getActivity(), "开始时间不能大于结束时间");
                            if(!AbStrUtil.isEmpty(aplay.getStartTimeStr())){
                                aplay.setStartTimeStr("");
                                list1.get(position).content="";
                                adapter.setList(list1);
                            }
                            return;
                        }
                        if(AbStrUtil.isEmpty(aplay.getStartTimeStr())&&!AbStrUtil.isEmpty(Data)&&!AbStrUtil.isEmpty(aplay.getEndTimeStr())&&TimeUtil.compare_date(aplay.getEndTimeStr(),Data,"yyyy.MM.dd")>0){
                            ToastUtils.showToast(getActivity(),"专项报告时间跨度不允许超过6个月");
                            return;
                        }if(aplay.getStartTimeStr()!=null&&!AbStrUtil.isEmpty(Data)&&TimeUtil.compare_date(aplay.getEndTimeStr(),Data,"yyyy.MM.dd")>0){
                            aplay.setStartTimeStr(content);
                            aplay.setEndTimeStr("");
                            list1.get(position+1).content="";
                            ToastUtils.showToast(getActivity(),"专项报告时间跨度不允许超过6个月");
                        }else{
                            aplay.setStartTimeStr(content);
                        }
                    }else{
                        // For the end date, Data is derived from the stored start rather than from
                        // the picked date.
                        String Data = TimeUtil.getTimeSixData(aplay.getStartTimeStr(), "yyyy.MM.dd");
                        // An end that compare_date does not place after the stored start is
                        // refused, and nothing is changed.
                        if(!AbStrUtil.isEmpty(aplay.getStartTimeStr()) && TimeUtil.compare_date(content,aplay.getStartTimeStr(),"yyyy.MM.dd")<=0){
                            ToastUtils.showToast(getActivity(), "结束时间不能小于开始时间");
                            return;
                        }
                        // With no end stored yet, an end beyond Data is refused. With an end
                        // already stored, the same overrun instead clears the start and the row at
                        // position-1, then keeps the new end.
                        if(AbStrUtil.isEmpty(aplay.getEndTimeStr())&&!AbStrUtil.isEmpty(Data)&&TimeUtil.compare_date(content,Data,"yyyy.MM.dd")>0){
                            ToastUtils.showToast(getActivity(),"专项报告时间跨度不允许超过6个月");
                            return;
                        }else if(!AbStrUtil.isEmpty(aplay.getStartTimeStr())&&!AbStrUtil.isEmpty(Data)&&TimeUtil.compare_date(content,Data,"yyyy.MM.dd")>0){
                            aplay.setStartTimeStr("");
                            list1.get(position-1).content="";
                            ToastUtils.showToast(getActivity(),"专项报告时间跨度不允许超过6个月");
                        }
                        aplay.setEndTimeStr(content);
                    }
                    // Every path that reaches this point writes the date into the row; the early
                    // returns leave the row unchanged.
                    list1.get(position).content=content;
                    adapter.setList(list1);
                },1);

                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tool results are read on RESULT_OK. The supervisor and range branches below read their
        // results on RESULT_CANCELED and are skipped when no data Intent comes back.
        if(requestCode==SUPERVISORY_TOOLS&&resultCode==Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            List<ToolBean> tempToolBean=(List<ToolBean>) bundle.getSerializable("selList");
            ReportApply apply = viewModel.getReportApply();
            List<RulesItem> list = viewModel.getmList();
            TemplateLabelBean labelBean = viewModel.getTemplateLabelBean();
            // The row is located with a RulesItem built from the same name, so this lookup depends
            // on RulesItem equality.
            int index = list.indexOf(new RulesItem("督导工具"));
            RulesItem rulesItem = list.get(index);
            if(!ListUtils.isEmpty(tempToolBean)){
                // A single tool shows its name, and its name becomes the title fragment only when
                // the limit type is 2. For example, three tools picked in multi-select show
                // 已选择3个督导工具 and set "three" to 多工具-.
                if(bundle.getBoolean("isRiadio",false)||tempToolBean.size()==1){
                    String name =tempToolBean.get(0).getIndexLibName();
                    rulesItem.content=name;
                    if(labelBean.getIndexLibLimitType()==2){
                        strings.put("three",name+"-");
                    }else{
                        strings.put("three","多工具-");
                    }
                }else{
                    rulesItem.content="已选择"+tempToolBean.size()+"个督导工具";
                    strings.put("three","多工具-");
                }
            }else{
                // An empty result clears the row text but leaves the "three" fragment as it was.
                rulesItem.content="";
            }
            // The result is stored even when empty, so retrunText will then report that no tool is
            // chosen.
            apply.setIndexLibList(tempToolBean);
            adapter.setList(list);
        }else if(resultCode == Activity.RESULT_CANCELED && requestCode == SUPERVISOR){
            if(data==null){
                return;
            }
            BundleParData parData = (BundleParData) data.getSerializableExtra("data");
            ReportApply apply = viewModel.getReportApply();
            List<RulesItem> list = viewModel.getmList();
            // The returned map replaces ddmaps, so the next visit reopens with this selection; its
            // groups are flattened into one executor list.
            ddmaps=parData.getMaps();
            List<ChrangeTwoChildren> selList = new ArrayList<>();
            for (List<ChrangeTwoChildren> children:ddmaps.values()) {
                selList.addAll(children);
            }
            int index = list.indexOf(new RulesItem("督导人"));
            RulesItem rulesItem = list.get(index);
            if(!ListUtils.isEmpty(selList)){
                // One supervisor shows the person's name; several show a count, for example
                // 已选择4个督导人.
                if(selList.size()==1){
                    rulesItem.content=selList.get(0).getCnName();
                }else{
                    rulesItem.content="已选择"+selList.size()+"个督导人";
                }
            }else{
                rulesItem.content="";
            }
            //设置一份list
            apply.setExecutorList(selList);
            adapter.setList(list);
        }else if(resultCode == Activity.RESULT_CANCELED && requestCode == RANGE){
            //监管单元
            if(data==null){
                return;
            }
            BundleParData parData = (BundleParData) data.getSerializableExtra("data");
            ReportApply apply = viewModel.getReportApply();
            List<RulesItem> list = viewModel.getmList();
            TemplateLabelBean labelBean = viewModel.getTemplateLabelBean();
            // The returned map replaces wlMaps for the next visit, and its branch groups are
            // flattened into the unit list.
            wlMaps=parData.getMaps();
            List<ChrangeTwoChildren> selList = new ArrayList<>();
            for (List<ChrangeTwoChildren> children:wlMaps.values()) {
                selList.addAll(children);
            }
            int index = list.indexOf(new RulesItem("物理范围"));
            RulesItem rulesItem = list.get(index);
            if(!ListUtils.isEmpty(selList)){
                if(selList.size()==1){
                    ChrangeTwoChildren twoChildren = selList.get(0);
                    // A single unit is shown as its unit name and department name joined by "-"
                    // through strContactStr.
                    String tempStr= AbStrUtil.strContactStr(
                            selList.get(0).getUnitName(),"-",twoChildren.getDeptName());
                    rulesItem.content=tempStr;
                }else{
                    rulesItem.content="已选择"+selList.size()+"个单元";
                }
                // The "two" fragment depends only on the limit type, not on how many units were
                // picked.
                if(labelBean.getUnitLimitType()==2){
                    strings.put("two","单元名称-");
                }else{
                    strings.put("two","多个督导单元-");
                }
            }else{
                rulesItem.content="";
            }
            //设置一份list
            apply.setUnitList(selList);
            adapter.setList(list);
        }
        
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancal) {
            // Cancel closes the hosting activity without saving anything.
            getActivity().finish();
        } else if (id == R.id.btn_creat_repot) {
            ReportApply apply = viewModel.getReportApply();
            // retrunText returns the message for the first missing field, or an empty string; any
            // message blocks creation.
            String string=retrunText(apply);
            if(!AbStrUtil.isEmpty(string)){
                ToastUtils.showToast(getActivity(),string);
                return;
            }
            TemplateLabelBean labelBena = viewModel.getTemplateLabelBean();
            // The dialog is built only on the first valid click, and the "four" and "one"
            // fragments are put only then; later clicks reuse the same dialog.
            if(dialog==null){
                strings.put("four",viewModel.listToString(apply.getToolsTypeList())+"-");
                int cycleType=labelBena.getCycleType();
                if(cycleType==5){
                   strings.put("one","专项-");
                }
                // The last two arguments tell the dialog whether this is a special report and
                // whether the template has no common template id.
                dialog=new ReportSetTitleDialog(getActivity(),labelBena.getTpName(),strings,cycleType==5,labelBena.getCommonTemplateId()==null);
            }
            dialog.show();
            // The button handler is attached after show on every click; the right button both sets
            // the title and triggers creation.
            dialog.setButtomClick(new ReportSetTitleDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    dialog.dismiss();
                }

                @Override
                public void onRightLienster() {

                    String title = dialog.getTpTitle();
                    // A title that is empty, or that equals only the "one" fragment such as 专项-,
                    // is rejected.
                    if(AbStrUtil.isEmpty(title)||title.equals(strings.get("one"))){
                        ToastUtil.showMessage("请自定义标题！");
                        return;
                    }
                    apply.setRptTitleAlias(dialog.getTpTitle());
                    apply.setIsCommonTp(dialog.getIsCommonTp());
                    // Sends an analytics event tagged with the label's tab name, then the view
                    // model creates the report; success returns through creatSucess.
                    Map<String, String> map = AbViewUtil.getMapSign();
                    map.put("Um_Key_ReportLab",labelBena.getTabName());
                    MobclickAgent.onEvent(getActivity(),"Um_Event_AddReportSuc",map);
                    viewModel.selectReportTemplateByLabel();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * True when the list has a 统计周期 row, meaning the dates come from a chosen period rather than
     * from separate start and end rows.
     */
    boolean isTjzq(){
        return viewModel.getmList().contains(new RulesItem("统计周期"));
    }
    /**
     * Checks in a fixed order (tools, inspection types, start, end, units), so only the first gap
     * is reported. Missing dates point to the period row when one exists.
     */
    String retrunText(ReportApply apply){

        // 督导工具,
        // 	督查类型,
        // 	物理范围,
        // 	开始时间,
        // 	结束时间,
        if(ListUtils.isEmpty(apply.getIndexLibList())){
            return "请选择督导工具";
        }
        if(ListUtils.isEmpty(apply.getToolsTypeList())){
            return "请选择督查类型";
        }
        if(AbStrUtil.isEmpty(apply.getStartTimeStr())){
            return isTjzq()?"请选择统计周期":"请选择开始时间";
        }
        if(AbStrUtil.isEmpty(apply.getEndTimeStr())){
            return isTjzq()?"请选择统计周期":"请选择结束时间";
        }
        if(ListUtils.isEmpty(apply.getUnitList())){
            return "请选择物理范围";
        }
        return  "";
    }

    @Override
    public void setData(TemplateLabelBean bean) {
        binding.tvTitle.setText(bean.getTpName());
        List<RulesItem> rulesItem = viewModel.getListData();
        adapter = new RulesAdapter(getActivity(), rulesItem,this);
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemClickListener(this);
    }

    @Override
    public void setTimeData(List<RulesItem> list) {
        adapter.setList(list);
    }

    @Override
    public void creatSucess(int arId) {
        Intent intent = new Intent(getActivity(), ReportDetailsActivity.class);
        intent.putExtra("arId",arId);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void setSelList() {
        //设置默认选择
        ReportApply apply = viewModel.getReportApply();
        TemplateLabelBean labelBean = viewModel.getTemplateLabelBean();
        if(!ListUtils.isEmpty(apply.getIndexLibList())){
            if(apply.getIndexLibList().size()==1){
                String name = apply.getIndexLibList().get(0).getIndexLibName();
                strings.put("three",name+"-");
            }else{
                strings.put("three","多工具-");
            }
        }
        if(!ListUtils.isEmpty(apply.getUnitList())){
            if(labelBean.getUnitLimitType()==2){
                strings.put("two","单元名称-");
            }else{
                strings.put("two","多个督导单元-");
            }
        }
        //设置督导单元选择
        if(!ListUtils.isEmpty(apply.getUnitList())){
            // Runs of consecutive units with the same branch name become one map entry. For
            // example, branches A, A, B give {A:[1st, 2nd], B:[3rd]}; the final run is stored when
            // i reaches the last index.
            List<ChrangeTwoChildren>  list=(List)apply.getUnitList();
            wlMaps=new HashMap<>();
            String temp1 = list.get(0).getBranchName();
            List<ChrangeTwoChildren> selected = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if(!temp1.equals(list.get(i).getBranchName())){//  切割是否相等
                    wlMaps.put(temp1,selected);
                    temp1 = list.get(i).getBranchName();
                    selected = new ArrayList<>();
                }
                selected.add(list.get(i));
                if(i==list.size()-1){//最后一条数据加入进去
                    wlMaps.put(temp1,selected);
                }
            }
        }
        if(!ListUtils.isEmpty(apply.getExecutorList())){
            List<ChrangeTwoChildren>  list=(List)apply.getExecutorList();
            String temp1 = list.get(0).getBranchName();
            ddmaps=new HashMap<>();
            List<ChrangeTwoChildren> selected = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Branch names pass through getNotNullStr before comparison here, unlike in the
                // unit loop above.
                if(!AbStrUtil.getNotNullStr(temp1).equals(AbStrUtil.getNotNullStr(list.get(i).getBranchName()))){//  切割是否相等
                    ddmaps.put(temp1,selected);
                    temp1 = list.get(i).getBranchName();
                    selected = new ArrayList<>();
                }
                selected.add(list.get(i));
                if(i==list.size()-1){//最后一条数据加入进去
                    ddmaps.put(temp1,selected);
                }
            }
        }

    }

    @Override
    public void setToolsType(List<ToolsTypeBean> temp) {

        List<RulesItem> list = viewModel.getmList();
        // Shows the inspection types joined by the view model's listToString, or empty text when
        // there are none.
        int index = list.indexOf(new RulesItem("督查类型"));
        RulesItem item = list.get(index);
        if(!ListUtils.isEmpty(temp)){
            String tt=viewModel.listToString(temp);
            item.content=tt;
        }else{
            item.content="";
        }
        adapter.setList(list);
    }

    public void ShowPickerView(String name) {
        // The options come from AbStrUtil.setTimeData, keyed by the one-character name.
        List<SpinnerBean> beans = (List<SpinnerBean>) AbStrUtil.setTimeData().get(name);
        // The picker and its listener are built once; later calls only reset the selection and
        // options.
        if(mHobbyPickerView == null){
            mHobbyPickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int po, int option2, int options3, View v) {
                    try {
                        // Selecting a period updates the row, stores the period's type and full
                        // name in the ReportApply, sets fragment "one", shows progress and asks
                        // the view model for that period's rules.
                        options1 = po;
                        RulesItem item = new RulesItem("统计周期");
                        List<RulesItem> items = viewModel.getmList();
                        SpinnerBean bean = beans.get(options1);
                        int index = items.indexOf(item);
                        RulesItem vaule = items.get(index);
                        vaule.content = bean.name;
                        showPro();
                        ReportApply apply = viewModel.getReportApply();
                        apply.setCycleTypeValue(bean.type);
                        apply.setCycleFullName(bean.name);
                        strings.put("one",bean.name+"-");
                        viewModel.queryCycleRules(bean.type,orgId,orgType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            })
                    .setDecorView((ViewGroup) findView(R.id.activity_rootview))
                    .setCancelText("取消").setCancelColor(ContextCompat.getColor(getActivity(), R.color.font_blak))
                    .setSubmitText("确定").setSubmitColor(ContextCompat.getColor(getActivity(), R.color.font_blak))
                    .setContentTextSize(24)
                    .setTextColorCenter(ContextCompat.getColor(getActivity(), R.color.black))
                    .setLineSpacingMultiplier(1.8f)  //设置两横线之间的间隔倍数
                    .setDividerColor(ContextCompat.getColor(getActivity(), R.color.white))
                    .build();
        }

        // Restores the last chosen index before the options are set and the picker is shown.
        mHobbyPickerView.setSelectOptions(options1);
        mHobbyPickerView.setPicker(beans);
        mHobbyPickerView.show();
    }

    @Override
    public void onClickSetting() {
        // Only users whose postid or is_admin value is 1 may open the period settings; everyone
        // else gets a toast.
        if (AbStrUtil.getNotNullInt(tools.getValue("postid")) == 1||AbStrUtil.getNotNullInt(tools.getValue("is_admin")) == 1) {
            Intent intent = new Intent(getActivity(), StatisticalPeriodActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("labelBean",viewModel.getTemplateLabelBean());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtils.showToast(getActivity(), "抱歉，你没有权限设置,请联系感控科主任或者医院管理员");
        }
    }

    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String string) {
        ToastUtils.showToast(getActivity(),string);
    }
}
