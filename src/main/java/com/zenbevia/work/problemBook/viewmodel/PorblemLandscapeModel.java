/*
 * Holds the state behind a landscape problem-book table: the filter, the page to request next, the
 * loaded rows and the rows the user has ticked. searchTableData shows progress and asks
 * ToolSeverUtils for one page, using searchType, dimensionId, filterVo and page, with this object
 * as the callback. onRequestSucesss parses the reply's "data" object into TableData, passes it to
 * the listener and advances page. The selection methods keep each row's check flag in step with
 * selectList, and leave the first row of dataList out of select-all. getTableDataBean copies the
 * current filter into a summary bean.
 */
package com.zenbevia.work.problemBook.viewmodel;

import android.content.Context;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.problemBook.bean.TableChildren;
import com.zenbevia.work.problemBook.bean.TableData;
import com.zenbevia.work.problemBook.bean.TableDataBean;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题册看板横屏详情 model
 *
 */
public class PorblemLandscapeModel implements RequestInterface{

	/**
	 * Request type code sent with the table search and checked in onRequestSucesss to recognise
	 * its reply.
	 */
	public static final int SEARCH_TABLE_DATA_SUCCE = 112;

	private DataListener mListener;
	ComonFilterVo filterVo;
	TableData tableData;
	List<TableChildren> dataList;
	Tools tools;
	int dimensionId;
	List<TableChildren> selectList;
	private ToolSeverUtils mUtils;
	/**当前页*/
	int page = 1;
	private Context mContext;
	int searchType;
	public PorblemLandscapeModel(Context context, ComonFilterVo filterVo, List<TableChildren> sLsit, int dimensionId, int ansewSubType, DataListener listener) {
		
		mListener = listener;
		this.filterVo = filterVo;
		dataList = new ArrayList<>();
		tools = MyAppliaction.getTools();
		// A null or empty list becomes a new list, so selectList is never null; a non-empty list
		// is kept by reference, so later adds and removes change the caller's list.
		if(ListUtils.isEmpty(sLsit)){
			selectList = new ArrayList<>();
		}else{
			selectList = sLsit;
		}
		this.dimensionId = dimensionId;
		this.searchType = ansewSubType;
		
		mUtils = ToolSeverUtils.getInstace();
		mContext = context;
	}
	

	public ComonFilterVo getFilterVo() {
		return filterVo;
	}
	

	@Override
	public void onRequestSucesss(int type, JSONObject data) {

		// Progress and refresh end before the type check, so they stop even for other request
		// types or a reply without a "data" object.
		mListener.dissmisPro();
		mListener.onRefreshComplete();
		
		if(type == SEARCH_TABLE_DATA_SUCCE && data.optJSONObject("data") != null){
			
			tableData  = GsonUtils.JsonToObject(data.optJSONObject("data").toString(), TableData.class);


			mListener.loadDataTable(tableData);
			
			// page advances only after a parsed table reply, so an error or failure leaves it
			// unchanged and the next searchTableData asks for the same page; starting at 1, one
			// success makes it 2.
			page++;
		}
	}



	public void setFilterVo(ComonFilterVo sortParames) {
		filterVo = sortParames;
	}

	/**
	 * Nothing checks for duplicates: selecting the same entity twice adds it twice, and remove
	 * drops only the first copy.
	 */
	public void selectOne(TableChildren entity, boolean checked){
		entity.setCheck(checked);

		if(checked){
			selectList.add(entity);
		}else{
			selectList.remove(entity);
		}

	}
	public int getDimensionId() {
		return dimensionId;
	}
	public void setDimensionId(int dimensionId) {
		this.dimensionId = dimensionId;
	}
	/**
	 * The loop skips index 0 and returns false at the first unchecked row after it. Rows
	 * [unchecked, checked, checked] give true, while [checked, unchecked] give false. An empty or
	 * one-row list gives true.
	 */
	public boolean selectAll() {

		int i = 0;
		for(TableChildren ent : dataList){
			if(!ent.isCheck() && i != 0)
				return false;
			i++;
		}
		return true;

	}

	public List<TableChildren> getSelectList() {
		return selectList;
	}

	public List<TableChildren> getDataList() {
		return dataList;
	}

