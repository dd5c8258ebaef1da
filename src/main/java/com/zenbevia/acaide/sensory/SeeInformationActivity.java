/*
 * Shows one person's profile for the "user_id" passed in the starting Intent. onCreate wires the
 * views and sends a single SensoryServer request, and the success callback parses its "data"
 * object into a PersonnelInformationBean. setData then turns that bean into label/value rows for
 * the inner Adapter and loads the work photo. Tapping the photo opens a full-screen preview of the
 * same photo path. The bean field is set only once that request succeeds, so setData and the photo
 * click both depend on it having arrived.
 */
package com.zenbevia.acaide.sensory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.acaide.sensory.bean.UserAnswerBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

public class SeeInformationActivity extends BaseServerActivity implements RequestInterface, View.OnClickListener {
    CommonTopView mTopView;
    /**
     * Filled only by setData and handed to the Adapter, which reads it by position; each row pairs
     * a fixed label with the bean's value.
     */
    List<UserAnswerBean> list = new ArrayList<>();
    ListView mListView;
    int userId;
    private ImageView imageWorkPhoto;
    public RequestOptions optionsSquare;
    PersonnelInformationBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_information_activity);

        mTopView = (CommonTopView) findView(R.id.topview);
        ScrollView meScorll = (ScrollView) findView(R.id.me_scorll);
        OverScrollDecoratorHelper.setUpOverScroll(meScorll);
        imageWorkPhoto = (ImageView) findView(R.id.image_work_photo);
        imageWorkPhoto.setOnClickListener(this);
        optionsSquare =AbViewUtil.getOptions(R.drawable.ic_checkimg);
        mListView = (ListView) findView(R.id.see_information_lv);
        // Falls back to 0 when the extra is missing, and the request is still sent with that id.
        userId = getIntent().getIntExtra("user_id", 0);
        mTopView.init(this);
        // The progress dialog shown here is dismissed by whichever of the three request callbacks
        // fires.
        showprocessdialog();
        SensoryServer.getQcCenterUserType(userId, this);
    }

    @Override
    public void onRequestErro(String result, int what) {
        super.onRequestErro(result, what);
        dismissdialog();
        ToastUtils.showToast(this, result);
    }

    @Override
    public void onRequestSucesss(int what, JSONObject result) {
        super.onRequestSucesss(what, result);
        dismissdialog();
        // The response must carry a "data" key, because opt returns null for a missing key and
        // toString would then throw before setData runs.
        bean = TaskUtils.gson.fromJson(result.opt("data").toString(), PersonnelInformationBean.class);
        setData();
    }

    private void setData() {
        findView(R.id.work_photo_ll).setVisibility(View.VISIBLE);
        list.add(new UserAnswerBean("姓名", bean.getCnName()));
        // Sex code 0 (or a missing value, read through getNotNullInt) is shown as the first label;
        // any other number shows the second.
        list.add(new UserAnswerBean("性别", AbStrUtil.getNotNullInt(bean.getSex()) == 0 ? "男" : "女"));
        list.add(new UserAnswerBean("专业", bean.getMajorName()));
        list.add(new UserAnswerBean("职务", bean.getPostName()));
        list.add(new UserAnswerBean("职称", bean.getTitleName()));
        list.add(new UserAnswerBean("手机号码", bean.getMobile()));
        // Only positive years are shown, as a string; for example 5 gives "5", while 0 or a
        // negative gives an empty answer.
        list.add(new UserAnswerBean("从事院感年限", bean.getEngageAge()>0?(""+bean.getEngageAge()):""));

        // A fresh Adapter is built over the filled list, so the rows appear only after the data
        // has arrived.
        mListView.setAdapter(new Adapter(this, list));

        // With no photo path, the image keeps its layout params and the placeholder from the
        // layout, and no load is started.
        if (!AbStrUtil.isEmpty(bean.getAuthPhoto())) {
            // The stored photo path is relative and is appended to the download base URL.
            Glide.with(this)
                    .load(WebUrl.PIC_DOWNLOAD_URL + bean.getAuthPhoto())
                    .apply(optionsSquare)
                    .into(imageWorkPhoto);
            setLayoutParams(imageWorkPhoto);
        }
    }


    @Override
    public void onRequestFail(int what) {
        super.onRequestFail(what);
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    /**
     * Replaces the image's params with a 110dp square, a 10dp top margin and centring, so the
     * image's parent has to be a RelativeLayout.
     */
    public void setLayoutParams(ImageView image) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AbViewUtil.dip2px(SeeInformationActivity.this, 110),
                AbViewUtil.dip2px(SeeInformationActivity.this, 110));
        layoutParams.topMargin = AbViewUtil.dip2px(SeeInformationActivity.this, 10);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_work_photo:
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                // The server photo path goes in as the media id of a one-item list, and preview
                // index 0 selects that item.
                localMedia.setMediaId(bean.getAuthPhoto());
                selectList.add(localMedia);
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)// xml设置主题
                        .openExternalPreview(0, selectList);
                break;
        }
    }

    class Adapter extends DYSimpleAdapter<UserAnswerBean> {

        public Adapter(Context context, List<UserAnswerBean> list) {
            super(context, list);
        }

        @Override
        protected View setView(int i, View view, ViewGroup viewGroup) {
            // This local bean is the row item and hides the activity's bean field inside this
            // method.
            UserAnswerBean bean = list.get(i);
            ViewHolder holder;
            // Recycled rows keep their TextViews in a ViewHolder tag, so findView runs only when a
            // row is first inflated.
            if (view == null) {
                view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
                holder = new ViewHolder();
                holder.typeTv = (TextView) findView(view, R.id.type_tv);
                holder.answerTv = (TextView) findView(view, R.id.answer_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.typeTv.setText(bean.type);
            holder.answerTv.setText(bean.anwser);
            return view;
        }

        class ViewHolder {
            TextView typeTv;
            TextView answerTv;
        }

        @Override
        public int getLayoutId() {
            return R.layout.see_information_item;
        }
    }

}
