/*
 * Runs at app launch: it reports login info to the server when a token is stored, then routes the
 * user once the privacy terms are accepted. Routing waits one second and then either shows a
 * four-page guide, when "isfirst" is not yet positive, or opens MainActivity or
 * LoginPhoneActivity. The WebUrl flags and the stored token decide which of the two opens.
 * Declining the privacy dialog steps through types 0, 1 and 2, and a third decline ends the
 * process. The guide pages store their index in view tags, which the click handler reads to page
 * back and forth or, on the last page, to leave the guide.
 */
package com.zenbevia.acaide.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.PrivacyDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.Constants;
import com.zenbevia.version.WebUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements
        RequestInterface {

    private ViewPager viewpager = null;
    private List<View> list = null;

    String isFirstLogin;
    int[] arrLayout;

    private static final int JUMP = 0x101;
    private static final int PUSHSTARTINFO = 0x7035;

    /**
     * Whatever message arrives, the handler schedules chooseJump 1000 ms later, but only while the
     * weakly held activity is still alive.
     */
    private MyHandler myHandler = new MyHandler(this) {
        public void handleMessage(android.os.Message msg) {
            Activity mactivity = myHandler.mactivity.get();
            if (mactivity != null) {
                int resid = msg.what;
                myHandler.postDelayed(new Runnable() {
                    public void run() {
                        chooseJump();
                    }
                }, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spanlish_activity);
        // Resets the "notice" value to 0 on every launch.
        tools.putValue("notice", 0);
        isFirstLogin = tools.getValue("isfirst");

        initView();

        // 上报客户端登录信息
        pushStartInfo();
    }

    private void initView() {
        viewpager = (ViewPager) findView(R.id.viewpager);
        list = new ArrayList<View>();
        arrLayout = new int[]{R.layout.spanlish_table1,
                R.layout.spanlish_table2, R.layout.spanlish_table3,
                R.layout.spanlish_table4};

        // The timer starts at once if privacy was already accepted or "cb_login" equals 1;
        // otherwise the first privacy dialog (type 0) opens.
        if (tools.getValue_boolean(Constants.SP_PRIVACY) || tools.getValue_int("cb_login", 0) == 1) {
            startTimer();
        } else {
            showPrivacy(0);
        }

    }


    private void initViewPager() {
        viewpager.setVisibility(View.VISIBLE);
        int i = 0;
        for (int layout : arrLayout) {
            View lay = getLayoutInflater().inflate(layout, null);
            // The page, its lay1 and its img all get the page index as a tag; on the third page
            // that is 2, which onClick parses to decide where to move.
            lay.findViewById(R.id.lay1).setTag(i);
            lay.findViewById(R.id.img).setTag(i);
            lay.setTag(i);
            list.add(lay);
            i++;
        }
        viewpager.setAdapter(new ViewPagerAdapter(list));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int arg0) {

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

        private List<View> list = null;
        Intent nextIntent;

        public ViewPagerAdapter(List<View> list) {
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public Object instantiateItem(android.view.ViewGroup container, int position) {
            // Pages are inflated ahead of time, so the adapter only attaches and detaches them,
            // and it re-binds the click listeners each time a page is attached.
            container.addView(list.get(position));
            list.get(position).findViewById(R.id.lay1).setOnClickListener(this);
            list.get(position).findViewById(R.id.img).setOnClickListener(this);
            return list.get(position);
        }

        @Override
        public void destroyItem(android.view.ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        @Override
        public void onClick(View v) {
            try {
                // A tag that fails to parse, or any other exception in this handler, is swallowed,
                // and the tap does nothing.
                int position = Integer.parseInt(v.getTag().toString());

                // The guide's exit goes to MainActivity only when both flags are off; otherwise it
                // goes to login, without checking the token the way chooseJump does.
                if (!WebUrl.isControl
                        && !WebUrl.isDayz) {
                    nextIntent = new Intent(SplashActivity.this,
                            MainActivity.class);
                } else {
                    nextIntent = new Intent(SplashActivity.this,
                            LoginPhoneActivity.class);

                }
                switch (v.getId()) {
                    case R.id.lay1:
                        // lay1 moves back one page, and is ignored on the first page.
                        if (position > 0)
                            viewpager.setCurrentItem(position - 1);
                        break;
                    case R.id.img:
                        // img moves forward one page. On index 3, the last of the four layouts, it
                        // stores "isfirst" as "1" so that later launches skip the guide.
                        if (position < 3)
                            viewpager.setCurrentItem(position + 1);
                        else {
                            tools.putValue("isfirst", "1");
                            startActivity(nextIntent);
                            finish();
                        }
                        break;
                }
            } catch (Exception e) {
            }

        }

    }

    private void openMainOrLogin(View v) {
        if (!WebUrl.isControl
                && !WebUrl.isDayz) {
            Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent1);
        } else {
            Intent intent1 = new Intent(SplashActivity.this, LoginPhoneActivity.class);
            startActivity(intent1);
        }
        finish();
    }

    private void startTimer() {
        Message msg = new Message();
        msg.what = JUMP;
        // Calls handleMessage directly on the current thread instead of queueing the message.
        myHandler.handleMessage(msg);
    }

    //已登录时上报客户端登录信息
    private void pushStartInfo() {
        // Runs only when a token is stored; the reply is ignored, since all three callbacks are
        // empty.
        if (!AbStrUtil.isEmpty(tools.getValue("token"))) {
            JSONObject json = new JSONObject();
            MainBizImpl.getInstance().onComomReq(this, PUSHSTARTINFO, json, "account/loginClientInfo");
        }
    }

    @Override
    public void onRequestSucesss(int reqId, JSONObject json) {
    }

    @Override
    public void onRequestErro(String who, int reqId) {
    }

    @Override
    public void onRequestFail(int reqId) {
    }

    //根据情况选择进引导页面或者主界面
    private void chooseJump() {
        // Any value that does not turn into a positive int shows the guide. This is the case on
        // the first run, before the guide writes "1".
        if (AbStrUtil.getNotNullInt(isFirstLogin) <= 0) {//第一次加载
            initViewPager();
        } else {//不是第一次加载
            Intent intent = null;
            // When either flag is on, a missing token sends the user to login; with both flags
            // off, the user always goes to MainActivity. Every route to MainActivity also sets
            // "secret_related_boolean" to true.
            if (WebUrl.isControl || WebUrl.isDayz) {
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    intent = new Intent(SplashActivity.this, LoginPhoneActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    tools.putValue("secret_related_boolean", true);
                }
            } else {
                intent = new Intent(SplashActivity.this, MainActivity.class);
                tools.putValue("secret_related_boolean", true);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the guide pages before the activity is torn down.
        if (viewpager != null) viewpager.removeAllViews();
        super.onDestroy();
    }


    /**
     * Accepting type 0 starts the timer, while accepting type 1 or 2 reopens type 0. Declining
     * moves from 0 to 1 and from 1 to 2, and declining type 2 finishes the activity and exits the
     * process. Each answer also stores the privacy flag.
     */
    private void showPrivacy(int type) {
        new PrivacyDialog(this, type, new PrivacyDialog.PrivacyLiserter() {
            @Override
            public void enter() {
                tools.putValue(Constants.SP_PRIVACY, true);
                if (type == 0) {
                    startTimer();
                } else {
                    showPrivacy(0);

                }
            }

            @Override
            public void exit() {
                tools.putValue(Constants.SP_PRIVACY, false);
                if (type == 0) {
                    showPrivacy(1);

                } else if (type == 1) {
                    showPrivacy(2);

                } else {
                    finish();
                    System.exit(0);
                }

            }
        }).show();
    }

}
