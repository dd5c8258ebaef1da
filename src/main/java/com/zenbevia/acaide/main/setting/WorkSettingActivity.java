/*
 * Edits two lists of ModuleBean items supplied by WorkSettingModel, each shown in a four-column
 * grid: rcySetData can be reordered by long-press drag, and rcyAllData holds the rest. Tapping an
 * item removes it from its grid and appends it to the other one, except that rcySetData refuses to
 * give up its last item. The model pushes lists in through loadData and loadData2 and reports
 * progress, messages and a finished save through the other listener callbacks. A click on the
 * submit view asks the model to save, and a successful save ends the screen with RESULT_OK.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Service;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.adapter.ApAdapter;
import com.zenbevia.acaide.main.fragment.model.ModuleBean;
import com.zenbevia.acaide.main.fragment.model.WorkSettingModel;
import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.WorkSettingActivityBinding;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

public class WorkSettingActivity extends BaseActivity implements View.OnClickListener, WorkSettingModel.DataListener {
    WorkSettingActivityBinding binding;
    WorkSettingModel model;
    private final String TAG = getClass().getSimpleName();
    /**
     * Adapter for rcySetData. It is created on the first loadData call and reused afterwards, so
     * it is null until then.
     */
    private ApAdapter<ModuleBean> adapter;
    /**
     * Adapter for rcyAllData, created on the first loadData2 call. Each grid's tap callback
     * null-checks the other adapter because the two lists may arrive in either order.
     */
    private ApAdapter<ModuleBean> adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any binding field is used. The view model is bound right after so the
        // layout's data-binding expressions can reach it.
        binding = DataBindingUtil.setContentView(this, R.layout.work_setting_activity);
        model = new WorkSettingModel(this);
        binding.setViewModel(model);
        binding.topView.init(this);
        binding.topView.setRightColor(this, R.color.new_blue);
        binding.topView.setRigtext("保存");
        binding.topView.onRightClick(this, this);
        MobclickAgent.onEvent(this, "Um_Event_MyWorkshop", AbViewUtil.getMapSign());

    }

    @Override
    public void onClick(View v) {
        // Only the submit id is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.submit:
                model.submit();
                break;
        }
    }

    @Override
    public void loadData(List<ModuleBean> datas) {
        // The first call builds the layout manager, the adapter and the drag hookup. Later calls
        // only hand the new list to the existing adapter through setStringList.
        if (adapter == null) {

            binding.rcySetData.setLayoutManager(new GridLayoutManager(this, 4));
            adapter = new ApAdapter<>(this, datas, new ApAdapter.ApLiserter() {
                @Override
                public void refeshData(int position, ModuleBean bean) {
                    // datas is the list captured on the first call. When it holds a single item,
                    // the tap is refused with a toast and nothing moves.
                    if (datas.size() == 1) {
                        ToastUtils.showToast(WorkSettingActivity.this, "至少保留一个！");
                        return;
                    }
                    adapter.remove(position);
                    // If loadData2 has not run yet, the tapped item is removed here and added
                    // nowhere.
                    if (adapter1 != null) {
                        // Re-shows the second grid's container, which loadData2 hides when its
                        // list arrived empty.
                        findViewById(R.id.ll_add).setVisibility(View.VISIBLE);
                        adapter1.add(bean);
                    }
                }
            }, false);
            binding.rcySetData.setAdapter(adapter);
            // Drag-to-reorder is attached only to the first grid, and only once, because this
            // branch runs just on the first call.
            helper.attachToRecyclerView(binding.rcySetData);
        } else {
            adapter.setStringList(datas);
        }


    }

    @Override
    public void loadData2(List<ModuleBean> datas) {
        // ll_add is shown only when the incoming list has items.
        if (ListUtils.isEmpty(datas)) {
            findViewById(R.id.ll_add).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_add).setVisibility(View.VISIBLE);
        }
        if (adapter1 == null) {
            binding.rcyAllData.setLayoutManager(new GridLayoutManager(this, 4));
            // Built like the first adapter but with the final flag true. Its tap callback has no
            // minimum-size check, so this grid can be emptied.
            adapter1 = new ApAdapter<>(this, datas, new ApAdapter.ApLiserter() {
                @Override
                public void refeshData(int position, ModuleBean bean) {
                    adapter1.remove(position);
                    if (adapter != null) {
                        adapter.add(bean);
                    }
                }
            }, true);
            binding.rcyAllData.setAdapter(adapter1);
        } else {
            adapter1.setStringList(datas);
        }

    }

    /**
     * Built as a field initializer, so the helper exists before onCreate and is ready when
     * loadData attaches it.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlag = 0;
            // GridLayoutManager extends LinearLayoutManager, so the grid test must come first;
            // otherwise grids would get only vertical drag.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            // Swipe flags are 0, so items can be dragged but never swiped, which leaves onSwiped
            // with nothing to do.
            return makeMovementFlags(dragFlag, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int start = viewHolder.getAdapterPosition();
            int end = target.getAdapterPosition();
            // Moves the item one step at a time with adjacent swaps, so every item in between
            // shifts by one. For example, start 1 and end 3 swaps (1,2) then (2,3): the item from
            // 1 lands at 3, and the items at 2 and 3 move up to 1 and 2.
            if (start < end) {
                for (int i = start; i < end; i++) {
                    Collections.swap(model.getDatas(), i, i + 1);
                }
            } else {
                for (int i = start; i > end; i--) {
                    Collections.swap(model.getDatas(), i, i - 1);
                }
            }
            // Only the moved row is animated here; a full rebind waits for clearView.
            adapter.notifyItemMoved(start, end);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // True when a drag begins. The return to idle at drop is handled by clearView, which
            // undoes the gray.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.GRAY);
                Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                // Vibrates for 70 ms as feedback that the item was picked up.
                vibrator.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // 0 is a fully transparent color, which clears the gray set in onSelectedChanged.
            viewHolder.itemView.setBackgroundColor(0);
            // Rebinds every row after a drop so all views reflect the reordered data.
            adapter.notifyDataSetChanged();

        }
    });

    @Override
    public void saveSucces() {
        // Lets the calling screen learn through its activity result that the save went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showToast(this, s);
    }
}
