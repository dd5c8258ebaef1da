/*
 * Work fragment for task type 8 whose page list is a supervision fragment followed by a platform
 * fragment. newInstance stores the tools code and id as arguments. getFragmentList reads them
 * back, using -1 when the id is absent, and passes the type and id to both children. The order of
 * the adds sets their positions in listfragment.
 */
package com.zenbevia.work.handwash;

import android.os.Bundle;

import com.zenbevia.acaide.main.business.PlatformInstituteFragment;
import com.zenbevia.acaide.main.business.SupervisionInstituteFragment;
import com.zenbevia.base.BaseWorkFragment;

public class ProductionWksxdFragment extends BaseWorkFragment {
    private PlatformInstituteFragment platformFragment;

    private SupervisionInstituteFragment supervisionFragment;

    public static ProductionWksxdFragment newInstance(int toolsId, String toolCode) {
        ProductionWksxdFragment taskMainFragment = new ProductionWksxdFragment();
        Bundle args = new Bundle();
        args.putString("toolsCode", toolCode);
        args.putInt("toolsId", toolsId);
        taskMainFragment.setArguments(args);
        return taskMainFragment;
    }


    @Override
    public int getTaskType() {
        // This matches the 8 that WksxdHygieneActivity sends to its history and reminder screens.
        return 8;
    }

    @Override
    public void getFragmentList() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            toolsId = bundle.getInt("toolsId", -1);
            toolsCode = bundle.getString("toolsCode");
        }
        Bundle args = new Bundle();

        args.putInt("type", getTaskType());
        args.putInt("toolsId", toolsId);
        supervisionFragment = SupervisionInstituteFragment.newInstance(args);
        platformFragment = PlatformInstituteFragment.newInstance(args);
        listfragment.add(supervisionFragment);
        listfragment.add(platformFragment);
    }

    @Override
    public void initChild() {
        super.initChild();
    }
}
