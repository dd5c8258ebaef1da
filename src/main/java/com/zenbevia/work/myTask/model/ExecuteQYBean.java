/*
 * One header entry: a title with either text content or an attachment list, depending on which
 * constructor was used.
 */
package com.zenbevia.work.myTask.model;

import java.io.Serializable;
import java.util.List;

/**
 * 任务执行页前言的一项：标题 + 内容，附件项带附件列表
 */
public class ExecuteQYBean implements Serializable {

    private String title;//标题，如 任务时间、任务说明、附件
    private String content;//内容
    private List<AttachmentsBean> attachments;//附件

    /**
     * Leaves attachments null, so FrontEdgeAdapter shows the text.
     */
    public ExecuteQYBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Leaves content null. A non-empty list makes FrontEdgeAdapter show links, while an empty list
     * falls back to the null content.
     */
    public ExecuteQYBean(String title, List<AttachmentsBean> attachments) {
        this.title = title;
        this.attachments = attachments;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }
}
