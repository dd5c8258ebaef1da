// Stand-in for ExpandableRecyclerView (drawthink.expandablerecyclerview): one group of the list
// (group data + child data).
package drawthink.expandablerecyclerview.bean;

import java.util.List;

public class RecyclerViewData<T, S> {
    private final GroupItem<T, S> groupItem;

    /**
     * @param groupData  组数据
     * @param childDatas 子项数据
     * @param isExpand   初始是否展开
     */
    public RecyclerViewData(T groupData, List<S> childDatas, boolean isExpand) {
        groupItem = new GroupItem<>(groupData, childDatas, isExpand);
    }

    public T getGroupData() {
        return groupItem.getGroupData();
    }

    public GroupItem<T, S> getGroupItem() {
        return groupItem;
    }
}
