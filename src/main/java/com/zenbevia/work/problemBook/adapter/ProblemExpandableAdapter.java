/*
 * Renders a three-level tree of problem statistics through BaseTreeRVAdapter. The first level
 * shows ProblemDepartData or ProblemTypeData headers, the second ProblemDepartDatachildren, and
 * the third ProblemData or TypeData leaves, each with a count and a percentage. onCreateViewHolder
 * and onBindViewHolder must agree on the numbers 0, 1 and 2, because binding casts the holder to
 * the class created for that number. Clicking a first-level row with children toggles it open and
 * redraws; without children it asks the listener to load them, and leaf clicks go to the listener.
 */
package com.zenbevia.work.problemBook.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.zenbevia.work.problemBook.adapter.viewHodel.ProblemSecondVH;
import com.zenbevia.work.problemBook.adapter.viewHodel.ProblemThirdVH;
import com.zenbevia.work.problemBook.bean.ProblemData;
import com.zenbevia.work.problemBook.bean.ProblemDepartData;
import com.zenbevia.work.problemBook.bean.ProblemDepartDatachildren;
import com.zenbevia.work.problemBook.bean.ProblemTypeData;
import com.zenbevia.work.problemBook.bean.TypeData;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class ProblemExpandableAdapter extends BaseTreeRVAdapter<TreeItem> {

    private Context context;
    /**
     * Must be set before rows are clicked, since the click handlers call it without a null check.
     */
    private ProblemExpandableAdapterListener listener;

    public ProblemExpandableAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public ProblemExpandableAdapterListener getListener() {
        return listener;
    }

    public void setListener(ProblemExpandableAdapterListener listener) {
        this.listener = listener;
    }

    public <X extends Tree> void setDatas(List<X> data) {
        super.setDatas(data);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // viewType 0 and 1 pick the first- and second-level layouts; any other value gets the
        // third-level layout and holder.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_problem_item, parent, false);
                holder = new ProblemFirstVH(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_problem_item2, parent, false);
                holder = new ProblemSecondVH(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_problem_item3, parent, false);
                holder = new ProblemThirdVH(view);
                break;
        }

        return holder;
    }

    /**
     * The grouped-list hooks from here down return zero or false, or do nothing. All rows in this
     * adapter are created by onCreateViewHolder and filled by the four-argument onBindViewHolder.
     */
    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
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
    public int getChildrenCount(int groupPosition) {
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
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

    }

    @Override
    public void onBindViewHolder(int position, TreeItem entity, RecyclerView.ViewHolder holder) {
        // The value passed as position is matched against 0, 1 and 2, the same numbers
        // onCreateViewHolder uses, and the holder is cast to the class made for that number. Any
        // other value leaves the row unbound.
        switch (position) {
            case 0:
                ProblemFirstVH viewHolder = (ProblemFirstVH) holder;
                if (entity instanceof ProblemDepartData) {
                    ProblemDepartData entity1 = (ProblemDepartData) entity;
                    // Department headers are bold, while type headers below use the normal style;
                    // the typeface is reset on every bind because holders are recycled.
                    viewHolder.tv_expandable_header.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    viewHolder.tv_expandable_header.setText(entity1.getDimensionName());
                    // The arrow points one way when expanded (90 degrees) and the opposite way
                    // when collapsed (-90 degrees).
                    if (entity1.isExpand()) {
                        viewHolder.ivState.setRotation(90f);
                    } else {
                        viewHolder.ivState.setRotation(-90f);
                    }
                    viewHolder.viewBottom.setVisibility(View.VISIBLE);
                    // The top divider is hidden only for the first row in the adapter, so the list
                    // does not start with a line.
                    viewHolder.viewLine.setVisibility(holder.getAdapterPosition() != 0 ? View.VISIBLE : View.GONE);
                    viewHolder.tvNumber.setText(getString(entity1.getProblemCount(), entity1.getPercantage()));

                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // With children already loaded, the row toggles open and the whole
                            // list redraws. Otherwise the listener is asked to fetch this
                            // dimension's children, and the open state is left unchanged here.
                            if (!ListUtils.isEmpty(entity1.getChildren())) {
                                entity.setOpen(!entity.isExpand());
                                notifyDataSetChanged();
                            } else {
                                listener.getMoreDataByDimensionId(entity1);
                            }

                        }
                    });
                }
                else if (entity instanceof ProblemTypeData) {
                    ProblemTypeData entity1 = (ProblemTypeData) entity;
                    viewHolder.tv_expandable_header.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    viewHolder.tv_expandable_header.setText( entity1.getDimensionName());
                    if (entity1.isExpand()) {
                        viewHolder.ivState.setRotation(90f);
                        // Unlike department headers, which always show the bottom line, type
                        // headers hide it while expanded.
                        viewHolder.viewBottom.setVisibility(View.GONE);
                    } else {
                        viewHolder.ivState.setRotation(-90f);
                        viewHolder.viewBottom.setVisibility(View.VISIBLE);
                    }
                    viewHolder.viewLine.setVisibility(View.GONE);
                    viewHolder.tvNumber.setText(getString(entity1.getProblemCount(), entity1.getPercantage()));

                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if (!ListUtils.isEmpty(entity1.getChildren())) {
                                entity.setOpen(!entity.isExpand());
                                notifyDataSetChanged();
                            } else {
                                listener.getMoreDataByDimensionId(entity1);
                            }

                        }
                    });
                }
                break;
            case 1:
                ProblemSecondVH viewHolder2 = (ProblemSecondVH) holder;
                if (entity instanceof ProblemDepartDatachildren) {
                    ProblemDepartDatachildren entity2 = (ProblemDepartDatachildren) entity;
                    viewHolder2.tv_expandable_header.setText(entity2.getDimensionName());
                    if (entity2.isExpand()) {
                        viewHolder2.ivState.setRotation(90f);
                        viewHolder2.viewBottom.setVisibility(View.GONE);
                    } else {
                        viewHolder2.ivState.setRotation(-90f);
                        viewHolder2.viewBottom.setVisibility(View.VISIBLE);
                    }
                    // The arrow shows only when this entry has children of its own.
                    viewHolder2.ivState.setVisibility(!ListUtils.isEmpty(entity2.getChildren()) ? View.VISIBLE : View.GONE);
                    viewHolder2.tvNumber.setText(getString(entity2.getProblemCount(), entity2.getPercantage()));
                }
                // Set for any second-level entity, so a click toggles the open state and redraws
                // even when there are no children.
                viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        entity.setOpen(!entity.isExpand());
                        notifyDataSetChanged();
                    }
                });
                break;
            case 2:
                ProblemThirdVH viewHolder3 = (ProblemThirdVH) holder;
                if (entity instanceof ProblemData) {
                    ProblemData entity3 = (ProblemData) entity;
                    viewHolder3.tv_expandable_header.setText(entity3.getDimensionName());
                    viewHolder3.tvNumber.setText(getString(entity3.getProblemCount(), entity3.getPercantage()));

                    // Leaf clicks go to the listener overload matching the entity's class; the two
                    // branches differ only in that type.
                    viewHolder3.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemData(entity3);
                        }
                    });
                } else if (entity instanceof TypeData) {
                    TypeData entity3 = (TypeData) entity;
                    viewHolder3.tv_expandable_header.setText(entity3.getDimensionName());
                    viewHolder3.tvNumber.setText(getString(entity3.getProblemCount(), entity3.getPercantage()));
                    viewHolder3.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemData(entity3);
                        }
                    });
                }
                break;
        }


    }

    /**
     * Formats a count and a percentage text; for example, 5 and "20%" give "5个 20%".
     */
    private String getString(int num, String persant) {

        return num + "个 " + persant;
    }

    /**
     * Each action has two overloads; Java picks one from the static type at the call, which is the
     * cast entity type in each branch.
     */
    public interface ProblemExpandableAdapterListener {
        void getMoreDataByDimensionId(ProblemDepartData data);

        void getMoreDataByDimensionId(ProblemTypeData data);

        void onItemData(ProblemData data);

        void onItemData(TypeData data);
    }


}
