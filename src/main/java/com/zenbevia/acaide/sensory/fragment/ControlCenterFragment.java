/*
 * Loads a quality-control center tree from the server and shows it as an expandable, indented list
 * in a RecyclerView. onCreateView sets up the list and adapter before sending the request, with
 * this fragment as the callback. A successful response is parsed into a Node and inserted as the
 * single level-1 row, while an error or failure shows the empty layout instead. Tapping a row's
 * parent layout inserts its direct children below it one level deeper, or removes the deeper rows
 * that follow it when it is already expanded. Tapping the details area opens
 * OrganizationPersonnelActivity for that row's center.
 */
package com.zenbevia.acaide.sensory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.sensory.OrganizationPersonnelActivity;
import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.view.AbViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ControlCenterFragment extends BaseFragment implements RequestInterface {
    /**
     * Code handed to SensoryServer.findQcCenter with the request; the success callback receives a
     * code but does not read it.
     */
    private static int SUCCES = 0x110;
    private RecyclerView mRv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.control_center_fragment, container, false);
        // initView runs first so that mRv and myAdapter are set before the request is sent and
        // before its callbacks use them.
        initView();
        init();
        return rootView;
    }

    private void init() {
        SensoryServer.findQcCenter(SUCCES, this, "qcCenter/findQcCenterTree");
    }

    private void initView() {
        mRv = (RecyclerView) findView(R.id.rv);
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        myAdapter = new ThreeAdapter();
        mRv.setAdapter(myAdapter);

    }

    @Override
    public void onRequestSucesss(int successCode, JSONObject jsonObject) {
        // Swaps the empty layout for the list, then parses the data object into the root Node and
        // inserts it as the level-1 row at position 0.
        findView(R.id.layout_empty).setVisibility(View.GONE);
        mRv.setVisibility(View.VISIBLE);
        node = (Node) GsonUtils.JsonToObject(jsonObject.optJSONObject("data").toString(), Node.class);
        addData(1, 0, node);
    }


    @Override
    public void onRequestErro(String erro, int erroCode) {
        // Error and failure both show the empty layout and hide the list.
        findView(R.id.layout_empty).setVisibility(View.VISIBLE);
        mRv.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFail(int failCode) {
        findView(R.id.layout_empty).setVisibility(View.VISIBLE);
        mRv.setVisibility(View.GONE);
    }

    /**
     * 添加数据
     *
     * @param level    层级
     * @param position 索引
     * @param node     数据
     */
    private void addData(int level, int position, Node node) {
        // At level 1 the given node itself becomes the only inserted row; at any other level its
        // direct children are inserted, so when expanding, node is the parent and position is the
        // row just below it. Each inserted node is given the level and marked collapsed, so its
        // own children stay hidden until it is tapped. Example: expanding a level-2 row at
        // position 4 that has three children inserts them as level 3 at positions 5, 6 and 7, in
        // list order.
        List<Node> list = new ArrayList<>();
        if (level == 1) list.add(node);
        else list.addAll(node.getChildQcCenterList());
        for (int i = 0; i < list.size(); i++) {
            Node node2 = list.get(i);
            node2.setLevel(level);
            node2.setExpand(false);
            myAdapter.addItem(position + i, node2);
        }
    }

    /**
     * Root node from the latest successful response; the parameter of the same name in addData
     * shadows it.
     */
    Node node;

    private ThreeAdapter myAdapter;

    /**
     * Holds the visible rows as a flat list in display order, where a row's expanded descendants
     * follow it directly and have higher levels; expanding and collapsing depend on this order.
     */
    class ThreeAdapter extends RecyclerView.Adapter<ThreeAdapter.ViewHolder> {
        private List<Node> list = new ArrayList<>();

        /**
         * Inserts into the backing list and notifies only that position, so RecyclerView animates
         * a single insertion.
         */
        public void addItem(int position, Node node) {
            list.add(position, node);
            notifyItemInserted(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.three_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Node node = list.get(position);
            holder.mImageView.setVisibility(node.getLevel() == 4 ? View.GONE : View.VISIBLE);
            // At level 3, or when there are no children, the arrow is hidden but keeps its space
            // so names stay aligned; otherwise it shows expand-more when the row is expanded and
            // expand-less when collapsed.
            if (node.getLevel() == 3 || node.getChildQcCenterList() == null || node
                    .getChildQcCenterList().size() <= 0) {
                holder.mImageView.setVisibility(View.INVISIBLE);
            } else {
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mImageView.setImageResource(node.isExpand() ? R.drawable.ic_expand_more : R.drawable.ic_expand_less);
            }

            holder.mTextView.setText(node.getQcCenterName());
            //市级
            holder.tvCityCount.setText("市级" + node.getCityCount());
            //县级
            holder.tvDistrictCount.setText("县级" + node.getDistrictCount());
            //专家
            holder.tvUserNum.setText("专家" + node.getUserNum() + "人");
            // Level-2 rows show only the county count and level-3 rows show neither count; any
            // other level, including the level-1 root, shows both.
            if (node.getLevel() == 2) {
                holder.tvCityCount.setVisibility(View.GONE);
                holder.tvDistrictCount.setVisibility(View.VISIBLE);
            } else if (node.getLevel() == 3) {
                holder.tvCityCount.setVisibility(View.GONE);
                holder.tvDistrictCount.setVisibility(View.GONE);
            } else {
                holder.tvCityCount.setVisibility(View.VISIBLE);
                holder.tvDistrictCount.setVisibility(View.VISIBLE);
            }
            // Indents the arrow by 10dp per level, with a 5dp top padding; for example, a level-3
            // row gets 30dp on the left.
            holder.mImageView.setPadding(node.getLevel() *
                            AbViewUtil.dip2px(getActivity(), 10),
                    AbViewUtil.dip2px(getActivity(), 5), 0, 0);
            holder.linnarlayout.setOnClickListener((v) -> {
                // Reads the holder's position at click time rather than the position it was bound
                // at, because insertions and removals above the row shift it after binding.
                int adapterPosition = holder.getAdapterPosition();
                Node node1 = list.get(adapterPosition);
                if (node1.getLevel() == 4) {//当是四级的时候 已经到头了
                    return;
                }
                // Only rows with children toggle. Collapsing updates the arrow, removes the deeper
                // rows that follow, then clears the flag; expanding inserts the direct children
                // right after this row and then sets the flag.
                if (node1.getChildQcCenterList() != null && node1.getChildQcCenterList().size() > 0) {
                    if (node1.isExpand()) {
                        holder.mImageView.setImageResource(R.drawable.ic_expand_less);
                        removeLevelLower(adapterPosition, node1.getLevel());
                        setItemExpand(adapterPosition, false);
                    } else {
                        holder.mImageView.setImageResource(R.drawable.ic_expand_more);
                        addData(node1.getLevel() + 1, adapterPosition + 1, node1);
                        setItemExpand(adapterPosition, true);
                    }
                }
            });
            //查看专家
            holder.llDetils.setOnClickListener((View v) -> {
                int adapterPosition = holder.getAdapterPosition();
                // Returns when the row is no longer in the adapter, so list.get is never called
                // with NO_POSITION.
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent();
                // Passes the id as a string, plus the center's grade and name, as extras.
                intent.putExtra("code", "" + list.get(adapterPosition).getId());
                intent.putExtra("grade", list.get(adapterPosition).getQcCenterGrade());
                intent.putExtra("name", list.get(adapterPosition).getQcCenterName());
                intent.setClass(getActivity(), OrganizationPersonnelActivity.class);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            //专家数
            TextView tvUserNum;
            //县级数
            TextView tvDistrictCount;
            //市级数
            TextView tvCityCount;
            //父布局
            LinearLayout linnarlayout;

            LinearLayout llDetils;

            ImageView mImageView;

            TextView mTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                mImageView = itemView.findViewById(R.id.iv_expand_less);
                mTextView = itemView.findViewById(R.id.tv_less_name);
                linnarlayout = itemView.findViewById(R.id.linnarlayout);
                tvCityCount = itemView.findViewById(R.id.tv_city_count);
                tvDistrictCount = itemView.findViewById(R.id.tv_district_count);
                tvUserNum = itemView.findViewById(R.id.tv_usernum);
                llDetils = itemView.findViewById(R.id.ll_detils);
            }
        }

        /**
         * Collects the contiguous run of rows after position whose level is greater than level,
         * stopping at the first row of equal or lower level or at the end of the list. Example:
         * with rows A(1), B(2), C(3), D(2), collapsing B at position 1 with level 2 collects C and
         * stops at D, removes it and notifies one item removed at position 2. It then scrolls back
         * to the collapsed row.
         */
        private void removeLevelLower(int position, int level) {
            int count = 0;
            int size = list.size();
            List<Node> childList = new ArrayList<>();
            while (position + 1 + count < size && list.get(position + 1 + count)
                    .getLevel() > level) {
                childList.add(list.get(position + 1 + count));
                count++;
            }
            if (!childList.isEmpty()) {
                list.removeAll(childList);
                notifyItemRangeRemoved(position + 1, childList.size());
                mRv.scrollToPosition(position);
            }
        }

        /**
         * Updates the expanded flag on the node in place; the set call writes the same object
         * back.
         */
        public void setItemExpand(int position, boolean expand) {
            Node item = list.get(position);
            item.setExpand(expand);
            list.set(position, item);
        }
    }

}
