/*
 * Click handler for an item in CustomisedHomeFragment's adapter: it calls
 * DyUtils.dissmisWelcomeInDialog, then asks the adapter's fragment to start the module described
 * by the stored TaskTypePopVo.
 */
package com.zenbevia.acaide.main.fragment;

import android.view.View;

import com.zenbevia.utils.DyUtils;
import com.zenbevia.vo.TaskTypePopVo;

class CustomisedHomeOpenModuleClick implements View.OnClickListener {
    final TaskTypePopVo vo;
    final CustomisedHomeFragment.ItemAdapter itemAdapter;

    CustomisedHomeOpenModuleClick(CustomisedHomeFragment.ItemAdapter itemAdapter, TaskTypePopVo vo) {
        this.itemAdapter = itemAdapter;
        this.vo = vo;
    }

    @Override
    public void onClick(View v) {
        DyUtils.dissmisWelcomeInDialog();

        itemAdapter.fragment.startIntent(vo);

    }
}
