/*
 * Renders a tree of problem types in a RecyclerView on top of BaseTreeRVAdapter, as header rows
 * for ProblemTypeData and leaf rows for TypeData, each showing a name plus a count-and-percentage
 * label. A header click toggles that node's open flag and redraws the list when it already has
 * children; otherwise it hands the node to the listener so the host can load them. A leaf click
 * only reports its TypeData to the listener. setListener must be called before any row is clicked,
 * since both click paths call the listener directly.
 */
package com.zenbevia.work.problemBook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.treerecyclerview.adapter.BaseTreeRVAdapter;
import com.zenbevia.work.checklist.treerecyclerview.vo.Tree;
import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;
import com.zenbevia.work.problemBook.adapter.viewHodel.ProblemFirstVH;
import com.zenbevia.work.problemBook.adapter.viewHodel.ProblemThirdVH;
import com.zenbevia.work.problemBook.bean.ProblemTypeData;
import com.zenbevia.work.problemBook.bean.TypeData;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class TypeExpandableAdapter extends BaseTreeRVAdapter<TreeItem> {

    private Context context;
    /**
     * Host callback held by reference; it stays null until setListener is called, and each call to
     * setListener replaces the previous one.
     */
    private TypeExpandableAdapterListener listener;

    public TypeExpandableAdapterListener getListener() {
        return listener;
    }

    public void setListener(TypeExpandableAdapterListener listener) {
        this.listener = listener;
    }

    public TypeExpandableAdapter(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    /**
     * Passes the list to the base class unchanged; the generic bound accepts a list of any Tree
     * subtype.
     */
    @Override
    public <X extends Tree> void setDatas(List<X> datas) {

        super.setDatas(datas);
    }

    /**
     * viewType 0 gets the header layout and a ProblemFirstVH; every other viewType falls to the
     * leaf layout and a ProblemThirdVH. Inflating with attachToRoot false lets parent supply
     * layout params while RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0://一级的itemview
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_type_item, parent, false);
                holder = new ProblemFirstVH(view);
                break;
            default://三级的
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_problem_item3, parent, false);
                holder = new ProblemThirdVH(view2);
                break;
        }
        return holder;
    }

    /**
     * The branch is chosen from the position argument: position 0 casts the holder to
     * ProblemFirstVH and any other position casts it to ProblemThirdVH, so each row's holder must
     * be of the matching class. A row is bound only when the item is the expected bean type;
     * otherwise the reused holder keeps whatever it showed before.
     */
    @Override
    public void onBindViewHolder(int position,TreeItem item, RecyclerView.ViewHolder holder) {
        switch (position) {
            case 0:
                ProblemFirstVH fristHolder = (ProblemFirstVH) holder;
                if (item instanceof ProblemTypeData) {
                    ProblemTypeData problemFristData = (ProblemTypeData) item;
                    fristHolder.tv_expandable_header.setText(problemFristData.getDimensionName());
                    // The rotation is -90° while expanded and 90° while collapsed, and it is set
                    // on every bind because holders are reused.
                    if (problemFristData.isExpand()) {
                        fristHolder.ivState.setRotation(-90f);
                    } else {
                        fristHolder.ivState.setRotation(90f);
                    }
                    fristHolder.tvNumber.setText(getString(problemFristData.getProblemCount(), problemFristData.getPercantage()));
                    fristHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ListUtils.isEmpty treats null and empty children alike, so both
                            // cases go to the listener. notifyDataSetChanged rebinds every row, so
                            // the new open state shows everywhere, including this row's arrow.
                            if (!ListUtils.isEmpty(problemFristData.getChildren())) {
                                item.setOpen(!item.isExpand());
                                notifyDataSetChanged();
                            } else {
                                // Nothing is toggled or refreshed on this path, so the host must
                                // supply the children and refresh the adapter itself.
                                listener.getMoreDataByDimensionId(problemFristData);
                            }

                        }
                    });
                }
                break;
            default:
                ProblemThirdVH thirdHolder = (ProblemThirdVH) holder;
                if (item instanceof TypeData) {
                    TypeData problemThirdData = (TypeData) item;
                    thirdHolder.tv_expandable_header.setText(problemThirdData.getDimensionName());
                    thirdHolder.tvNumber.setText(getString(problemThirdData.getProblemCount(), problemThirdData.getPercantage()));
                    thirdHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Leaf rows do no expanding.
                            listener.onItemData(problemThirdData);
                        }
                    });

                }
                break;
        }
    }
    /**
     * Joins the count, the 个 unit and the percentage with one space. For example, 12 and "30%"
     * give "12个 30%", and a null percent appears as the text "null".
     */
    private String getString(int count,String percent){
        return count+"个 "+percent;
    }
    /**
     * onItemData fires for a leaf click, and getMoreDataByDimensionId fires for a header whose
     * children are null or empty.
     */
    public interface TypeExpandableAdapterListener {
        void onItemData(TypeData itemDate);

        void getMoreDataByDimensionId(ProblemTypeData itemDate);
    }

    /**
     * This hook and the ones below return false or 0, or do nothing. All row drawing in this class
     * is done in onCreateViewHolder and the three-argument onBindViewHolder above.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return 0;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder viewHolder, int groupPosition, int childPosition) {

    }

}
