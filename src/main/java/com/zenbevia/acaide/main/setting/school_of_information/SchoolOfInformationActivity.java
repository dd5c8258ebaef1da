/*
 * Shows four selectable tabs in a GridView above a ViewPager of four fragments and keeps the two
 * in step. Entry i of mList labels page i of mFragmentList, so both lists need the same order and
 * length. A tab tap and a page swipe both go through notifyDataAdapter, which moves the checked
 * flag, the pager position and the grid display together and logs an analytics event. itemNum is
 * the index of the single checked entry, and it starts at 0 to match the first entry being created
 * checked.
 */
package com.zenbevia.acaide.main.setting.school_of_information;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.setting.school_of_information.fragment.LearningRecordFragment;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.MeCertificateFragment;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.RegistrationRecordFragment;
import com.zenbevia.acaide.main.setting.school_of_information.fragment.TestRecordFragment;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchoolOfInformationActivity extends BaseFragmentActivity {

    private ViewPager mViewpager;

    private List<Fragment> mFragmentList;

    private GridView mGridView;

    private List<InformationModel> mList;

    private int itemNum = 0;//position
    CommonTopView mCommontopview;
    PageAdapter mPageAdapter;
    GridViewAdapter gridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_information_activity);
        // initView and initFragment must run before initData, because initData uses the found
        // views and attaches PageAdapter, and PageAdapter reads mFragmentList for its count.
        initView();
        initFragment();
        initData();
    }



    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new LearningRecordFragment());
        mFragmentList.add(new TestRecordFragment());
        mFragmentList.add(new MeCertificateFragment());
        mFragmentList.add(new RegistrationRecordFragment());
    }

    private void initView() {
        mViewpager = (ViewPager) findView(R.id.viewpager);
        mGridView = (GridView) findView(R.id.gridView);
        mCommontopview = (CommonTopView) findView(R.id.commontopview);
        mCommontopview.init(this);

    }

    private void initData() {
        initMList();
        gridViewAdapter = new GridViewAdapter(this,mList);
        mGridView.setAdapter(gridViewAdapter);
        // Grid positions and page indices match, so a tap at grid position 2 selects page 2.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            notifyDataAdapter(position);
        });
        mPageAdapter = new PageAdapter(getSupportFragmentManager(),this);
        mViewpager.setAdapter(mPageAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                notifyDataAdapter(position);
            }
        });

    }

    /**
     * The index must be 0 to 3, or mList.get throws. itemNum changes before setCurrentItem, so
     * when the pager reports the new page, the call back into this method meets the guard and
     * returns, and the event is logged once. Example: with itemNum 0, a tap at 2 unchecks entry 0,
     * checks entry 2, moves the pager to page 2, rebinds the grid and logs entry 2's title.
     */
    public void notifyDataAdapter(int implementation) {
        if(itemNum == implementation)return;
        mList.get(itemNum).setChecked(false);
        itemNum = implementation;
        mList.get(itemNum).setChecked(true);
        mViewpager.setCurrentItem(itemNum);
        gridViewAdapter.setList(mList);

        Map map = AbViewUtil.getMapSign();
        map.put("Um_Key_LabType",mList.get(implementation).getTitle());
        MobclickAgent.onEvent(this,"Um_Event_CollegeInfo",map);
    }

    private void initMList() {
        mList = new ArrayList<>();
        mList.add(new InformationModel("学习记录",true));
        mList.add(new InformationModel("考试记录",false));
        mList.add(new InformationModel("我的证书",false));
        mList.add(new InformationModel("报名记录",false));
    }

    /**
     * Gives the pager the prebuilt fragments by index and returns the same object from
     * mFragmentList each time. The page count is the list size, four here.
     */
    class PageAdapter extends FragmentStatePagerAdapter{
        private Context context;

        public PageAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    /**
     * Draws each tab as a RadioButton bound to the InformationModel at that position. setList
     * stores the list and calls notifyDataSetChanged, so every visible button is rebound after a
     * selection change.
     */
    class GridViewAdapter extends DYSimpleAdapter<InformationModel>{
        List<InformationModel> list;
        public GridViewAdapter(Context context, List<InformationModel> list) {
            super(context, list);
            this.list = list;
        }
        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder ;
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mRadioButton = (RadioButton) BaseViewHolder.get(convertView, R.id.radio_button);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Checked state and text are both set on every bind, so a recycled button never shows
            // another tab's state.
            viewHolder.mRadioButton.setChecked(list.get(position).isChecked());
            viewHolder.mRadioButton.setText(list.get(position).getTitle());
            return convertView;
        }

        @Override
        public void setList(List<InformationModel> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getLayoutId() {
            return R.layout.information_gridview_item;
        }
        class ViewHolder {
            RadioButton mRadioButton;
        }
    }
}
