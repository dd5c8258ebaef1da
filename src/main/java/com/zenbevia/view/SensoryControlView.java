/*
 * Builds a panel of a banner pager, a single row of module entries and a list of provinces, and
 * turns taps into callbacks on a SensoryLiserter or, for the more area, into opening
 * WorkWebActivity at a fixed URL. The constructor inflates the layout, sizes and starts the banner
 * with an empty list, fills the grid from the stored APP_CODE and wires click listeners. Callers
 * then supply province rows through setAdapter, banner data through setBannerLogic and a listener
 * through setLiserter, which also rebuilds the grid. List and grid taps are dropped while no
 * listener is set.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.sensory.adapter.ListOfProvincesAdapter;
import com.zenbevia.acaide.sensory.adapter.TypeGvAdapter;
import com.zenbevia.acaide.sensory.bean.ProvincesBean;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.web.WorkWebActivity;

import java.util.ArrayList;
import java.util.List;

public class SensoryControlView extends FrameLayout implements AdapterView.OnItemClickListener, BannerUtils.OnTypeLiseter, View.OnClickListener {
    ViewGroup.LayoutParams layoutParams;
    ListView listOfProvincesLv;
    ListOfProvincesAdapter adapter;
    ViewPager viewPager;
    private LinearLayout group;
    BannerUtils bannerLogic;
    /**
     * Stays null until setLiserter; onItemClick checks it before every callback.
     */
    SensoryLiserter liserter = null;
    GridView typeGv;
    TypeGvAdapter typeGvAdapter;
    /**
     * Reused across rebuilds: cleared and refilled rather than replaced.
     */
    List<String> gvList;
    private View sensoryView;
    ImageView ivBack;
    LinearLayout moreLl;
    private Context context;

    public interface SensoryLiserter {
        void onStartGrid(int type, int position);

        void onListSensoryItem(ProvincesBean vo);

    }

    public SensoryControlView(Context context) {
        super(context);
        this.context = context;
        init();

    }

    private void init() {
        // Inflated without a parent, so the root's layout params are lost and MATCH_PARENT is set
        // explicitly before adding.
        sensoryView = LayoutInflater.from(getContext()).inflate(R.layout.sensory_control_view, null);
        sensoryView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(sensoryView);
        // These lookups search children, so they must follow addView above.
        listOfProvincesLv = (ListView) findViewById(R.id.list_of_provinces_lv);
        typeGv = (GridView) findViewById(R.id.type_gv);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        moreLl = (LinearLayout) findViewById(R.id.more_ll);
        initViewPage();
        setGvData();
        listOfProvincesLv.setOnItemClickListener(this);
        moreLl.setOnClickListener(this);
    }

    public void initViewPage() {
        viewPager = findViewById(R.id.supervision_image_vp);
        group = (LinearLayout) findViewById(R.id.group);
        int[] whs = AbViewUtil.getDeviceWH(context);
        // Height keeps a 720:200 ratio to screen width; for example a 1080 px wide screen gives
        // 1080 * 200 / 720 = 300 px.
        LayoutParams params = new LayoutParams(whs[0], whs[0] * 200 / 720);
        viewPager.setLayoutParams(params);
        bannerLogic = new BannerUtils(context, viewPager, this);
        bannerLogic.setIndicator(group);
        // The banner is started with an empty list before init, so it has data even if
        // setBannerLogic is never called.
        setBannerLogic(new ArrayList<BannerVo.DataBean>());
        bannerLogic.init();
    }

    /**
     * The first call creates and attaches the adapter; later calls swap the list inside it, which
     * onItemClick then reads by position.
     */
    public void setAdapter(List<ProvincesBean> list) {
        if (adapter == null) {
            adapter = new ListOfProvincesAdapter(context, list);
            listOfProvincesLv.setAdapter(adapter);
        } else {
            adapter.setList(list);
        }
    }

    public ListOfProvincesAdapter getAdapter() {
        return adapter;
    }

    public void setLiserter(SensoryLiserter liser) {
        this.liserter = liser;

        setGvData();
    }

    /**
     * 设置第二个gridview的值
     */
    private void setGvData() {
        if (gvList == null) {
            gvList = new ArrayList<>();
        } else {
            gvList.clear();
        }
        Tools tools = MyAppliaction.getTools();
        // An empty APP_CODE falls back to "qygk", which takes the three-entry branch below.
        String code = AbStrUtil.isEmpty(tools.getValue("APP_CODE")) ? "qygk" : tools.getValue("APP_CODE");
        if (code.equals("chongqinggk")){
            gvList.add("通讯网");
            gvList.add("培训坊");
            gvList.add("上报台");
            gvList.add("督查站");
            gvList.add("知识库");
        } else {
            gvList.add(ModuUtils.modueStr5);
            gvList.add("感控学院");
            gvList.add("感控同行");
        }

        // One column per entry keeps all entries in a single row: five columns for "chongqinggk",
        // three otherwise.
        typeGv.setNumColumns(gvList.size());
        // The branch depends on the province adapter: before setAdapter a new TypeGvAdapter is
        // attached, after it the stored typeGvAdapter receives the rebuilt list.
        if (adapter == null) {
            typeGvAdapter = new TypeGvAdapter(context, gvList);
            typeGv.setAdapter(new TypeGvAdapter(context, gvList));
        } else {
            typeGvAdapter.setList(gvList);
        }

        // The same listener serves the list and the grid; onItemClick tells them apart by the
        // parent's id.
        typeGv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_of_provinces_lv:
                if (liserter != null) {
                    // The position indexes the adapter's current list, so it matches the rows last
                    // passed to setAdapter.
                    ProvincesBean vo = (ProvincesBean) adapter.getList().get(position);
                    liserter.onListSensoryItem(vo);
                }
                break;
            case R.id.type_gv:
                if (liserter != null) {
                    // Type is always 1 here; tapping the third entry, for example, calls
                    // onStartGrid(1, 2).
                    liserter.onStartGrid(1, position);//第二个griview
                }
                break;
            default:
                break;
        }

    }

    /**
     * Relies on bannerLogic, which initViewPage creates, so it can only be called after
     * construction has run initViewPage.
     */
    public void setBannerLogic(List<BannerVo.DataBean> dataBeans) {
        bannerLogic.startBanner(dataBeans, "sensory_contol");
    }

    @Override
    public void onOmliDetails(String id) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_ll:
                // Opens the web screen with the fixed URL passed under the "url" extra, started
                // from the context given to the constructor.
                Intent intent = new Intent();
                intent.setClass(context, WorkWebActivity.class);
                intent.putExtra("url", WebUrl.SDGK_URL);
                context.startActivity(intent);
                break;
        }
    }
}
