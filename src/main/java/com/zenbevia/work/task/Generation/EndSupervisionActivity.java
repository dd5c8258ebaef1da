/*
 * Shows the result of generating supervision books from three intent extras: a success count, a
 * failure count and a comma-separated tool record. initView picks one of three layouts from these
 * counts. If all succeeded, it shows a two-column grid of four follow-up actions. If some failed,
 * it shows a summary line and a partial-result panel with no grid. If none succeeded, it shows a
 * retry button. The grid's click listener and onClick open the supervisor home screen, open web
 * pages built from the tool record, or close the screen, while the Adapter pairs each label in the
 * shared list with an icon by position.
 */
package com.zenbevia.work.task.Generation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EndSupervisionActivity extends BaseActivity  implements View.OnClickListener {
      ImageView ivType;
    TextView tvSucces;
    Button btnSuppser;
    int failureNumber;//失败数量
    CommonTopView commontopview;
    RecyclerView rcl_rclyview;
    TextView tvSuccesNumber;
    Adapter adapter;
    String json;//逗号分隔：工具编码,工具名称,工具id
    /**
     * Button labels for the success grid; their order matters because the grid's click switch and
     * Adapter.imageArr both index by position.
     */
    List<String> list;
    /**
     * Count of generated books, read from the "groupNum" extra; it is 0 when that extra is absent,
     * which leads to the failure layout.
     */
    private int number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end_supervision_activity);
        initView();
    }

    private void initView() {
        list = new ArrayList<>();
        list.add("查看督导本");
        list.add("分享本次查核");
        list.add("查看应知应会");
        list.add("去学习课程");
        // A missing extra gives 0 for either count and null for json; json is only split when grid
        // item 2 is tapped, so a null value is not touched here.
        number = getIntent().getIntExtra("groupNum", 0);
        json = getIntent().getStringExtra("json");
        failureNumber = getIntent().getIntExtra("total", 0);
        ivType = (ImageView) findView(R.id.iv_type);
        commontopview = (CommonTopView) findView(R.id.commontopview);
        rcl_rclyview = (RecyclerView) findView(R.id.rcl_rclyview);
        commontopview.init(EndSupervisionActivity.this);
        tvSucces = (TextView) findView(R.id.tv_succes);
        tvSuccesNumber = (TextView) findView(R.id.tv_succes_number);
        btnSuppser = (Button) findView(R.id.btn_suppser);
        btnSuppser.setOnClickListener(this);
        findView(R.id.btn_guide_book).setOnClickListener(this);
        findView(R.id.btn_rebuild).setOnClickListener(this);
        // Any positive count counts as at least partial success; a count of 0 or less shows the
        // failure layout whatever failureNumber holds.
        if (number > 0) {
            btnSuppser.setVisibility(View.GONE);
            ivType.setImageResource(R.drawable.iv_complete);
            StringBuffer stringBuffer = new StringBuffer();
            // Example: number 3 and failureNumber 2 give the line "3个成功，2个督导本 未成功" and hide the
            // grid.
            if (this.failureNumber > 0) {
                rcl_rclyview.setVisibility(View.GONE);
                stringBuffer.append(number);
                stringBuffer.append("个成功，");
                stringBuffer.append(failureNumber);
                stringBuffer.append("个督导本 未成功");
                tvSucces.setText("生成部分督导本成功");
                findView(R.id.ll_part_of_the).setVisibility(View.VISIBLE);
            } else {

                // Example: number 5 with no failures gives "本轮督导一共生成5个督导本".
                stringBuffer.append("本轮督导一共生成");
                stringBuffer.append(number);
                stringBuffer.append("个督导本");
                tvSucces.setText("生成督导本成功");
                rcl_rclyview.setVisibility(View.VISIBLE);
                findView(R.id.ll_part_of_the).setVisibility(View.GONE);
                adapter = new Adapter(EndSupervisionActivity.this, list, R.layout.button_endsupervision);
                rcl_rclyview.setLayoutManager(new GridLayoutManager(this, 2));
                rcl_rclyview.setAdapter(adapter);
                // Positions follow the order of list: 0 opens the supervisor home, 1 closes this
                // screen, 2 opens a web page for the tool, and any other position, here only 3,
                // opens the study page.
                adapter.setOnItemClickListener((position, holder) -> {
                    switch (position) {
                        case 0:
                            // Which supervisor home opens depends on the stored isPdcaVersion
                            // value being exactly 1; onClick repeats the same choice for
                            // btn_guide_book.
                            if (tools.getValue_int("isPdcaVersion") == 1) {
                                StartActivity(this, SupervisorHomeXHActivity.class);
                            } else {
                                StartActivity(this, SupervisorHomeActivity.class);
                            }
                            break;
                        case 1:
                            finish();
                            break;
                        case 2:
                            // json must hold at least three comma-separated fields; the third goes
                            // into both the toolsCode query entry and the toolsId extra, and the
                            // first two go into toolCode and toolName.
                            String[] split = json.split(",");
                            Map<String, String> map = new HashMap<>();
                            map.put("toolCode", "WS");
                            map.put("toolsCode", split[2]);
                            map.put("userId", tools.getValue("user_id"));
                            map.put("source", "0");
                            // The URL is built from NEED_KNOW_URL and the map entries, then handed
                            // to WebMainActivity in the "url" extra.
                            final String url = AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, map, true);
                            Intent intent = new Intent();
                            intent.setClass(this, WebMainActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("toolCode", split[0]);
                            intent.putExtra("toolName", split[1]);
                            intent.putExtra("toolsId", split[2]);
                            intent.putExtra("isOpen", false);
                            startActivity(intent);
                            break;
                        default:
                            Map<String, String> stringStringMap = new HashMap<>();
                            stringStringMap.put("userId", tools.getValue("user_id"));
                            stringStringMap.put("source", "0");
                            // The study page gets only the user id and source, so it does not
                            // depend on json.
                            final String url1 = AbStrUtil.getUrl(WebUrl.STUDY_KS, stringStringMap, true);
                            Intent intent1 = new Intent(EndSupervisionActivity.this, WebMainActivity.class);
                            intent1.putExtra("url", url1);
                            startActivity(intent1);
                            break;
                    }
                });
            }
            // Both success branches reach here, so the summary text and its colour are set once
            // for the full and partial cases.
            tvSuccesNumber.setText(stringBuffer.toString());
            tvSuccesNumber.setTextColor(ContextCompat.getColor(this, R.color.color_ED483F));
        } else {
            btnSuppser.setVisibility(View.VISIBLE);
            findView(R.id.ll_part_of_the).setVisibility(View.GONE);
            ivType.setImageResource(R.drawable.icon_shibai);
            tvSucces.setText("生成失败");
            btnSuppser.setText("重新生成");
            tvSuccesNumber.setText("因网络或数据异常，生成失败");
            tvSuccesNumber.setTextColor(ContextCompat.getColor(this, R.color.list_content));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // In the failure layout btn_suppser is relabelled as a retry button; both it and
        // btn_rebuild only finish this screen, returning to whichever screen started it.
        switch (v.getId()) {
            case R.id.btn_suppser:
                finish();
                break;
            case R.id.btn_guide_book:
                if (tools.getValue_int("isPdcaVersion") == 1) {
                    StartActivity(this, SupervisorHomeXHActivity.class);
                } else {
                    StartActivity(this, SupervisorHomeActivity.class);
                }
                break;
            case R.id.btn_rebuild:
                finish();
                break;
        }
    }

    /**
     * Binds each label to the item button's text and the icon at the same index; imageArr has
     * exactly four entries, so position must stay below four.
     */
    public class Adapter extends CommonRecyclerAdapter<String> {
        int[] imageArr = {R.drawable.iv_supervisor, R.drawable.iv_share, R.drawable.iv_know, R.drawable.iv_learning};
        Context mContext;

        public Adapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
            this.mContext = context;
        }

        @Override
        public void convert(final CViewHolder holder, String str, final int position) {
            ImageView iv = (ImageView) holder.getView(R.id.imageview);
            final Button btnSuppser = (Button) holder.getView(R.id.btn_suppser);
            btnSuppser.setText(str);
            // The icon is set as the view's background, so it is drawn to the view's bounds.
            iv.setBackgroundResource(imageArr[position]);

        }
    }
}
