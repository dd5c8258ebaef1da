/*
 * Lists, in a vertical RecyclerView, the detail entries of the first evaluation in the passed list
 * whose titles contain a key. newInstance packs the list and key into the arguments, and initView
 * reads them back before calling notaData. notaData rebuilds mList and then either hands it to the
 * existing adapter or builds one through setExAdapter. The adapter's callback opens a guide dialog
 * listing three platform strings through showPlatGuideDialog.
 */
package com.zenbevia.work.checklist.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.base.BaseTableFragment;
import com.zenbevia.gk.R;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.adapter.StudyExpandableAdapter;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.zenbevia.work.checklist.model.EntryDetailsVo;
import com.zenbevia.work.checklist.model.EntryEvalute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SheetDetailStudyFragment extends BaseTableFragment {

    RecyclerView mListView;
    StudyExpandableAdapter exAdapter;

    List<EntryDetailsVo> mList;
    PlatGuideDialog platGuideDialog;


    public static SheetDetailStudyFragment newInstance(List<EntryEvalute> allList, String key) {
        SheetDetailStudyFragment fragment = new SheetDetailStudyFragment();

        Bundle bundle = new Bundle();
        // The cast needs the caller's list class to implement Serializable (ArrayList does),
        // otherwise it throws ClassCastException.
        bundle.putSerializable("list", (Serializable) allList);
        bundle.putString("strType", key);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sheet_detail_study_fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        @SuppressWarnings("unchecked") List<EntryEvalute> allList =
                (List<EntryEvalute>) bundle.getSerializable("list");
        String key = bundle.getString("strType");
        mListView = (RecyclerView) findView(R.id.rlv_content);

        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (!ListUtils.isEmpty(allList)) {
            notaData(allList, key);
        }


    }

    /**
     * An empty or null input returns at once and leaves the shown list and adapter untouched. A
     * non-empty mList is cleared in place, so an adapter holding that same reference sees the new
     * contents.
     */
    public void notaData(List<EntryEvalute> allList, String key) {
        if (ListUtils.isEmpty(allList)) {
            return;
        }
        if (ListUtils.isEmpty(mList)) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }

        // Only the first evaluation's details are read; any further elements of allList are
        // ignored.
        List<EntryDetailsVo> studyVoList = allList.get(0).getDetails();

        // Walking backwards reverses the order: details [A, B, C] that all match end up as [C, B,
        // A].
        for (int i = studyVoList.size() - 1; i >= 0; i--) {
            EntryDetailsVo entryDetailsVo = allList.get(0).getDetails().get(i);
            // A case-sensitive substring test: an empty key matches every title, and a null key
            // makes contains throw.
            if (entryDetailsVo.getTitle().contains(key)) {
                mList.add(entryDetailsVo);
            }
        }
        if (exAdapter != null) {
            exAdapter.setDataSource(mList);
        } else {
            setExAdapter();
        }
    }


    /**
     * Builds the adapter only once and relies on initView having set mListView first.
     */
    public void setExAdapter() {
        if (exAdapter == null) {
            exAdapter = new StudyExpandableAdapter(getActivity(), () -> {
                List<String> platStrList = new ArrayList<>();
                platStrList.add(CommonUtils.getString(R.string.platform_list_one));
                platStrList.add(CommonUtils.getString(R.string.platform_list_two));
                platStrList.add(CommonUtils.getString(R.string.platform_list_three));
                showPlatGuideDialog(platGuideDialog, platStrList, "如何补充条目内容？");
            });
        }
        mListView.setAdapter(exAdapter);
        exAdapter.setDataSource(mList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (platGuideDialog != null && platGuideDialog.isShowing()) {
            platGuideDialog.dismiss();
            platGuideDialog = null;
        }
    }
}
