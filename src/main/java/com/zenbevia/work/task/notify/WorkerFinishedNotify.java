/*
 * Callback contract for reporting a finished task, a network reset and work completion.
 */
package com.zenbevia.work.task.notify;

import com.zenbevia.vo.TaskVo;

public interface WorkerFinishedNotify {


    void Finshed(TaskVo vo);


    /**
     * 重置网络
     */
    void RefreshNetwork();

    /**
     * 工作完成
     */
    void workFinish();
}
