/*
 * Builds the rows of a message list whose look depends on one category string fixed at
 * construction. getLayoutId picks the row layout for that category and setView fills it in.
 * setView first checks for an end-of-list marker row, then binds what every category shares: send
 * time, unread marker, and tap and swipe-menu listeners. It then switches on the category to fill
 * the title, type label, avatar and extra lines. Taps and menu clicks are forwarded by position to
 * the PersonnelAdapter.OnItemClick set through setOnItemClick.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.SwipeLayout;
import com.zenbevia.vo.MessageDetailListVo;

import java.util.List;

/**
 * 察看消息
 */
public class MessageAdapter extends DYSimpleAdapter<MessageDetailListVo.DataBean> {

    /**
     * Category code given by the caller: "0" system, "1" review, "3" study tasks, "4" learning,
     * "5" management. Any other value, such as "2", uses the work branch in setView; both setView
     * and getLayoutId switch on it.
     */
    String messageType;
    /**
     * Receives row taps and swipe-menu clicks; setOnItemClick must be called before rows are
     * tapped, since both listeners call it directly.
     */
    PersonnelAdapter.OnItemClick onItemClick;

    public MessageAdapter(Context context, List mData, String messageType) {
        super(context, mData);
        this.messageType = messageType;
    }

    @Override
    protected View setView(final int position, View convertView, ViewGroup parent) {
        final MessageDetailListVo.DataBean bean = getItem(position);
        // An item whose text contains the all-loaded notice is a footer, not a message: it gets a
        // plain centred black TextView and skips all the row binding below.
        if (bean.getMsgInfo().contains("已经全部加载完毕")) {
            TextView tv = new TextView(context);
            tv.setTextColor(ContextCompat.getColor(context, R.color.black));
            tv.setText(bean.getMsgInfo());
            tv.setGravity(Gravity.CENTER);
            return tv;
        }
        // A new row is inflated on every call and convertView is not reused, so each holder is
        // built from scratch and then set as the row's tag.
        convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        final View rootView = convertView;
        final ViewHolder holder = new ViewHolder();
        holder.title = BaseViewHolder.get(convertView, R.id.title);
        holder.timeTv = BaseViewHolder.get(convertView, R.id.timeTv);
        holder.tv_serial_number = BaseViewHolder.get(convertView, R.id.tv_serial_number);
        holder.auditOpinionTv = BaseViewHolder.get(convertView, R.id.audit_opinion_tv);
        holder.llMain = BaseViewHolder.get(convertView, R.id.ll_main);
        holder.swipe = BaseViewHolder.get(convertView, R.id.swipe);
        holder.llMenu = BaseViewHolder.get(convertView, R.id.ll_menu);
        holder.ivHead = BaseViewHolder.get(convertView, R.id.iv_head);
        holder.llTime = BaseViewHolder.get(convertView, R.id.ll_time);
        holder.llBottom = BaseViewHolder.get(convertView, R.id.ll_bottom);
        holder.head_img = BaseViewHolder.get(convertView, R.id.head_img);
        holder.typeView = BaseViewHolder.get(convertView, R.id.typeView);
        holder.read_img = BaseViewHolder.get(convertView, R.id.read_img);
        holder.userName = BaseViewHolder.get(convertView, R.id.userName);
        holder.tvOpenTime = BaseViewHolder.get(convertView, R.id.tv_open_time);
        holder.tvEndTime = BaseViewHolder.get(convertView, R.id.tv_end_time);
        holder.tvExamType = BaseViewHolder.get(convertView, R.id.tv_exam_type);
        holder.tvTaskName = BaseViewHolder.get(convertView, R.id.tv_task_name);
        convertView.setTag(holder);
        holder.timeTv.setText(DateUtil.friendlyTimeFormat(bean.getSendTimeStr()));
        // The unread marker shows only when readState is exactly "0"; any other value hides it.
        holder.read_img.setVisibility(bean.getReadState().equals("0") ? View.VISIBLE : View.GONE);
        holder.llMain.setOnClickListener(v -> {
            onItemClick.OnItemClick(position, rootView);

        });
        holder.swipe.close(false);
        // The swipe menu's click hands this row's position to OnremoveUserByQccenter, while a tap
        // on the main area goes to OnItemClick with the row view.
        holder.llMenu.setOnClickListener(v -> onItemClick.OnremoveUserByQccenter(position));

        switch (messageType) {
            case "0"://系统
                holder.title.setText(AbStrUtil.getNotNullStr(bean.getMsgInfo()));
                holder.typeView.setText(AbStrUtil.getNotNullStr(bean.getMsgTagName()));
                // The bottom bar appears for tag SYS_002, or for any tag whose msgUrl is non-empty
                // and contains "http"; a different tag with an empty url hides it.
                holder.llBottom.setVisibility((bean.getMsgTag().equals("SYS_002") || (!AbStrUtil.isEmpty(bean.getMsgUrl()) && bean.getMsgUrl().contains("http"))) ? View.VISIBLE : View.GONE);

                break;
            case "1"://考核相关
                MessageDetailListVo.DataBean.MsgDataBean reviewData = bean.getMsgData();
                // Without msgData the review row keeps only the time, unread marker and listeners
                // set above; name, title, reason and avatar stay as inflated.
                if (reviewData == null) break;
                holder.userName.setText(AbStrUtil.getNotNullStr(bean.getMsgTitle()));
                String reviewInfo = AbStrUtil.getNotNullStr(bean.getMsgInfo());
                SpannableStringBuilder reviewSsb = AbViewUtil.setTextColorIndex(context, reviewInfo, "#", true);
                holder.title.setText(reviewSsb);
                holder.auditOpinionTv.setText("" + AbStrUtil.getNotNullStr(reviewData.getReason()));
                // The reason line is hidden when the reason is empty, so the blank text set just
                // above never shows.
                holder.auditOpinionTv.setVisibility(AbStrUtil.isEmpty(reviewData.getReason()) ? View.GONE : View.VISIBLE);
                if (!AbStrUtil.isEmpty(reviewData.getAvatar())) {
                    // Avatars are paths appended to PIC_DOWNLOAD_URL; men_defult is passed to
                    // AbViewUtil.getOptions for the load and set directly when there is no avatar.
                    Glide.with(context).load(WebUrl.PIC_DOWNLOAD_URL + reviewData.getAvatar()).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(holder.head_img);
                } else {
                    holder.head_img.setImageResource(R.drawable.men_defult);
                }

                break;
            case "3":
                MessageDetailListVo.DataBean.MsgDataBean msgData = bean.getMsgData();
                // The title text is department, sender name and content joined by single spaces.
                StringBuffer s = new StringBuffer();
                s.append(msgData.getDeptName() + " ");
                s.append(msgData.getAddUserNameCN() + " ");
                s.append(msgData.getMsgContent());
                SpannableStringBuilder style = new SpannableStringBuilder(s.toString());

                // 高亮发送人姓名
                if (!AbStrUtil.isEmpty(msgData.getAddUserNameCN())) {
                    // The highlight starts at the first occurrence of the sender name's first
                    // character anywhere in the joined text and spans the name's length. For
                    // example, dept "AB" and name "CD" give "AB CD …", start 3 and end 5.
                    int startIndex = s.toString().indexOf(msgData.getAddUserNameCN().charAt(0));
                    int endIndex = s.toString().indexOf(msgData.getAddUserNameCN().charAt(0)) + msgData.getAddUserNameCN().length();
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.top_color)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.title.setText(style);
                holder.tvTaskName.setText(msgData.getTaskName());
                // Tasks tagged EDU_TYPE_1 hide the open/close time row; every other tag shows the
                // begin and end times.
                if (bean.getMsgTag().equals("EDU_TYPE_1")) {
                    holder.llTime.setVisibility(View.GONE);
                } else {
                    holder.llTime.setVisibility(View.VISIBLE);
                    holder.tvOpenTime.setText("开场:" + msgData.getBeginTimeStr());
                    holder.tvEndTime.setText("闭场:" + msgData.getEndTimeStr());
                }
                holder.tvExamType.setText(msgData.getTaskRangCN());
                holder.typeView.setText(AbStrUtil.getNotNullStr(msgData.getTaskTypeCN()));
                break;
            // Java matches string cases by value, so placing default before "5" and "4" does not
            // stop those cases from matching. Default covers "2" and any unlisted category.
            default://工作
                // Any exception thrown while binding this branch, and the two below, is printed
                // and swallowed. The row is still returned with whatever was set before the throw.
                try {
                    holder.ivHead.setImageResource(R.drawable.iv_work);
                    MessageDetailListVo.DataBean.MsgDataBean msg = bean.getMsgData();
                    if (msg != null) {
                        holder.tv_serial_number.setVisibility(View.VISIBLE);
                        // The serial line is shown by default and hidden for WORK_INDEX_001.
                        // Otherwise it is filled from evafeedbackCode, else pdcaCode, else the
                        // numeric id; with both codes empty and id 42, it shows 42 after the
                        // label.
                        if (bean.getMsgTag().equals("WORK_INDEX_001")) {
                            holder.tv_serial_number.setVisibility(View.GONE);
                        } else if ((AbStrUtil.isEmpty(msg.getEvafeedbackCode()))) {
                            String pdcaCode = AbStrUtil.isEmpty(msg.getPdcaCode()) ? "" + msg.getId() : msg.getPdcaCode();
                            holder.tv_serial_number.setText("督导本编号：" + pdcaCode);
                        } else {
                            holder.tv_serial_number.setText("督导本编号：" + msg.getEvafeedbackCode());
                        }
                        String msgInfo = AbStrUtil.getNotNullStr(msg.getMsgInfo());
                        SpannableStringBuilder ssb = AbViewUtil.setTextColorIndex(context, msgInfo, "#", true);
                        holder.title.setText(ssb);
                        holder.typeView.setText(AbStrUtil.getNotNullStr(bean.getMsgTitle()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "5"://管理
                try {
                    holder.ivHead.setImageResource(R.drawable.iv_manager);
                    if (bean != null) {
                        String msgInfo = AbStrUtil.getNotNullStr(bean.getMsgInfo());
                        SpannableStringBuilder ssb = AbViewUtil.setTextColorIndex(context, msgInfo, "#", true);
                        holder.title.setText(ssb);
                        holder.typeView.setText(AbStrUtil.getNotNullStr(bean.getMsgTitle()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "4"://学习
                try {
                    holder.ivHead.setImageResource(R.drawable.iv_task_small);
                    String msgInfo = AbStrUtil.getNotNullStr(bean.getMsgInfo());
                    SpannableStringBuilder ssb = AbViewUtil.setTextColorIndex(context, msgInfo, "#", true);
                    holder.title.setText(ssb);
                    holder.typeView.setText(AbStrUtil.getNotNullStr(bean.getMsgTitle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }


        return convertView;
    }

    public void setOnItemClick(PersonnelAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Must provide the ids setView looks up: "2", "4" and "5" share the work layout, "3" and any
     * unknown code use the study layout, and "0" and "1" have their own.
     */
    @Override
    public int getLayoutId() {
        switch (messageType) {
            case "0":
                return R.layout.message_adapter_system;
            case "1":
                return R.layout.message_userinfo_message;
            case "2":
                return R.layout.message_adapter_work;
            case "3":
                return R.layout.message_adapter_study;
            case "4":
                return R.layout.message_adapter_work;
            case "5":
                return R.layout.message_adapter_work;
            default:
                return R.layout.message_adapter_study;
        }
    }

    //单体view
    class ViewHolder {
        /**
         * Holds every view any category uses; each branch of setView touches only its own subset.
         */
        TextView title, timeTv, tv_serial_number, tvOpenTime, tvEndTime, tvTaskName, tvExamType, typeView, read_img, userName, auditOpinionTv;
        LinearLayout llMain, llTime, llBottom, llMenu;
        SwipeLayout swipe;
        ImageView ivHead, head_img;
    }
}
