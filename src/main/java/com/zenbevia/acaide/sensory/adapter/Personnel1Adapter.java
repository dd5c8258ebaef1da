/*
 * Binds each QcCenterUserListBean.UserRows entry to a swipeable personnel row with an avatar or
 * short name text, a nested role list and delete/add buttons. On every bind, setView rebuilds the
 * nested list from the user's company, post and center role data and hands it to a new
 * CenterRoleInfo1Adapter. Row, delete and add taps are forwarded with the row position to the
 * OnItemClick listener set through setOnItemClick.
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

import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.QcCenterUserListBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.base.GlideEngine;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class Personnel1Adapter extends DYSimpleAdapter<QcCenterUserListBean.UserRows> {

	private Context mContext;
	Tools tools;

	public Personnel1Adapter(Context context, List<QcCenterUserListBean.UserRows> list) {
		super(context, list);
		tools = new Tools(context);
		mContext=context;
	}


	public class ViewHolder {
		LinearLayout llMain,llMenu;
		SwipeLayout sideslipview;
		ImageView headImg;
		TextView tvItemName;
		ListView listView;
		Button delete,add;
	}

	@Override
	protected View setView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (null == convertView) {
			convertView = layoutInflater.inflate(getLayoutId(), parent, false);

			mViewHolder = new ViewHolder();

			mViewHolder.llMain = BaseViewHolder.get(convertView, R.id.ll_main);

			mViewHolder.llMenu = BaseViewHolder.get(convertView, R.id.ll_menu);

			mViewHolder.listView = BaseViewHolder.get(convertView, R.id.lv_center_role);

			mViewHolder.headImg = BaseViewHolder.get(convertView, R.id.head_img);

			mViewHolder.tvItemName = BaseViewHolder.get(convertView, R.id.tv_item_name);

			mViewHolder.sideslipview = BaseViewHolder.get(convertView, R.id.sideslipview);

			mViewHolder.delete = BaseViewHolder.get(convertView, R.id.delete);

			mViewHolder.add = BaseViewHolder.get(convertView, R.id.add);

			convertView.setTag(mViewHolder);
		} else
			mViewHolder = (ViewHolder) convertView.getTag();

		// A recycled view may still be swiped open from another row, so the swipe layout is closed
		// without animation before rebinding.
		mViewHolder.sideslipview.close(false);

		// The first nested row puts the company name in the center slot, with the user's name and
		// post passed through getNotNullStr.
		List<CenterRoleInfoVo> mList = new ArrayList<>();
		CenterRoleInfoVo vo = new CenterRoleInfoVo();
		vo.setQcCenterName(list.get(position).getComName());
		vo.setCnName(AbStrUtil.getNotNullStr(list.get(position).getCnName()));
		vo.setRoleNames(AbStrUtil.getNotNullStr(list.get(position).getPostName()));
		mList.add(vo);

		// Each center entry with comma-separated roles expands into one row per role, carrying no
		// person name; e.g. roles "A,B" under one center give two rows. An entry without roles is
		// added as it is.
		if (!ListUtils.isEmpty(list.get(position).getCenterRoleInfoList())) {
			for (CenterRoleInfoVo v:list.get(position).getCenterRoleInfoList()){
				if (!AbStrUtil.isEmpty(v.getRoleNames())){
					String[] roles = v.getRoleNames().split(",");
					for (int i =0;i<roles.length;i++){
						CenterRoleInfoVo vo2 = new CenterRoleInfoVo();
						vo2.setQcCenterName(v.getQcCenterName());
						vo2.setRoleNames(roles[i]);
						mList.add(vo2);
					}
				}else
				mList.add(v);
			}

		}
		mViewHolder.listView.setAdapter(new CenterRoleInfo1Adapter(mContext, mList));

		List<String> centerNames = new ArrayList<>();

		if (list.get(position).getCenterRoleInfoList()!=null) {
			for (CenterRoleInfoVo v : list.get(position).getCenterRoleInfoList()) {
			}
		}

		// The swipe menu is hidden for every row, whatever its data.
		mViewHolder.llMenu.setVisibility(View.GONE);

		if (!AbStrUtil.isEmpty(list.get(position).getAvatar())) {
			mViewHolder.headImg.setVisibility(View.VISIBLE);
			mViewHolder.tvItemName.setVisibility(View.GONE);
			GlideEngine.loadCrImage(mViewHolder.headImg, WebUrl.PIC_DOWNLOAD_URL+list.get(position).getAvatar());
		} else {
			mViewHolder.headImg.setVisibility(View.GONE);
			mViewHolder.tvItemName.setVisibility(View.VISIBLE);
			// Without an avatar, the last two characters of the name are shown, e.g. ABCD shows
			// CD; names of two or fewer characters show whole, and # appears when
			// AbStrUtil.isEmpty reports the name empty.
			if (!AbStrUtil.isEmpty(list.get(position).getCnName()))
				mViewHolder.tvItemName.setText(list.get(position).getCnName().length()>2?list.get(position).getCnName().substring(list.get(position).getCnName().length()-2):list.get(position).getCnName());
			else
				mViewHolder.tvItemName.setText("#");
		}

		// The listeners capture this bind's position and call onItemClick directly, so
		// setOnItemClick must be called before any button or row is tapped.
		mViewHolder.delete.setOnClickListener(v -> {
			onItemClick.OnremoveUserByQccenter(position);
		});

		mViewHolder.add.setOnClickListener(v -> {
			onItemClick.OnaddUserToQccenter(position);
		});

		final View itemView = convertView;
		mViewHolder.llMain.setOnClickListener(v -> {
			onItemClick.OnItemClick(position,itemView);
		});
		return convertView; //返回item布局
	}
	/**
	 * Receiver of row and button taps; it stays null until setOnItemClick is called.
	 */
	OnItemClick onItemClick;

	public void setOnItemClick(OnItemClick onClick) {
		onItemClick = onClick;
	}
	/**
	 * Callbacks receive positions into this adapter's list; OnItemClick also gets the row's root
	 * view.
	 */
	public  interface OnItemClick{
		void OnItemClick(int position,View view);
		void OnremoveUserByQccenter(int position);
		void OnaddUserToQccenter(int position);

	}

	@Override
	public int getLayoutId() {
		return R.layout.child_personnel1_item;
	}
}
