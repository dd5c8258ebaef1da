/*
 * Hosts two child list fragments in a pager. getFragmentList reads toolsId and toolsCode from the
 * arguments and builds one shared Bundle that also carries type 1 from getTaskType. It then adds
 * the supervision fragment before the platform fragment, and initChild selects page 0.
 */
package com.zenbevia.work.checklist.fragment;

import android.os.Bundle;

import com.zenbevia.base.BaseWorkFragment;

public class ChecklistProductionReportFragment extends BaseWorkFragment {

    private ChecklistSupervisionInstituteFragment mSupervisionFragment;
    private ChecklistPlatformInstituteFragment mPlatformFragment;


    public static ChecklistProductionReportFragment newInstance(int toolsId, String toolsCode) {
        ChecklistProductionReportFragment fragment = new ChecklistProductionReportFragment();
        Bundle b = new Bundle();
        b.putString("toolsCode", toolsCode);
        b.putInt("toolsId", toolsId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getTaskType() {
        return 1;
    }

    @Override
    public void getFragmentList() {

        // Without arguments, toolsId and toolsCode keep whatever values the fields already hold.
        if (getArguments() != null) {
            Bundle b = getArguments();
            toolsId = b.getInt("toolsId", -1);
            toolsCode = b.getString("toolsCode");
        }
        // Both children receive this same Bundle instance.
        Bundle bundle = new Bundle();
        bundle.putInt("type", getTaskType());
        bundle.putInt("toolsId", toolsId);
        bundle.putString("toolsCode", toolsCode);

        mSupervisionFragment = ChecklistSupervisionInstituteFragment.newInstance(bundle);
        mPlatformFragment = ChecklistPlatformInstituteFragment.newInstance(bundle);


        // Insertion order is page order: 0 is supervision and 1 is platform.
        listfragment.add(mSupervisionFragment);
        listfragment.add(mPlatformFragment);

    }

    @Override
    public void initChild() {
        super.initChild();
        // Runs after super.initChild so the pager exists before the first page is selected.
        viewPager.setCurrentItem(0);
    }

}
