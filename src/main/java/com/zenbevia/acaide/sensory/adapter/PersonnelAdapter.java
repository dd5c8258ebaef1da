/*
 * Binds one row per member of an infection-control center: name, hospital, post, avatar, a nested
 * list of the member's center roles, and a swipe menu with add and delete buttons. Whether the
 * menu and its delete button appear depends on the current user's own center roles. These are read
 * as JSON from a stored value under the key centerRoleInfo and compared with the member's roles.
 * Row taps and both menu buttons are reported by position to the OnItemClick listener registered
 * through setOnItemClick.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.QcCenterUserListBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：人员列表
 */
public class PersonnelAdapter extends DYSimpleAdapter<QcCenterUserListBean.UserRows> {
    private Context mContext;
    Tools tools;

    public PersonnelAdapter(Context context, List<QcCenterUserListBean.UserRows> list) {
        super(context, list);
        tools = new Tools(context);
        mContext = context;
    }

    protected View setView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.nameTv = BaseViewHolder.get(convertView, R.id.name_tv);
            holder.llMain = BaseViewHolder.get(convertView, R.id.ll_main);
            holder.llMenu = BaseViewHolder.get(convertView, R.id.ll_menu);
            holder.hospitalName = BaseViewHolder.get(convertView, R.id.hospital_name_tv);
            holder.hospital_hos_post_btv = BaseViewHolder.get(convertView, R.id.hospital_hos_post_btv);
            holder.listView = BaseViewHolder.get(convertView, R.id.lv_center_role);
            holder.headImg = BaseViewHolder.get(convertView, R.id.head_img);
            holder.sideslipview =  BaseViewHolder.get(convertView, R.id.sideslipview);
            holder.delete =  BaseViewHolder.get(convertView, R.id.delete);
            holder.add =  BaseViewHolder.get(convertView, R.id.add);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         // Calls close on the row's SwipeLayout at each bind, so a recycled view starts closed
         // instead of keeping the state of the row it showed before.
         holder.sideslipview.close(false);

        holder.nameTv.setText(AbStrUtil.getNotNullStr(list.get(position).getCnName()));
        holder.hospitalName.setText(list.get(position).getComName());
        //感控中心角色
        if (list.get(position).getCenterRoleInfoList() != null && list.get(position).getCenterRoleInfoList().size() > 0) {
            holder.listView.setVisibility(View.VISIBLE);
            // A new CenterRoleInfoAdapter holding this member's role list is built for the nested
            // ListView on every bind.
            holder.listView.setAdapter(new CenterRoleInfoAdapter(mContext, list.get(position).getCenterRoleInfoList()));
        } else {
            holder.listView.setVisibility(View.GONE);
        }
        //岗位
        holder.hospital_hos_post_btv.setVisibility(AbStrUtil.isEmpty(list.get(position).getPostName()) ? View.GONE : View.VISIBLE);
        holder.hospital_hos_post_btv.setText(list.get(position).getPostName());



        // Defaults to an empty list so the id loop below runs zero times when the member has no
        // roles.
        List<CenterRoleInfoVo> mList = new ArrayList<>();
        if(list.get(position).getCenterRoleInfoList()  != null){
            mList = list.get(position).getCenterRoleInfoList();
        }
        //判断是否是详情内的成员--编辑删除权限
        if(!AbStrUtil.isEmpty(tools.getValue("centerRoleInfo"))){
            List<CenterRoleInfoVo> mList2 = GsonUtils.getList(AbStrUtil.getNotNullStr(tools.getValue("centerRoleInfo")), CenterRoleInfoVo.class);

            // The menu is shown only if the stored roles pass isRoleCode with codes 1 and 5;
            // otherwise, or when nothing is stored, it stays hidden.
            if(AbStrUtil.isRoleCode(mList2,new int[]{ 1,5 })){

                // Collects the member's center ids for the isQcCenterId check against the stored
                // roles, e.g. roles in centers 7 and 9 give {7, 9}.
                int[] ints = new int[mList.size()];
                for (int i=0; i<mList.size(); i++){
                    ints[i] = mList.get(i).getQcCenterId();
                }

                // Delete appears only when the member has at least one role and that check passes;
                // in the other branch the menu is still shown, but with add only.
                if(mList.size() > 0 && AbStrUtil.isQcCenterId(mList2,ints)){
                    holder.delete.setVisibility(View.VISIBLE);
                    holder.llMenu.setVisibility(View.VISIBLE);
                }else {
                    holder.delete.setVisibility(View.GONE);
                    holder.llMenu.setVisibility(View.VISIBLE);
                }

            }else {
                holder.llMenu.setVisibility(View.GONE);
            }
        }else {
            holder.llMenu.setVisibility(View.GONE);
        }


        if (!AbStrUtil.isEmpty(list.get(position).getAvatar())) {
            Glide.with(mContext).load(WebUrl.PIC_DOWNLOAD_URL + list.get(position).getAvatar()).apply(AbViewUtil.getOptions(R.drawable.men_defult)).into(holder.headImg);
        } else {
            // Sets the default picture directly when there is no avatar, so a recycled row does
            // not keep the previous member's photo.
            holder.headImg.setImageResource(R.drawable.men_defult);
        }
        // These listeners call onItemClick without a null check, so setOnItemClick must be called
        // before any row is tapped.
        holder.delete.setOnClickListener(v -> onItemClick.OnremoveUserByQccenter(position));
        holder.add.setOnClickListener(v -> onItemClick.OnaddUserToQccenter(position));


        // The lambda can capture only effectively final locals, and convertView is reassigned
        // above, so it is copied into a variable that never changes.
        View itemView = convertView;
        holder.llMain.setOnClickListener(v -> onItemClick.OnItemClick(position,itemView));

        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.child_personnel_item;
    }

    public class ViewHolder {
         TextView nameTv;
         TextView hospitalName;
        TextView hospital_hos_post_btv;

        ListView listView;
        ImageView headImg;
        LinearLayout llMenu;
        LinearLayout llMain;
        SwipeLayout sideslipview;
        Button delete,add;
    }


    public interface OnItemClick {
        void OnItemClick(int position, View view);
        void OnremoveUserByQccenter(int position);
        void OnaddUserToQccenter(int position);
    }

    PersonnelAdapter.OnItemClick onItemClick;

    public void setOnItemClick(PersonnelAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
