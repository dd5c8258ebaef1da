/*
 * Static helpers over the local TaskVo table, using the shared DbUtils instance from
 * DataBaseHelper: read all rows, filter by one column, or delete one row. Both queries turn a null
 * result or a DbException into a new empty list, so callers can iterate without a null check.
 * deleteTask only logs a failure, so the caller cannot tell whether the row was removed.
 */
package com.zenbevia.work.task;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.vo.TaskVo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地任务（离线保存的手卫生观察记录）的查询与删除
 */
public class Tasker {

    /**
     * 本地数据库中的全部任务，按 dbid 升序（最后一条为最新保存的）
     */
    public static List<TaskVo> getAllDbTask() {
        try {
            List<TaskVo> list = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext())
                    .findAll(Selector.from(TaskVo.class).orderBy("dbid"));
            return list == null ? new ArrayList<TaskVo>() : list;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<TaskVo>();
        }
    }

    /**
     * 按字段值查询本地任务
     */
    public static List<TaskVo> findListByKeyValue(String key, String value) {
        try {
            List<TaskVo> list = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext())
                    .findAll(Selector.from(TaskVo.class).where(key, "=", value));
            return list == null ? new ArrayList<TaskVo>() : list;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<TaskVo>();
        }
    }

    /**
     * 删除本地任务
     */
    public static void deleteTask(TaskVo vo) {
        try {
            DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).delete(vo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
