/*
 * Serializable attachment with id, display name and media type. FrontEdgeAdapter and
 * GiveOutActivity treat type 1 as an image.
 */
package com.zenbevia.work.myTask.model;

import java.io.Serializable;

public class AttachmentsBean implements Serializable {

    private String mediaId;
    private String mediaName;
    private int mediaType;//1 图片

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public int getMediaType() {
        return mediaType;
    }
}
