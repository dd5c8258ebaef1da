/*
 * Wraps a list of banner entries, each holding image references, a position id, an ad type,
 * outside and internal link fields, a type and a drawable int. Only hrefUrl and drawable have
 * setters, so those two are the only fields that can change on an entry after creation. The data
 * list is null on a new instance.
 */
package com.zenbevia.vo;

import java.util.List;

public class BannerVo {

    private List<DataBean> data;

    public static class DataBean {

        private String fileId;
        private String advertisingImages;
        private int advertisingPositionId;
        private int adType;//2 外链 3 详情
        private String outsideUrl;
        private String hrefUrl;
        private int type;
        private int drawable;

        public String getFileId() {
            return fileId;
        }

        public String getAdvertisingImages() {
            return advertisingImages;
        }

        public int getAdvertisingPositionId() {
            return advertisingPositionId;
        }

        public int getAdType() {
            return adType;
        }

        public String getOutsideUrl() {
            return outsideUrl;
        }

        public String getHrefUrl() {
            return hrefUrl;
        }

        public void setHrefUrl(String hrefUrl) {
            this.hrefUrl = hrefUrl;
        }

        public int getType() {
            return type;
        }

        public int getDrawable() {
            return drawable;
        }

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }
    }

    public List<DataBean> getData() {
        return data;
    }
}
