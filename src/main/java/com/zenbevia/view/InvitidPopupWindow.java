/*
 * Builds a popup with four invite options (QQ, WeChat, QR code, phone contacts) from an inflated
 * layout. All four options share the one click listener passed in, so that listener must tell them
 * apart by view id.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenbevia.gk.R;

/**
 * 邀请同事弹框：QQ、微信、二维码、手机联系人
 */
public class InvitidPopupWindow extends PopupWindow {

    public InvitidPopupWindow(Context context, View.OnClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.invitid_popup_window, null);
        view.findViewById(R.id.qqshare).setOnClickListener(listener);
        view.findViewById(R.id.tv_wechat).setOnClickListener(listener);
        view.findViewById(R.id.tv_ercode).setOnClickListener(listener);
        view.findViewById(R.id.tv_phone).setOnClickListener(listener);
        setContentView(view);
        // Wrap-content in both directions sizes the window to the inflated layout.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // With outside touch and focus both enabled, a tap outside dismisses the popup and the
        // popup receives key events such as back.
        setFocusable(true);
    }
}
