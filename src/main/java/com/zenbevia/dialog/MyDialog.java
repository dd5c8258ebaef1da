/*
 * A themed logout confirmation dialog. Confirm calls UserUtis.clearEditorRes and destroys the
 * conversation list, then turns off push. It then opens LoginPhoneActivity, broadcasts
 * "authent_lose", and finishes both the host activity and MainActivity. Cancel only dismisses.
 */
package com.zenbevia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.utils.FinishActivityManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

public class MyDialog extends Dialog {
    /**
     * Cast to Activity in the confirm handler, so the dialog must be built with an Activity
     * context or that cast throws ClassCastException.
     */
    Context context;
    private TextView showBtn;
    private TextView cancleBtn;
    private TextView deletBtn;

    public MyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // has to precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delet);

        showBtn = (TextView) findViewById(R.id.show);
        showBtn.setText("退出登录？");
        deletBtn = (TextView) findViewById(R.id.yes);

        deletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserUtis.clearEditorRes(context);
                ConversationManagerKit.getInstance().destroyConversation();

                // Push is disabled asynchronously. The steps below do not wait for the callback,
                // and onFailure does nothing.
                PushAgent.getInstance(context.getApplicationContext()).disable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d("pushAgent", "推送已关闭");
                    }
                    @Override
                    public void onFailure(String s, String s1) {

                    }

                });



                // The login screen is launched first. The authent_lose broadcast then informs any
                // registered receivers, and finally the host activity and MainActivity are
                // finished.
                Intent intent = new Intent(context, LoginPhoneActivity.class);
                context.startActivity(intent);

                intent = new Intent("authent_lose");
                context.sendBroadcast(intent);
                ((Activity) context).finish();
                FinishActivityManager.getManager().finishActivity( MainActivity.class);

            }
        });

        cancleBtn = (TextView) findViewById(R.id.cacle);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel runs none of the logout steps.
                dismiss();
            }
        });
    }


}
