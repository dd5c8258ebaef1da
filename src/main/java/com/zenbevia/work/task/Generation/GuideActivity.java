/*
 * Turns a list of unmet inspection items into one or more supervision books and submits each book
 * to the server. getData reads the items and tool details from the intent and creates the first
 * book header; initData shows headers and items in a drag-and-drop list, and the add button
 * creates up to three headers. On commit, getTreeBean merges every item whose oneNumber matches a
 * header into one bean, and a pool thread submits the beans in order. It opens
 * EndSupervisionActivity if at least one submission succeeds, and shows a network toast if none
 * does.
 */
package com.zenbevia.work.task.Generation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ProblemMapsVo;
import com.zenbevia.vo.TreeBean;
import com.zenbevia.work.problems.ProblemDetailDialog;
import com.zenbevia.work.problems.ProblemSeverUtils;
import com.zenbevia.work.task.Drag.DragNDropAdapter;
import com.zenbevia.work.task.Drag.ItemDragHelperCallback;
import com.zenbevia.work.task.Drag.OnDeleteLister;
import com.zenbevia.work.task.Drag.OnRecyclerItemClickListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends BaseActivity implements View.OnClickListener, RequestInterface, ProblemSeverUtils.RequestInter {
    private static final int COMMIT=0x112;//提交结果
    public static final int SHOW_TIPS=0x113;
    /**
     * Upper bound on the number of headers in mList; the add button refuses a new one once this
     * many exist.
     */
    private static final int MAX_SUPER = 3;
    private static final int DISS_MISS_DIALOG = 0x114;

    RecyclerView dndListView;
    /**
     * Starts at 0 for the first header and only ever increases, so each new header gets a
     * oneNumber unused by earlier headers, even after deletions.
     */
    int superviseSerial=0;//督导编号的序号
    private ItemTouchHelper itemTouchHelper;
    DragNDropAdapter mAdapter;
    ProblemDetailDialog problemDetailDialog;
    TextView tvAddSuper;
    Button next;
    public static final int MODE_SUCCES=0;

    private String toolInfo;  //工具的信息
    /**
     * Book headers (type 1) in display order; doCommit walks this list to decide which books to
     * build.
     */
    List<TreeBean> mList=new ArrayList<>();
    /**
     * Header list handed to the adapter; seeded from mList and appended to whenever a header is
     * added.
     */
    List<TreeBean> groupList=new ArrayList<>();
    /**
     * Problem items parsed from the intent; each item's oneNumber names the header it is grouped
     * under.
     */
    List<TreeBean> cList=new ArrayList<>();
    /**
     * Merged beans from the latest doCommit, one per header that has at least one item; it is
     * cleared and rebuilt on every call.
     */
    List<TreeBean> dList=new ArrayList<>();
    CommonTopView topView;
    ImageView iv_help;
    BottomMenuDialog mBottomMenuDialog;

    /**
     * Every message first dismisses the progress dialog, then acts only if the handler's stored
     * activity reference still yields an activity.
     */
    public MyHandler myHandler=new MyHandler(this){
        @Override
        public void handleMessage(Message msg) {
            dismissdialog();
            Activity mactivity = (Activity) myHandler.mactivity.get();
            if(mactivity!=null){
                switch (msg.what) {
                    case SHOW_TIPS:
                        // Asks whether to submit anyway; continuing re-runs doCommit with "1" so
                        // every merged bean carries the confirm-submit flag.
                        showFirstDialog(GuideActivity.this, "该单元暂无兼职人员，是否继续提交", "否", "继续提交", new FristDialog.ButtomClick() {
                            @Override
                            public void onLeftLienster() {
                                fristDialog.dismiss();
                            }
                            @Override
                            public void onRightLienster() {
                                fristDialog.dismiss();
                                doCommit("1");
                            }
                        });
                        break;
                    // An empty flag leaves each bean's existing isConfirmSubmit value unchanged.
                    case COMMIT:
                        doCommit("");
                        break;
                    case DISS_MISS_DIALOG:
                        dismissdialog();
                        break;
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        getData();
        initView();
        initData();
    }

    /**
     * Must run after getData and initView, because it copies the header created in getData and
     * uses the list view found in initView.
     */
    private void initData() {
        dndListView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        groupList.addAll(mList);
        // Deleting a header through the adapter also removes it from mList, so it is neither
        // counted toward MAX_SUPER nor committed.
        mAdapter = new DragNDropAdapter(this,groupList,cList, new OnDeleteLister() {
            @Override
            public void onDeleteMList(TreeBean bean) {
                mList.remove(bean);
            }

            @Override
            public void onItemClick(TreeBean bean) {
                showProblemDetailDialog(bean);
            }
        });
        dndListView.setAdapter(mAdapter);
        itemTouchHelper = new ItemTouchHelper(new ItemDragHelperCallback(mAdapter));
        itemTouchHelper.attachToRecyclerView(dndListView);
        // Long press starts the drag manually and vibrates for 70 ms; header rows of view type 1
        // are ignored so only items move.
        dndListView.addOnItemTouchListener(new OnRecyclerItemClickListener(dndListView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh)
            {
                // 督导本标题行（类型1）不可拖拽
                if (vh.getItemViewType()!=1) {
                    itemTouchHelper.startDrag(vh);
                    //获取系统震动服务
                    Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vib.vibrate(70);//震动70毫秒
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }
        });
    }

    /**
     * The dialog is shown before setData fills it, and the same dialog instance is reused for
     * every item.
     */
    private void showProblemDetailDialog(TreeBean bean) {
        problemDetailDialog.show();
        problemDetailDialog.setData(bean);
    }



    private void initView() {
        dndListView= (RecyclerView) findView(R.id.list_view_customizer);
        tvAddSuper= (TextView) findView(R.id.tv_add_super);
        topView= (CommonTopView) findView(R.id.topView);
        iv_help= (ImageView) findView(R.id.iv_help);
        next= (Button) findView(R.id.next);
        next.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        topView.setLeftClick(this);
        tvAddSuper.setOnClickListener(this);
        findViewById(R.id.iv_isvisition).setOnClickListener(this);
        problemDetailDialog=new ProblemDetailDialog(mcontext);
    }



    /**
     * Reads the "json" extra. A JSONException leaves cList empty and mList without its first
     * header.
     */
    private void getData() {
        String json = getIntent().getStringExtra("json");
        try {
            JSONObject jsonObject=new JSONObject(json);
            //问题集合
            JSONArray data = jsonObject.optJSONArray("data");
            // The "data" array is read with optJSONArray, so a missing key gives null here and the
            // toString call throws.
            cList= (List<TreeBean>) GsonUtils.getList(data.toString(),TreeBean.class);

            //列表数据
            toolInfo=jsonObject.optString("toolCode")+","+jsonObject.optString("toolName")+","+jsonObject.optString("toolsId");
            // The first header always gets oneNumber 0, matching the initial superviseSerial, and
            // its label ends in 1.
            TreeBean treeBean = new TreeBean();
            treeBean.setIndex2Name(" 督导本"+1);
            treeBean.setOneNumber(superviseSerial);
            treeBean.setType(1);
            mList.add(treeBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        //返回，警示对话框
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                //提交
                doCommit("1");
                break;
            case R.id.iv_help:
                showWelcomedialog(this, "温馨提示", "1、问题若太多，生成多个督导本便于问题跟进\n" +
                        "2、如有多个督导本，长按   选中某个问题后,可拖拽至某个督导本中", "知道了！",null);
                break;
            case R.id.tv_add_super:
                // The limit counts current headers, so deleting one frees room for another.
                if(mList.size()>=MAX_SUPER){
                    showWelcomedialog(this, "温馨提示", "对不起，每次新增最多3个", "",null);
                    return;
                }
                DyUtils.showFirstDialog(this, "确认新增？", "取消", "确认新增", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        DyUtils.dismissDialog();
                    }

                    @Override
                    public void onRightLienster() {
                        // Incrementing before creating the bean means the second header gets
                        // oneNumber 1, the third 2, and so on.
                        superviseSerial++;
                        TreeBean treeBean = new TreeBean();
                        treeBean.setOneNumber(superviseSerial);
                        treeBean.setType(1);
                        mList.add(treeBean);
                        // All labels are renumbered by position, so after a deletion the remaining
                        // headers read 督导本1, 督导本2, … with no gaps.
                        int a=1;
                        for (TreeBean b:mList){
                            b.setIndex2Name(" 督导本"+a);
                            a++;
                        }
                        // Both mList and groupList get the same bean, keeping the committed
                        // headers and the displayed headers in step.
                        groupList.add(treeBean);
                        mAdapter.notifyDataSetChanged();
                        DyUtils.dismissDialog();
                    }
                });

                break;

            case R.id.rl_back:
                //返回，警示对话框
                back();
                break;
            case R.id.iv_isvisition:
                findViewById(R.id.ll_diversions).setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * Passing a non-empty isConfirm stamps it on every merged bean; the next button and the
     * SHOW_TIPS branch pass "1", and COMMIT passes "".
     */
    private void doCommit(String isConfirm) {
        // Only a toast; execution continues, and with no headers dList ends up empty.
        if(ListUtils.isEmpty(mList)){
            ToastUtils.showToast(this,"请返回重新选择未达成条件生成督导本!");
        }
        // Headers whose oneNumber matches no item make getTreeBean return null and are skipped, so
        // dList can be shorter than mList.
        dList.clear();
        for(int a=0;a<mList.size();a++) {
            TreeBean b= mList.get(a);
            TreeBean treeBean = getTreeBean(b.getOneNumber());
            if(treeBean!=null) {
                if (!TextUtils.isEmpty(isConfirm)) {
                    treeBean.setIsConfirmSubmit(isConfirm);
                }
                dList.add(treeBean);
            }
        }

        // The dialog reports dList.size() books but the total item count of cList, including items
        // under skipped headers.
        DyUtils.showFirstDialog(this,"本次共生成"+dList.size()+"个督导本，包含"+cList.size()+"个未达成条目,确认提交？", "取消", "确认提交", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                DyUtils.dismissDialog();
            }

            @Override
            public void onRightLienster() {
                showCaclebleDialog();
                DyUtils.dismissDialog();
                // Submissions run off the UI thread one bean at a time, in header order.
                ThreadPoolUtil.getInstant().execute(() -> {
                    long result=0;
                    int suc=0;
                    try {
                        for (int a=0;a<dList.size();a++){
                            // The isPdcaVersion setting picks the endpoint. With value 1, the
                            // merged problem text, suggestion and images are wrapped in a
                            // one-element ProblemMapsVo list, and the id comes straight back as a
                            // long.
                            if (tools.getValue_int("isPdcaVersion") == 1) {
                                TreeBean treeBean=dList.get(a);
                                List<ProblemMapsVo> problemMaps=new ArrayList<>();
                                ProblemMapsVo problemMapsVo=new ProblemMapsVo();
                                problemMapsVo.setExistProblem(treeBean.getExistAnswer());
                                problemMapsVo.setSuggest(treeBean.getSuggest());
                                problemMapsVo.setAnswerAttachmentList(treeBean.getAnswerAttachmentList());
                                problemMaps.add(problemMapsVo);
                                treeBean.setProblemMaps(problemMaps);
                                result=ProblemSeverUtils.getInstace().creatProblems(treeBean, "pdcaFlow/addPdcaFlowV2");
                            } else {
                                // The other path takes the id from the returned object's getId.
                                result = ProblemSeverUtils.getInstace().creatProblems(dList.get(a)).getId();
                            }
                            // An id of 0 or below counts as failure and ends the loop, so suc
                            // counts only the leading run of successes. For example, with 3 beans
                            // and the second failing, suc is 1.
                            if(result>0){
                                suc++;
                            }else{
                                // 失败即停止，结果在finally中处理
                                break;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // Runs whether the loop finished, broke or threw, so the progress dialog
                        // is always sent a dismiss.
                        myHandler.sendEmptyMessage(DISS_MISS_DIALOG);
                        if (suc> 0) {
                            Intent intent = new Intent(GuideActivity.this, EndSupervisionActivity.class);
                            intent.putExtra("groupNum",suc);
                            intent.putExtra("json", toolInfo);
                            // Beans not submitted: with 3 beans and suc 1, total is 2.
                            intent.putExtra("total", dList.size() - suc);
                            startActivityForResult(intent, MODE_SUCCES);
                            finish();
                            // Broadcasts "finish_activity" after this screen finishes so listening
                            // screens can close.
                            EventManager.getInstance().notify("", "finish_activity");
                        }else{
                            ToastUtils.showToast(GuideActivity.this,"亲，您的网络不顺畅哦！");
                        }
                    }
                });
            }
        });
    }

    /**
     * 把问题条目中相同督导本编号的，都放到一个督导本中
     */
    @NonNull
    private TreeBean getTreeBean(int oneNumber) {
        //处理图片
        List<LocalMedia> localMedia = new ArrayList<>();

        // Three accumulators: one line of problem text per item, comma-terminated entry result
        // ids, and one suggestion line per item that has a suggestion.
        StringBuilder existAnswer = new StringBuilder();
        StringBuilder entryResultIdArr = new StringBuilder();
        StringBuilder suggest = new StringBuilder();

        // Items are matched by oneNumber in cList order.
        for (TreeBean b : cList) {
            if (b.getOneNumber() == oneNumber) {
                //问题数据集合组装
                existAnswer.append(b.getPrefixCode());
                // "<br>" markup is removed from entry names before they go into the problem text.
                existAnswer.append(b.getEntryName().replaceAll("<br>", ""));
                existAnswer.append("【未达标】");
                if (!AbStrUtil.isEmpty(b.getExistAnswer())) {
                    existAnswer.append("存在问题:");
                    existAnswer.append(b.getExistAnswer());
                }
                existAnswer.append("\n");
                //条目数据集合组装
                entryResultIdArr.append(b.getEntryResultId());
                entryResultIdArr.append(",");
                if (!AbStrUtil.isEmpty(b.getSuggest())) {
                    suggest.append(b.getPrefixCode());
                    suggest.append(b.getSuggest());
                    suggest.append("\n");
                }
                //获取图片，最多8张
                if (localMedia.size() < 8) {
                    // At most 8 images in total. If the first item has 5 and the second 6, only
                    // the first 3 of the second are taken.
                    for (LocalMedia l : b.getAnswerAttachmentList()) {
                        if (localMedia.size() < 8) {
                            localMedia.add(l);
                        }
                    }
                }
            }
        }

        // Every matched item adds an id and a comma, so an empty id string means no item matched
        // this header.
        if(AbStrUtil.isEmpty(entryResultIdArr.toString())){
            return null;
        }

        // oneNumber doubles as an index into cList and is capped at the last element. With
        // oneNumber 2 and two items, index 1 is used.
        int index=oneNumber;
        if(index>=cList.size()){
            index=cList.size()-1;
        }
        // The Gson round trip yields a separate bean, so the setters below do not change the cList
        // item used as the template.
        TreeBean treeBean = GsonUtils.JsonToObject(TaskUtils.gson.toJson(cList.get(index)), TreeBean.class);

        String substring_exist = existAnswer.toString();
        // Problem text is cut to 1500 characters and suggestions to 1000, which may drop the tail
        // of the last lines.
        if (substring_exist.length() > 1500) {
            substring_exist=substring_exist.substring(0, 1500);
        }
        String _suggest = AbStrUtil.getNotNullStr(suggest.toString());
        if (_suggest.length() > 1000) {
            _suggest=_suggest.substring(0, 1000);
        }

        treeBean.setExistAnswer(substring_exist);
        treeBean.setSuggest(_suggest);
        // Receives the comma-terminated id string, e.g. "11,12,".
        treeBean.setEntryResultIdArr(AbStrUtil.convertStrToArray(entryResultIdArr.toString()));
        treeBean.setAnswerAttachmentList(localMedia);
        // Every merged bean is flagged for temporary save.
        treeBean.setIsTemporarySave(1);
        return treeBean;
    }

    /**
     * Shown both for the system back key and for the rl_back click; only the second option leaves,
     * returning RESULT_OK.
     */
    public void back() {
        mBottomMenuDialog = new BottomMenuDialog.Builder(this)
                .setTitle("确认返回后，现有数据将\n无法保留")
                .addMenu("不返回,继续编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myHandler.sendEmptyMessage(DISS_MISS_DIALOG);
                    }
                })
                .addMenu("返回，放弃编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dismiss message is handled later on the handler's looper, while
                        // setResult and finish run immediately.
                        myHandler.sendEmptyMessage(DISS_MISS_DIALOG);
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .create();
        mBottomMenuDialog.show();
    }


    @Override
    public void onRequestSucesss(int requestCode, JSONObject j) {


        // The success payload is not read; it only dismisses the progress dialog.
        dismissdialog();
    }


    @Override
    public void onRequestErro(String msg,int requestCode) {
        dismissdialog();
        // The server message is shown as given.
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void showTips(String msg, String s) {
    }
}
