package com.zenbevia.utils;

/**
 * 文件分享（下载后发到企业微信或微信）
 */
public class ShareFileDialog {

    /**
     * 选择分享到哪里
     */
    public interface ShareFlieLister {
        /** 分享到企业微信 */
        void shareFileToWWWORK();

        /** 分享到微信 */
        void shareFileToWx();
    }
}