	public void setDataList(List<TableChildren> dataList) {
		this.dataList = dataList;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public TableData getTableData() {
		return tableData;
	}

	public void setTableData(TableData tableData) {
		this.tableData = tableData;
	}

	public void searchTableData(){
		mListener.showPro();

		mUtils.searchTableData(searchType, dimensionId, filterVo, page, SEARCH_TABLE_DATA_SUCCE, this);
	}
	
	public void setSearchType(int ansowSubType) {
		this.searchType = ansowSubType;
	}

	@Override
	public void onRequestErro(String msg, int requestType) {
		mListener.dissmisPro();
		mListener.onRefreshComplete();
		ToastUtils.showToast(mContext, msg);
	}

	@Override
	public void onRequestFail(int requtesType) {
		mListener.dissmisPro();
		mListener.onRefreshComplete();
		ToastUtils.showToast(mContext, "亲,您的网络不顺畅哦!");
	}

	/**
	 * Sets every row except the first to check. The indexOf guards keep rows from being added
	 * twice and skip removing rows that are absent.
	 */
	public void selectData(boolean check) {
		
		int i = 0;
		for(TableChildren ent : dataList){
			if(i != 0){
				ent.setCheck(check);
				if(check){
					if(selectList.indexOf(ent) == -1)
						selectList.add(ent);
				}else{
					if(selectList.indexOf(ent) >= 0)
						selectList.remove(ent);
				}
				
			}
			i++;
		}
	}
	

	
	/**
	 * The parameter shadows the field, so this.selectList is the reference list. Each given row is
	 * marked checked only if it is found there, and the given list itself is only read.
	 */
	public void selectList(List<TableChildren> selectList) {

		for(TableChildren ent : selectList){
			ent.setCheck(this.selectList.indexOf(ent) >= 0);
		}
		
		
	}



	/**
	 * After the new selection is stored, the dataList rows are re-marked so their check flags
	 * match it.
	 */
	public void setSelectList(List<TableChildren> selectList) {
		this.selectList = selectList;
		selectList(dataList);
	}

	/**
	 * Sends a record request with request type 5, using the user and hospital values read from
	 * tools. The reply reaches onRequestSucesss, which only ends progress and refresh because 5 is
	 * not the table code.
	 */
	public void experience() {
		mListener.showPro();
		JSONObject jData = new JSONObject();

		try {
			jData.put("userId", tools.getValue("user_id"));
			jData.put("comId", tools.getValue("hospital"));
			jData.put("applicationEvent", 48);
			jData.put("applicationChannel", 1);


			MainBizImpl.getInstance().onComomReq(this, 5, jData, "user/addApplicationRecord");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs a non-null filterVo. Time bounds are always copied. The tool type, answer type and
	 * subtype names, index-library names and ward entries are each set only when present in the
	 * filter.
	 */
	public TableDataBean getTableDataBean(){

		TableDataBean obj = new TableDataBean(filterVo.getBeginTimeStr(), filterVo.getEndTimeStr());

		/*****工具*****/
		if(filterVo.getToolsType() != null){
			List<Integer> list = new ArrayList<>();
			list.add(filterVo.getToolsType());
			obj.setToolsTypeList(list);
		}

		/*****分型*****/
		if(!ListUtils.isEmpty(filterVo.getAnswerTypeList())){
			List<TableDataBean.AnswerSubBean> list = new ArrayList<>();


			for(JobListVo ent : filterVo.getAnswerTypeList()){
				list.add(new TableDataBean.AnswerSubBean(ent.getAnswerTypeName(), ent.getAnswerSubTypeName()));
			}
			obj.setAnswerSubList(list);
		}
		/*****指标库*****/
		if(!ListUtils.isEmpty(filterVo.getIndexLibId())){

			List<TableDataBean.IndexLibBean> list = new ArrayList<>();

			for(ToolBean ent : filterVo.getIndexLibId()){
				list.add(new TableDataBean.IndexLibBean(ent.getIndexLibName()));
			}
			obj.setIndexLibList(list);
		}
		/*****病区*****/
		if(filterVo.getMaps() != null && filterVo.getMaps().size() > 0){

			List<TableDataBean.WardBean> list = new ArrayList<>();

			// Ward lists from every map value are flattened into one list, in the map's iteration
			// order.
			Iterator<List<ChrangeTwoChildren>> iterator = filterVo.getMaps().values().iterator();
			while(iterator.hasNext()){
				for(ChrangeTwoChildren child : iterator.next()){
					list.add(new TableDataBean.WardBean(child.getBranchName(), child.getQuickName(), child.getDeptName(), child.getUnitName()));
				}
			}
			obj.setWardList(list);
		}

		return obj;
	}
	
	/**
	 * Callbacks the model drives: progress from PublicListener, end of refresh, and delivery of a
	 * loaded table.
	 */
	public interface DataListener extends PublicListener{

		void onRefreshComplete();

		void loadDataTable(TableData tableData);

		public void dismiss();
	}

}
