/*
 * Collapsible header for a checklist: it shows the logged-in name, the time the view was created
 * and the inspection type, with a list of preface fields below. The hosting page supplies the list
 * data and the header click listener, and toggles the list with setCheckded(). The view starts
 * collapsed.
 */
package com.zenbevia.work.checklist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.adapter.PrepairAdapter;
import com.zenbevia.work.checklist.model.CtxSom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 查核表前言：督导人、时间、督导类型，点击标题栏展开 / 收起前言填写项
 */
public class IntroductionView extends LinearLayout {
    LinearLayout llTop;
    TextView tvName, tvTime, tvType, tvSwitch;
    ImageView ivType, ivArrow;
    ListView mListview;
    PrepairAdapter mAdapter;
    boolean isChecked;

    public IntroductionView(Context context) {
        this(context, null);
    }

    public IntroductionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.introduction_view, this, true);
        llTop = findViewById(R.id.ll_top);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvType = findViewById(R.id.tv_type);
        tvSwitch = findViewById(R.id.tv_switch);
        ivType = findViewById(R.id.iv_type);
        ivArrow = findViewById(R.id.iv_arrow);
        mListview = findViewById(R.id.listview);

        tvName.setText(MyAppliaction.getTools().getValue("name"));
        // Fixed at construction; getTime returns this text, not the current time.
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
        // Starts collapsed: the list is hidden, the text reads 展开 and the arrow sits at 0 degrees.
        setCheckded(false);
    }

    /**
     * 标题栏点击（页面里调用 setCheckded() 展开 / 收起）
     */
    public void setLisnter(OnClickListener listener) {
        llTop.setOnClickListener(listener);
    }

    /**
     * 督导类型：自查 抽查 暗访 练习
     */
    public void setData(String typeName) {
        tvType.setText(typeName);
        // Any name other than the three listed, including null, gets the self-inspection icon.
        if ("暗访".equals(typeName)) {
            ivType.setImageResource(R.drawable.secret);
        } else if ("抽查".equals(typeName)) {
            ivType.setImageResource(R.drawable.spot_check);
        } else if ("练习".equals(typeName)) {
            ivType.setImageResource(R.drawable.practice);
        } else {
            ivType.setImageResource(R.drawable.self_inspection);
        }
    }

    /**
     * 前言填写项
     */
    public void setAdapter(List<CtxSom> list, PrepairAdapter.TextWatcherLister lister) {
        // Builds a new adapter on each call; later data changes go through
        // notifyDataSetChanged(list).
        mAdapter = new PrepairAdapter(getContext(), list, lister);
        mListview.setAdapter(mAdapter);
    }

    public void setCtxItemClick(AdapterView.OnItemClickListener listener) {
        mListview.setOnItemClickListener(listener);
    }

    public void notifyDataSetChanged(List<CtxSom> list) {
        // Does nothing until setAdapter has been called.
        if (mAdapter != null) {
            mAdapter.setList(list);
        }
    }

    /**
     * 督导时间
     */
    public String getTime() {
        return tvTime.getText().toString();
    }

    /**
     * 展开 / 收起
     */
    public void setCheckded() {
        // Flips the current state, so the first call after construction expands the list.
        setCheckded(!isChecked);
    }

    public void setCheckded(boolean checked) {
        isChecked = checked;
        mListview.setVisibility(checked ? View.VISIBLE : View.GONE);
        tvSwitch.setText(checked ? "收起" : "展开");
        // Turns the arrow upside down while the list is expanded.
        ivArrow.setRotation(checked ? 180f : 0f);
    }
}
