/*
 * Builds a three-page tool screen: the factory stores the tool's id and code, getFragmentList
 * reads them back and hands the id and task type to two child pages, and initChild opens on the
 * middle page.
 */
package com.zenbevia.work.handwash;

import android.os.Bundle;

import com.zenbevia.acaide.main.business.PlatformInstituteFragment;
import com.zenbevia.acaide.main.business.SupervisionInstituteFragment;
import com.zenbevia.base.BaseWorkFragment;
import com.zenbevia.web.HandCaculateFragment;

public class ProductionReportFragment extends BaseWorkFragment {

    private SupervisionInstituteFragment supervisionFragment;
    private PlatformInstituteFragment platformFragment;

    /**
     * The keys written here must match the ones read in getFragmentList.
     */
    public static ProductionReportFragment newInstance(int toolsId, String toolsCode) {
        ProductionReportFragment fragment = new ProductionReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toolsCode", toolsCode);
        bundle.putInt("toolsId", toolsId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void getFragmentList() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Falls back to -1 when no id was stored.
            toolsId = bundle.getInt("toolsId", -1);
            toolsCode = bundle.getString("toolsCode");
        }

        // The same Bundle is passed to both child factories.
        Bundle bundle = new Bundle();
        bundle.putInt("type", getTaskType());
        bundle.putInt("toolsId", toolsId);

        supervisionFragment = SupervisionInstituteFragment.newInstance(bundle);
        platformFragment = PlatformInstituteFragment.newInstance(bundle);
        // The order of adds sets page indexes: 0 calculator, 1 supervision, 2 platform.
        listfragment.add(new HandCaculateFragment());
        listfragment.add(supervisionFragment);
        listfragment.add(platformFragment);
    }

    @Override
    public void initChild() {
        super.initChild();
        // Index 1 selects the supervision page.
        viewPager.setCurrentItem(1);
    }

    @Override
    public int getTaskType() {
        // Sent to the children as "type".
        return 1;
    }
}
