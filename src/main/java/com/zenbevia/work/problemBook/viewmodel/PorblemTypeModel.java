/*
 * Loads problem-book detail data through ToolSeverUtils and reports it to a DataListener. Three
 * requests share one callback and are told apart by type code. searchMoreData fetches a
 * ProblemTypeData list, getMoreDataByDimensionId fetches children for one entry and stores that
 * entry so the reply can expand it, and searchTableData fetches a paged TableData. The constructor
 * starts a table search at once, so the listener gets showPro during construction. Selection is
 * kept in both selectList and each row's check flag.
 */
package com.zenbevia.work.problemBook.viewmodel;

import android.view.View;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.work.problemBook.bean.ProblemTypeData;
import com.zenbevia.work.problemBook.bean.TableChildren;
import com.zenbevia.work.problemBook.bean.TableData;
import com.zenbevia.work.problemBook.bean.TypeData;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  问题册明细model
 *  
 *
 */
public class PorblemTypeModel implements RequestInterface{

	/**
	 * Type codes passed with each request and matched in onRequestSucesss; 112 is the same value
	 * the landscape model uses for its table search.
	 */
	public static final int SEARCH_MORE_DATA_SUCCE = 110;
	public static final int MORE_DATABY_DIMENSION_SUCCE = 111;
	public static final int SEARCH_TABLE_DATA_SUCCE = 112;
	
	private DataListener mListener;
	ComonFilterVo filterVo ;
	TableData tableData;
	/**
	 * Only the entity from the latest getMoreDataByDimensionId call is held, and the dimension
	 * reply writes its children into whichever entity is held when that reply arrives.
	 */
	ProblemTypeData entity;
	
	int answerSubType;
	
	private ToolSeverUtils mUtils;
	
	/**我的条线*/
	private List<ProblemTypeData> leList;
	boolean isALL;
	/**当前页*/
	int page = 1;
	List<TableChildren> dataList;
	List<TableChildren> selectList;
	
	int searchType;
	private List<String> list;
	
	public PorblemTypeModel(int type, DataListener listener) {
		
		mListener = listener;
		filterVo = new ComonFilterVo();
		
		dataList = new ArrayList<>();
		selectList = new ArrayList<>();
	
		searchType = type;
		
		mUtils = ToolSeverUtils.getInstace();
		
		// This first search runs with answerSubType 0, page 1 and a freshly made filter, because
		// nothing has set them yet.
		searchTableData();
	}

	@Override
	public void onRequestSucesss(int type, JSONObject data) {

		// Progress and refresh end for every reply type, including replies that carry no data.
		mListener.dissmisPro();
		mListener.onRefreshComplete();
		switch (type) {
		case SEARCH_MORE_DATA_SUCCE:
			
			if(data.optJSONArray("data") == null){
				break;
			}
			leList = GsonUtils.getList(data.optJSONArray("data").toString(), ProblemTypeData.class);
			mListener.loadData(leList);
			break;
		case MORE_DATABY_DIMENSION_SUCCE:
			
			
			if(data.optJSONArray("data") == null){
				break;
			}
			List<TypeData> tData = GsonUtils.getList(data.optJSONArray("data").toString(), TypeData.class);
			
			// The entity is marked open and given its children before notiflly, so the listener
			// redraws it expanded.
			entity.setOpen(true);
			entity.setChildren(tData);
			mListener.notiflly();
				break;
			
		case SEARCH_TABLE_DATA_SUCCE:
			
			if(data.optJSONObject("data") == null){
				break;
			}
			tableData  = GsonUtils.JsonToObject(data.optJSONObject("data").toString(), TableData.class);


			mListener.loadDataTable(tableData);
			// Only table replies advance page; list and dimension replies leave it unchanged.
			page++;
			break;
		}
	}

	public void searchTableData(){
		mListener.showPro();
		mUtils.searchTableData(searchType, answerSubType, filterVo, page, SEARCH_TABLE_DATA_SUCCE, this);
	}
	


	public boolean isALL() {
		return isALL;
	}
	public int getAnswerSubType() {
		return answerSubType;
	}
	public void setAnswerSubType(int answerSubType) {
		this.answerSubType = answerSubType;
	}
	
	/**
	 * Unlike the landscape model, every row is included, the first one as well. With all true, a
	 * row missing from selectList is checked and added; with all false, a selected row is
	 * unchecked and removed. Rows already in the wanted state are left alone.
	 */
	public void setALL(boolean all) {
		isALL = all;
		
		for (TableChildren type : dataList) {//设置选中
			
			if(isALL && selectList.indexOf(type) == -1){
				type.setCheck(true);
				selectList.add(type);
			}else if(!isALL && selectList.indexOf(type) != -1){
				type.setCheck(false);
				selectList.remove(type);
			}
				
		}
		
		
	}
	/**
	 * Nothing checks for duplicates, so checking the same row twice adds it twice.
	 */
	public void selectOne(TableChildren entity, boolean checked){
		entity.setCheck(checked);
		
		if(checked){
			selectList.add(entity);
		}else{
			selectList.remove(entity);
		}
		
	}
	public List<TableChildren> getSelectList() {
		return selectList;
	}

	public TableData getTableData() {
		return tableData;
	}


	public List<ProblemTypeData> getLeList() {
		return leList;
	}

	public List<TableChildren> getDataList() {
		return dataList;
	}


	public void setDataList(List<TableChildren> dataList) {
		this.dataList = dataList;
	}

	public void setPage(int page) {
		this.page = page;
	}
	public void setLeList(List<ProblemTypeData> leList) {
		this.leList = leList;
	}

	public void setTableData(TableData tableData) {
		this.tableData = tableData;
	}

	public void searchMoreData(){
		mListener.showPro();
		mUtils.searchMoreData(searchType, filterVo, SEARCH_MORE_DATA_SUCCE, this);
	}
	
	public void getMoreDataByDimensionId(ProblemTypeData entity){
		mListener.showPro();
		this.entity = entity;
		mUtils.getMoreDataByDimensionId(searchType, entity.getDimensionId(), filterVo, MORE_DATABY_DIMENSION_SUCCE, this);
	}
	
	
	
	public int getPage() {
		return page;
	}

	public interface DataListener extends PublicListener{
			
		/**获取数据*/
		void loadData(List<ProblemTypeData> data);
		
		void onRefreshComplete();
		
		void notiflly();
		
		void loadDataTable(TableData tableData);
	}

	@Override
	public void onRequestErro(String msg, int requestType) {
		// Errors go through the listener's showToast because this model holds no Context.
		mListener.dissmisPro();
		mListener.showToast(msg);
		mListener.onRefreshComplete();
	}

	@Override
	public void onRequestFail(int requtesType) {
		mListener.dissmisPro();
		mListener.showToast("亲,您的网络不顺畅哦!");
		mListener.onRefreshComplete();
	}

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	public void onClickLisnter(View v) {
	}

}
