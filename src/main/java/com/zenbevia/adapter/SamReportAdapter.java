/*
 * Lists sample report templates, each with a title, the role it applies to and two buttons. The
 * sample button opens the report preview in WebMainActivity. The perform button starts the
 * hand-hygiene task screen chosen by the bean's index library id, or asks the hosting
 * HandHygieneActivity to start a sample. On the first bind of row 0 a hint bubble is anchored
 * under the sample button, and getPopupWindow lets the host dismiss it when the onDismiss listener
 * fires from the bubble's close icon.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.SamoleBean;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.handwash.dialog.BubblePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SamReportAdapter extends DYSimpleAdapter<SamoleBean> {

    BubblePopupWindow popupWindow;
    /**
     * Compared with 2 in setView: the bubble is shown only while this value is below 2.
     */
    int is_buddle;
    public Context context;
    View.OnClickListener onDismiss;

    public SamReportAdapter(Context context, List<SamoleBean> list, View.OnClickListener listener, int is_buddle) {
        super(context, list);
        this.context = context;
        this.onDismiss = listener;
        this.is_buddle = is_buddle;

    }

    @Override
    public int getLayoutId() {
        return R.layout.sam_report_item;
    }

    @Override
    protected View setView(final int position, View convertView, ViewGroup parent) {
        final SamoleBean bean = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvIdentity = (TextView) findView(convertView, R.id.tv_identity);
            viewHolder.tvExistingName = (TextView) findView(convertView, R.id.tv_existing_name);
            viewHolder.tvPerform = (TextView) findView(convertView, R.id.tv_perform);
            viewHolder.tvLookSample = (Button) findView(convertView, R.id.tv_look_sample);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.tvExistingName.setText(bean.getRptTitle());
        viewHolder.tvIdentity.setText("适用于" + bean.getApplyRole());
        // Both listeners are replaced by the lambdas set just below, so onDismiss ends up used
        // only by the bubble's close icon.
        viewHolder.tvLookSample.setOnClickListener(onDismiss);
        viewHolder.tvPerform.setOnClickListener(onDismiss);
        viewHolder.tvLookSample.setOnClickListener(v -> {//案例报告
            // Builds the preview URL from SAMPLE_REPORT with id, title and preview=1; the string
            // concatenation turns a null id or title into the text "null".
            Map<String, String> pm = new HashMap<>();
            pm.put("id", "" + bean.getId());
            pm.put("title", "" + bean.getRptTitle());
            pm.put("preview", "" + 1);

            String sampleUrl = AbStrUtil.getUrl(WebUrl.SAMPLE_REPORT, pm, false);
            Intent intent = new Intent(context, WebMainActivity.class);
            intent.putExtra("url", sampleUrl);
            context.startActivity(intent);

        });
        viewHolder.tvPerform.setOnClickListener(v -> {//执行审查报告
            // A null or non-positive id falls through to the else branch.
            if (bean.getIndexLibId() != null && bean.getIndexLibId() > 0) {
                Intent intent1 = new Intent();
                Map<String, String> mapSign = AbViewUtil.getMapSign();
                mapSign.put("Um_Key_SourcePage", "报告执行/生成");
                // Id 2 opens HandApplyRoomActivity with taskType 2, id 3 opens
                // HandWashTasksAllHosActivity with taskType 3, and any other positive id opens
                // HandWashTasksActivity with taskType 1. The matching label goes into the
                // analytics map.
                if (bean.getIndexLibId() == 2) {
                    mapSign.put("Um_Key_HandTools", "供应室");
                    intent1.putExtra("taskType", 2);
                    intent1.setClass(context, HandApplyRoomActivity.class);

                } else if (bean.getIndexLibId() == 3) {
                    mapSign.put("Um_Key_HandTools", "实验室");
                    intent1.putExtra("taskType", 3);
                    intent1.setClass(context, HandWashTasksAllHosActivity.class);

                } else {
                    mapSign.put("Um_Key_HandTools", "WHO通用");
                    intent1.putExtra("taskType", 1);
                    intent1.setClass(context, HandWashTasksActivity.class);

                }
                // Logs the Umeng event with the map from AbViewUtil.getMapSign, then starts the
                // chosen screen with the library name as title.
                MobclickAgent.onEvent(context, "Um_Event_HandCheck", mapSign);//手卫统计
                intent1.putExtra("title", bean.getIndexLibName());
                context.startActivity(intent1);
            } else {
                // Without a valid id nothing happens unless the adapter's context is a
                // HandHygieneActivity.
                if (context instanceof HandHygieneActivity) {
                    ((HandHygieneActivity) context).startSmple(2);
                }
            }
        });
        if (position == 0) {//提示气泡
            // The null check limits the bubble to the first bind of row 0, because
            // showBubblesDialog leaves popupWindow set.
            if (is_buddle < 2&&popupWindow==null) {
                showBubblesDialog(context, viewHolder.tvLookSample, onDismiss);
            }
        }
        return convertView;

    }


    /**
     * 提示查看报告气泡
     */
    protected void showBubblesDialog(Context context, View contentView, View.OnClickListener dismiss) {
        // Reuses one popup per adapter and replaces its content view on each call.
        if (popupWindow == null) {
            popupWindow = new BubblePopupWindow(context);
        }
        View bubbleView = LayoutInflater.from(context).inflate(R.layout.bubbles_dialog, null);

        TextView tvContent = bubbleView.findViewById(R.id.tv_content);
        ImageView iv_close = bubbleView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(dismiss);
        tvContent.setText("执行任务，按样例生成督查报告");
        popupWindow.setBubbleView(bubbleView);
        // The x offset is six sevenths of the popup's measured width, using integer division: a
        // width of 700 gives 700 - 100 = 600.
        popupWindow.show(contentView, Gravity.BOTTOM, popupWindow.getMeasuredWidth() - popupWindow.getMeasuredWidth() / 7);

    }

    /**
     * Lets the host dismiss the bubble; returns null until the bubble has been shown.
     */
    public BubblePopupWindow getPopupWindow() {
        return popupWindow;
    }

    class ViewHolder {
        TextView tvIdentity, tvExistingName, tvPerform;
        Button tvLookSample;
    }

}
