// Stand-in for ExpandableRecyclerView (drawthink.expandablerecyclerview): a RecyclerView adapter over
// groups and their children; tapping a group row expands / collapses it.
package drawthink.expandablerecyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import drawthink.expandablerecyclerview.bean.GroupItem;
import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.holder.BaseViewHolder;

public abstract class BaseRecyclerViewAdapter<T, S, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context ctx;
    protected List<RecyclerViewData> datas;

    public BaseRecyclerViewAdapter(Context ctx, List<RecyclerViewData> datas) {
        this.ctx = ctx;
        this.datas = datas;
    }

    public abstract View getGroupView(ViewGroup parent);

    public abstract View getChildView(ViewGroup parent);

    public abstract VH createRealViewHolder(Context ctx, View view, int viewType);

    /**
     * @param position      在列表中的位置
     * @param groupPosition 组序号
     */
    public abstract void onBindGroupHolder(VH holder, int position, int groupPosition, T groupData);

    /**
     * @param groupPosition 组序号
     * @param childPosition 组内序号
     * @param position      在列表中的位置
     */
    public abstract void onBindChildpHolder(VH holder, int groupPosition, int childPosition, int position, S childData);

    /** 数据变化后刷新 */
    public void notifyRecyclerViewData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerViewData data : datas) {
            count += 1 + visibleChildCount(data.getGroupItem());
        }
        return count;
    }

    private static int visibleChildCount(GroupItem item) {
        return item.isExpand() ? item.getChildDatas().size() : 0;
    }

    /** 返回 {组序号, 组内序号}，组行的组内序号为 -1 */
    private int[] locate(int position) {
        int index = 0;
        for (int group = 0; group < datas.size(); group++) {
            if (index == position) {
                return new int[]{group, -1};
            }
            index++;
            int children = visibleChildCount(datas.get(group).getGroupItem());
            if (position < index + children) {
                return new int[]{group, position - index};
            }
            index += children;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? BaseViewHolder.VIEW_TYPE_PARENT : BaseViewHolder.VIEW_TYPE_CHILD;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == BaseViewHolder.VIEW_TYPE_PARENT ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(ctx, view, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        int[] where = locate(position);
        final GroupItem item = datas.get(where[0]).getGroupItem();
        if (where[1] < 0) {
            onBindGroupHolder(holder, position, where[0], (T) item.getGroupData());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setExpand(!item.isExpand());//展开/收起
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
            onBindChildpHolder(holder, where[0], where[1], position, (S) item.getChildDatas().get(where[1]));
        }
    }
}
