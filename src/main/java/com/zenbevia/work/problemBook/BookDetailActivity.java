/*
 * Shows one problem record read-only. It fetches the detail for the "id" intent extra, parses the
 * reply into a DetailBean, then fills the text fields, source list, history list and attachment
 * previews. The bean field stays null until that reply arrives; the top-bar button checks for
 * null, and a history tap opens a screen chosen by the record's business type. On error or failure
 * the dialog closes and a toast shows, leaving the views unfilled.
 */
package com.zenbevia.work.problemBook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.EditTextSheet;
import com.zenbevia.view.UpImaAttachmentsView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.MoreDataActivity;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.problemBook.adapter.ItemNameAdapter;
import com.zenbevia.work.problemBook.adapter.SourceAdapter;
import com.zenbevia.work.problemBook.bean.DetailBean;
import com.zenbevia.work.problemBook.bean.DetailHistoryRecord;
import com.zenbevia.work.problemBook.bean.DetailSourceInfo;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BookDetailActivity extends BaseActivity implements RequestInterface {
    /**
     * Request code for the detail fetch, echoed back as `what` to onRequestSucesss.
     */
    public final static int PROBLEM_DETAIL_RESPONSE_SUCCE = 110;

    CommonTopView commonTopView;
    private ListView listView;
    private ListView lvSource;
    private ToolSeverUtils mUtils;
    /**
     * 问题意见
     */
    EditTextSheet tvSuggest;

    ItemNameAdapter adapter;
    SourceAdapter sourceAdapter;
    /**
     * 存在问题
     */
    EditTextSheet tvExistAnswer;
    /**
     * 上传附件
     */
    UpImaAttachmentsView imageView;

    /**
     * 问题蓝本类型
     */
    TextView tvTypename;
    TextView tvIndexName;
    /**
     * 来源
     */
    TextView tvSource;
    /**
     * 问题类别
     */
    TextView tv_type;
    LinearLayout llSource;
    /**
     * 问题类别
     */
    LinearLayout llProblemType;
    /**
     * Parsed detail; null until onRequestSucesss handles PROBLEM_DETAIL_RESPONSE_SUCCE.
     */
    DetailBean bean;
    TextView tvDepart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_detail_activity);
        listView = (ListView) findView(R.id.listview);
        tvTypename = (TextView) findView(R.id.tv_typename);
        llProblemType = (LinearLayout) findView(R.id.ll_problem_type);
        tv_type = (TextView) findView(R.id.tv_type);
        lvSource = (ListView) findView(R.id.lv_source);
        tvExistAnswer = (EditTextSheet) findView(R.id.tv_exist_answer);
        tvSuggest = (EditTextSheet) findView(R.id.tv_suggest);
        imageView = (UpImaAttachmentsView) findView(R.id.uploadlog);
        commonTopView = (CommonTopView) findView(R.id.commontopview);
        tvSource = (TextView) findView(R.id.tv_source);
        tvIndexName = (TextView) findView(R.id.tv_indexName);
        llSource = (LinearLayout) findView(R.id.ll_source);
        tvDepart = (TextView) findView(R.id.tv_depart);
        mUtils = ToolSeverUtils.getInstace();
        commonTopView.setRigtext("找资料");
        // Puts the drawable to the left of the right-hand text.
        commonTopView.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.iv_shousuo), null, null, null);
        commonTopView.init(this);
        commonTopView.onRightClick(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event with the signature map before opening the data search
                // screen.
                Map<String, String> maps = AbViewUtil.getMapSign();
                MobclickAgent.onEvent(BookDetailActivity.this, "Um_Event_PdcaFindData", maps);
                Intent intent = new Intent(BookDetailActivity.this, MoreDataActivity.class);
                // Uses the detail's tool id only when the bean is loaded and that id is positive;
                // otherwise a fixed id is sent.
                intent.putExtra("toolsId", bean != null && bean.getToolsId() > 0 ? bean.getToolsId() : 400341);
                startActivity(intent);
            }
        });
        commonTopView.setRightColor(this, R.color.top_color);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into the bean's history list, the same list given
                // to ItemNameAdapter in initView, so rows and records line up.
                DetailHistoryRecord record = bean.getHistoryRecord().get(position);
                switch (record.getBizType()) {
                    // Types 1 and 4 both open the report web view. Only type 4 builds a URL
                    // carrying toolsCode; for type 1 url stays empty, so the base report URL is
                    // used.
                    case 1:
                    case 4:
                        Intent intent2 = new Intent(BookDetailActivity.this, ReportWebViewDemo.class);
                        String url = "";
                        if (record.getBizType() == 4) {
                            Map<String, String> map = new HashMap<>();
                            map.put("toolsCode", record.getToolsCode());//工具code
                            url = AbStrUtil.getUrl(WebUrl.HAND_REPORT_URL, map, false);
                        }
                        // An empty result from getUrl also falls back to the base report URL.
                        intent2.putExtra("url", AbStrUtil.isEmpty(url) ? WebUrl.HAND_REPORT_URL : url);
                        // The result id is passed as a String by joining it to "".
                        intent2.putExtra("id", "" + record.getResultId());
                        intent2.putExtra("toolsId", record.getToolsId());
                        intent2.putExtra("superState", AbStrUtil.getNotNullStr(record.getSuperState()));
                        startActivity(intent2);
                        break;
                    case 2:
                        goDetails(record);
                        break;
                    case 3:
                        // Type 3 opens the progress screen with a new ProblemDataXhVo that carries
                        // only the result id; other types do nothing.
                        ProblemDataXhVo data = new ProblemDataXhVo();
                        Intent intent = new Intent(BookDetailActivity.this, ProblemProgressXHAcivity.class);
                        data.setId(bean.getHistoryRecord().get(position).getResultId());
                        intent.putExtra("data", data);
                        startActivity(intent);
                        break;
                }
            }
        });
        showprocessdialog();
        // Sent last in onCreate, after both listeners are set; the id is 0 when the extra is
        // missing.
        mUtils.getProblemDetailResponse(getIntent().getIntExtra("id", 0), PROBLEM_DETAIL_RESPONSE_SUCCE, this);
    }

    /**
     * Builds the task-list web URL from the record's index lib, result and executor ids plus the
     * stored hospital and user_id values. It passes the record's tool code and tool id as extras
     * next to it.
     */
    public void goDetails(DetailHistoryRecord recorea) {
        Map<String, String> map = new HashMap<>();
        map.put("entryIndexLibId", recorea.getIndexLibId() + "");
        map.put("entryResultId", recorea.getResultId() + "");
        map.put("entryComId", tools.getValue("hospital"));
        map.put("entryUserId", tools.getValue("user_id"));
        map.put("dataId", recorea.getExecutor() + "");
        String url = AbStrUtil.getUrl(WebUrl.TASK_LIST, map, false);
        Intent intent = new Intent(this, WorkWebActivity.class);
        intent.putExtra("toolCode", recorea.getToolsCode());
        intent.putExtra("toolsId", recorea.getToolsId());
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onRequestSucesss(int what, JSONObject obj) {
        dismissdialog();
        switch (what) {
            case PROBLEM_DETAIL_RESPONSE_SUCCE:
                // Only the "data" object is parsed; initView runs after bean is set because every
                // view it fills reads from bean.
                bean = GsonUtils.JsonToObject(obj.optJSONObject("data").toString(), DetailBean.class);
                initView();
                break;
        }
    }

    private void initView() {
        adapter = new ItemNameAdapter(this, bean.getHistoryRecord());
        listView.setAdapter(adapter);
        showSourceInfo();
        // Both sheets are disabled so the detail stays read-only.
        tvSuggest.setEnabled(false);
        tvExistAnswer.setEnabled(false);
        // The problem and suggestion sheets turn visible only when the bean has text for them;
        // otherwise they keep the layout's visibility.
        if (!AbStrUtil.isEmpty(bean.getProblem())) {
            tvExistAnswer.setVisibility(View.VISIBLE);
            tvExistAnswer.setText(bean.getProblem());
        }
        if (!AbStrUtil.isEmpty(bean.getSuggest())) {
            tvSuggest.setVisibility(View.VISIBLE);
            tvSuggest.setText(bean.getSuggest());
        }
        tvDepart.setText(bean.getWardName());
        tvSource.setText(bean.getBizTypeName());
        // An empty index name leaves the layout's default text in place.
        if (!AbStrUtil.isEmpty(bean.getIndexOneName()))
            tvIndexName.setText(bean.getIndexOneName());
        // The whole problem-type row is hidden when the sub-type name is empty.
        if (!AbStrUtil.isEmpty(bean.getAnswerSubTypeName()))
            tv_type.setText(bean.getAnswerSubTypeName());
        else
            llProblemType.setVisibility(View.GONE);
        // A pdcaState of 1 gives the to-improve label in colour color_F05757. Any other state
        // turns the label green_deep, reading uploaded when superState is set and above 1, else
        // pending upload. For example, pdcaState 2 with superState 2 reads uploaded, while
        // pdcaState 2 with a null superState reads pending.
        tvTypename.setText(bean.getPdcaState() != 1 ? (bean.getSuperState() != null && bean.getSuperState() > 1 ? "督导本已上传" : "督导本待上传") : "待改进");
        tvTypename.setTextColor(ContextCompat.getColor(this, bean.getPdcaState() != 1 ? R.color.green_deep : R.color.color_F05757));
        // Attachments show only for a non-empty file list. Preview taps go to perView, while the
        // delete and add callbacks do nothing.
        if (!ListUtils.isEmpty(bean.getFiles())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setAdapter(bean.getFiles(), new ImagWithAddAdapter.AdapterInter() {
                @Override
                public void onPerView(List<LocalMedia> images, int position) {
                    perView(images, position);
                }

                @Override
                public void onDelet(int position) {
                }

                @Override
                public void onAddPhoto(int position) {

                }
            });
            imageView.setAdapterEnach(false);
        }
    }

    /**
     * 展示来源相关数据
     */
    private void showSourceInfo() {
        // With source info, the list turns visible and the container gets ll_bg_top. Without it,
        // the container gets ll_bg_top_nol and lvSource keeps the layout's visibility.
        if (bean.getSourceInfo() != null) {
            lvSource.setVisibility(View.VISIBLE);
            DetailSourceInfo info = bean.getSourceInfo();
            List<String> data = new ArrayList<>();
            // Each non-empty name becomes one HTML line headed by a bracketed label in dark grey;
            // SourceAdapter receives these strings.
            if (!AbStrUtil.isEmpty(info.getIndexOneName())) {
                data.add("<font color=\'#333333\'>"
                        + "【表】" + "</font>" + info.getIndexOneName());
            }
            if (!AbStrUtil.isEmpty(info.getIndexName())) {
                data.add("<font color=\'#333333\'>"
                        + "【项】" + "</font>" + info.getIndexName());
            }
            if (!AbStrUtil.isEmpty(info.getEntryName())) {
                // The brackets are escaped so the regex matches the literal marker. For example,
                // "Wash##[未达标]##" becomes "Wash" followed by the same label wrapped in red font.
                String entryName = info.getEntryName().replaceAll("##\\[未达标\\]##", "<font color=\'#FF0909\'>" + "【未达标】" + "</font>");
                data.add("<font color=\'#333333\'>"
                        + "【条目】" + "</font>" + entryName);
            }

            sourceAdapter = new SourceAdapter(this, data);
            lvSource.setAdapter(sourceAdapter);
            llSource.setBackgroundResource(R.drawable.ll_bg_top);
        } else {
            llSource.setBackgroundResource(R.drawable.ll_bg_top_nol);
        }
    }

    @Override
    public void onRequestErro(String meg, int what) {
        // Shows the server's message and leaves the views unfilled.
        dismissdialog();
        ToastUtils.showToast(this, meg);
    }

    @Override
    public void onRequestFail(int whag) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

}
