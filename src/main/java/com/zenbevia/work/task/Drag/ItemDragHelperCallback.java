/*
 * Lets an ItemTouchHelper drag child rows up and down while group header rows stay fixed. Each
 * move goes to the adapter's onItemMove, whose boolean tells the helper whether the move was
 * taken, and onDragFinished runs once the released view has been cleared. Swiping is off, and
 * since long-press drag is disabled, a drag has to be started from code.
 */
package com.zenbevia.work.task.Drag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按拖拽问题条目到其它督导本
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    private final DragNDropAdapter adapter;

    public ItemDragHelperCallback(DragNDropAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 督导本标题行不可拖动
        if (viewHolder.getItemViewType() == DragNDropAdapter.TYPE_GROUP) {
            // Zero drag and zero swipe flags leave header rows unmovable.
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 由 OnRecyclerItemClickListener 的长按开始拖拽
        return false;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.onDragFinished();
    }
}
