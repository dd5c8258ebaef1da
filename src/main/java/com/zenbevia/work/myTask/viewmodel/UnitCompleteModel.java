/*
 * Pages through per-unit completion counts for one task and can send a reminder notification. The
 * constructor builds the UnitCompleteBean filter from the task id and search tag, adds the tool id
 * only when it is positive, and requests the first page at once. Each page reply goes to loadData
 * as the whole JSON object, and PAGE advances only when a "rows" array is present. The filter bean
 * can be swapped through setUnitCompleteBean before getData requests again.
 */
package com.zenbevia.work.myTask.viewmodel;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.work.myTask.model.ExecuteBean;
import com.zenbevia.work.myTask.model.UnitCompleteBean;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnitCompleteModel implements RequestInterface {
	private DataListener mListener;
	private UnitCompleteBean unitCompleteBean;
	private int PAGE = 1;
	public static final int SUCESS = 272;
	public static final int SEND_SUCESS = 273;
	public static final int DELETE_SUCESS = 275;
	List<ExecuteBean> dataList = new ArrayList<>();
	ToolSeverUtils mUtils;

	public UnitCompleteModel(DataListener mListener, long taskId, long taskToolId,
			int searchTag) {
		this.mListener = mListener;
		this.unitCompleteBean = new UnitCompleteBean();
		unitCompleteBean.setTaskId(taskId);
		unitCompleteBean.setSearchTag(searchTag);
		// A tool id of 0 or less leaves the bean's tool id as the constructor left it.
		if (taskToolId > 0) {
			unitCompleteBean.setTaskToolId(taskToolId);
		}
		mUtils = ToolSeverUtils.getInstace();
		searchPlatformOrCompanyIndexList();
	}

	public int getPAGE() {
		return PAGE;
	}

	public List<ExecuteBean> getDataList() {
		return dataList;
	}

	public void setDataList(List<ExecuteBean> dataList) {
		this.dataList = dataList;
	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject dataObject) {
		mListener.dissmisPro();
		mListener.onRefreshComplete();
		switch (requestCode) {
			case SUCESS:
				if (dataObject.optJSONArray("rows") == null) {
					// A reply without "rows" is passed on as an empty JSONObject, and the page is
					// not advanced.
					mListener.loadData(new JSONObject());
				} else {
					mListener.loadData(dataObject);
					PAGE++;
				}
				break;
			case SEND_SUCESS:
				mListener.showToast(dataObject.optString("msg"));
				break;
			default:
				break;
		}
	}

    public void sendNotifyMsgByParam(long taskId,int handerState,int taskToolId) {
        mListener.showPro();
        // The reply comes back under SEND_SUCESS, whose only effect is a toast of the server's
        // "msg".
        mUtils.sendNotifyMsgByParam(taskId,handerState,taskToolId, null, SEND_SUCESS, this);
    }

	public UnitCompleteBean getUnitCompleteBean() {
		return unitCompleteBean;
	}

	public void setUnitCompleteBean(UnitCompleteBean unitCompleteBean) {
		this.unitCompleteBean = unitCompleteBean;
	}


	/**
	 * Lines up with getKeyArr by index: "全部" pairs with a null Integer, "已完成" with 1 and "未完成"
	 * with 2.
	 */
	public List<Integer> getValueArr()
	{
		List<Integer> valueArr=new ArrayList<>();
		valueArr.add(null);
		valueArr.add(1);
		valueArr.add(2);
		return valueArr;
	}

	public List<String> getKeyArr()
	{
		List<String> keyArr=new ArrayList<>();
		keyArr.add("全部");
		keyArr.add("已完成");
		keyArr.add("未完成");
		return keyArr;
	}

	public void setPAGE(int PAGE) {
		this.PAGE = PAGE;
	}

	@Override
	public void onRequestErro(String errorMsg, int requestType) {
		mListener.dissmisPro();
		mListener.showToast(errorMsg);
		mListener.onRefreshComplete();
	}

	@Override
	public void onRequestFail(int requestType) {
		mListener.dissmisPro();
		mListener.showToast("亲,您的网络不顺畅哦!");
		mListener.onRefreshComplete();
	}

	/**
	 * Sends the same request as the constructor, with the current PAGE and filter bean.
	 */
	public void getData() {
		searchPlatformOrCompanyIndexList();
	}

	public void searchPlatformOrCompanyIndexList() {
		mListener.showPro();
		mUtils.getDeptFinishCountList(SUCESS,
				unitCompleteBean,
				PAGE, this);
	}

	public interface DataListener extends PublicListener {
		void loadData(JSONObject dataObject);

		void nofiell(int postion);

		void onRefreshComplete();

	}

}
