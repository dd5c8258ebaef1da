/*
 * Reuses the common-problems screen, filling its two tabs with DDbCommonProblemFragment pages
 * created with 1 and 0.
 */
package com.zenbevia.work.checklist;

import com.zenbevia.acaide.main.business.DDbCommonProblemFragment;

public class DDBProblemActivity extends CommonProblemActivity {
    @Override
    public void initFragmentList() {
        listfragment.add(DDbCommonProblemFragment.newInstance(1));
        listfragment.add(DDbCommonProblemFragment.newInstance(0));
    }
}
