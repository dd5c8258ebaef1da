/*
 * Shows one problem record as a block with fixed titles: the problem found, the suggestion, an
 * optional custom problem text and a grid of attached images. Only the constructor that takes
 * attributes inflates the layout and looks up the child views that setData and setAdapter then
 * fill. setData sets the texts, toggles the optional sections and hands the attachment list to
 * setAdapter. setAdapter shows or hides the image area and creates its adapter on first use.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.ProblemDataVo;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 功能：问题及建议统一展示。
 */
public class DiscoverDetailsView extends LinearLayout {
    MyGridView recyclerview_photo_attachment;
    ImagWithAddAdapter mAdapter;
    Context mContext;
    TextView tvName, tvDescriptionProblem, tvTopTitle, tvProposal,tvProblem, tvUserDefined;
    LinearLayout llUserDefined,llProblem,layout,updatePhoto;

    public DiscoverDetailsView(Context context) {
        super(context);
        mContext = context;
    }

    public DiscoverDetailsView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.discove_problems_item, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.theProblemView);
        tvName = layout.findViewById(R.id.tv_name);
        tvTopTitle = layout.findViewById(R.id.tv_top_title);
        recyclerview_photo_attachment = layout.findViewById(R.id.recyclerview_photo_attachment);
        tvDescriptionProblem = layout.findViewById(R.id.tv_description_problem);
        tvUserDefined = layout.findViewById(R.id.tv_user_defined);
        llUserDefined = layout.findViewById(R.id.ll_user_defined);
        llProblem = layout.findViewById(R.id.ll_problem);
        tvProposal = layout.findViewById(R.id.tv_proposal);
        updatePhoto = layout.findViewById(R.id.update_photo);
        tvProblem = layout.findViewById(R.id.tv_problem);

        a.recycle();

    }

    /**
     * @param from 为1时隐藏问题区域
     */
    public void setData(ProblemDataVo data, ImagWithAddAdapter.AdapterInter mAdapterInter, int from) {
        tvTopTitle.setText("问题及建议");
        tvName.setText("存在问题");
        tvProblem.setText("建议/管理要求");
        tvDescriptionProblem.setText(data.getExistAnswer());
        tvProposal.setText(data.getSuggest());
        // The custom problem row is shown only for this tool code, with null checked first. For
        // other codes its visibility is left as the layout set it.
        if (data.getToolsShort()!=null&&data.getToolsShort().equals("WHOHH")) {
            llUserDefined.setVisibility(VISIBLE);
            tvUserDefined.setText(data.getCustomProblemContent());
        }
        // Only a from value of 1 hides the problem section; any other value leaves it as it is.
        if (from==1){
            llProblem.setVisibility(GONE);
        }
        setAdapter(data.getAnswerAttachmentList(), mAdapterInter);
    }

    public void setAdapter(List<LocalMedia> list, ImagWithAddAdapter.AdapterInter mAdapterInter) {
        // A list that ListUtils.isEmpty reports as empty hides the whole photo area rather than
        // showing an empty grid.
        if (ListUtils.isEmpty(list)) {
            updatePhoto.setVisibility(GONE);
        } else {
            updatePhoto.setVisibility(VISIBLE);
            // The adapter is built once and made non-editable. Later calls only swap its list, so
            // the listener passed on those calls is not used.
            if (mAdapter == null) {
                mAdapter = new ImagWithAddAdapter(mContext, list, mAdapterInter);
                recyclerview_photo_attachment.setAdapter(mAdapter);
                mAdapter.setEnable(false);
            } else {
                mAdapter.setList(list);
            }
        }
    }

}
