/*
 * Stores tool cache entries as BaseCacheVo rows in the shared database, tagged with a mobile
 * number. The two read methods filter by mobile and never return null: a failed or empty lookup
 * gives an empty list or a blank BaseCacheVo.
 */
package com.zenbevia.logic;

import android.content.Context;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.vo.BaseCacheVo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具缓存的数据库读写
 */

public class ToolsCacheUtil {

	public static void saveCache(Context context,int id,String tolsId){
		BaseCacheVo cacheVo=new BaseCacheVo();
		cacheVo.setData(tolsId);
		cacheVo.setStatus(2);
		String mobile= MyAppliaction.getTools().getValue("mobile");
		cacheVo.setMobile(mobile);
		// An id of 0 or below inserts a new row; a positive id overwrites that row with status 2,
		// the given data and the current mobile.
		if(id<=0){
			try {
				DataBaseHelper.getDbUtilsInstance(context).save(cacheVo);
			} catch (DbException e) {
				e.printStackTrace();
			}

		}else{
			cacheVo.setDbid(id);
			try {
				DataBaseHelper.getDbUtilsInstance(context).update(cacheVo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}
	public static void  deletToolsCacheById(Context context,int dbid){
		try {
			// Deletes by dbid alone, without the mobile filter that the read methods apply.
			DataBaseHelper.getDbUtilsInstance(context).delete(BaseCacheVo.class, WhereBuilder.b("dbid","=",dbid));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}





	public static List<BaseCacheVo> getAllCathe(Context context){
		List<BaseCacheVo> baseCacheVoList=null;
		try {
			// Filters by the mobile value from getConstantValue, a different call from the Tools
			// lookup in saveCache, and sorts with the highest dbid first.
			baseCacheVoList=DataBaseHelper.getDbUtilsInstance(context).findAll(Selector.from(BaseCacheVo.class)
					.where(WhereBuilder.b("mobile", "=",MyAppliaction.getConstantValue("mobile")))
					.orderBy("dbid desc,dbid"));
		} catch (DbException e) {
			e.printStackTrace();

		}
			if(baseCacheVoList==null){
				baseCacheVoList=new ArrayList<>();
			}
		return baseCacheVoList;
	}
	public static BaseCacheVo getCatheById(Context context,int id){
		BaseCacheVo cacheVo=null;

		try {
			 cacheVo= (BaseCacheVo) DataBaseHelper.getDbUtilsInstance(context).findFirst(Selector.from(BaseCacheVo.class).where(WhereBuilder.b("mobile", "=",MyAppliaction.getConstantValue("mobile")).and("dbid","=",id)));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(cacheVo==null){
			cacheVo=new BaseCacheVo();
		}
		return cacheVo;
	}
}
