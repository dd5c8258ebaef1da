package com.zenbevia.acaide.main.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.view.CommonTopView;

/**
 * 会员服务：展示医院当前的签约 / 试用 / 体验状态（只读），签约续期联系客服
 */
public class VipTipsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_tips_activity);
        CommonTopView topView = findView(R.id.commontopview);
        topView.init(this);
        findView(R.id.btn_contact).setOnClickListener(this);
        TextView tvHospital = findView(R.id.tv_hospital);
        TextView tvState = findView(R.id.tv_state);
        TextView tvExpTime = findView(R.id.tv_exp_time);
        String hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        tvHospital.setText(AbStrUtil.isEmpty(hospitalName) ? "未加入医院" : hospitalName);

        // Signing takes precedence: a signed hospital shows no expiry, even if isTast is also set.
        int isSign = tools.getValue_int("isSign");//0 未签约 1已经签约
        int isTast = AbStrUtil.getNotNullInt(tools.getValue("isTast"));
        if (isSign > 0) {
            tvState.setText("已签约");
            tvExpTime.setVisibility(View.GONE);
        } else if (isTast == 1) {
            //体验医院
            String tastExpTime = tools.getValue("tastExpTime");
            tvState.setText(getLeftText("体验", tastExpTime));
            tvExpTime.setText(AbStrUtil.isEmpty(tastExpTime) ? "" : "体验截止：" + tastExpTime);
        } else {
            //试用
            String expDate = tools.getValue("expDate");
            tvState.setText(getLeftText("试用", expDate));
            tvExpTime.setText(AbStrUtil.isEmpty(expDate) ? "" : "试用截止：" + expDate);
        }
    }

    /**
     * 剩余天数文字
     */
    private String getLeftText(String type, String endTime) {
        // Days stay 0 when no end time is stored, which shows as expired.
        long days = 0;
        if (!AbStrUtil.isEmpty(endTime)) {
            // Both times are handed to dateDiff with the pattern yyyy-MM-dd HH:mm, so stored end
            // times need that form.
            days = DateUtil.dateDiff(DateUtil.getCurrentDayTimeStr(), endTime, "yyyy-MM-dd HH:mm");
        }
        // Only a positive count reads as active, e.g. 3 gives "试用中，剩余3天"; 0 or less gives "试用已到期".
        return days > 0 ? type + "中，剩余" + days + "天" : type + "已到期";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_contact) {
            onTell(getResources().getString(R.string.credit_tel));
        }
    }
}
