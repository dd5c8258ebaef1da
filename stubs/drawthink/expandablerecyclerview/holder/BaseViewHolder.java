// Stand-in for ExpandableRecyclerView (drawthink.expandablerecyclerview): a holder of a group row or a
// child row; the subclass names the group / child root views.
package drawthink.expandablerecyclerview.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_PARENT = 1;
    public static final int VIEW_TYPE_CHILD = 2;

    public View groupView;
    public View childView;
    public Context ctx;

    public BaseViewHolder(Context ctx, View itemView, int viewType) {
        super(itemView);
        this.ctx = ctx;
        if (viewType == VIEW_TYPE_PARENT) {
            groupView = itemView.findViewById(getGroupViewResId());
        } else {
            childView = itemView.findViewById(getChildViewResId());
        }
    }

    /** 子项布局的根控件id */
    public abstract int getChildViewResId();

    /** 组布局的根控件id */
    public abstract int getGroupViewResId();
}
