// Stand-in for ExpandableRecyclerView (drawthink.expandablerecyclerview): a group - its own data, its
// children's data, and whether it is expanded.
package drawthink.expandablerecyclerview.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupItem<T, S> {
    private T groupData;
    private List<S> childDatas;
    private boolean isExpand;

    public GroupItem(T groupData, List<S> childDatas, boolean isExpand) {
        this.groupData = groupData;
        this.childDatas = childDatas == null ? new ArrayList<S>() : childDatas;
        this.isExpand = isExpand;
    }

    public T getGroupData() {
        return groupData;
    }

    public List<S> getChildDatas() {
        return childDatas;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
