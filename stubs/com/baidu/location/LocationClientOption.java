// Stand-in for Baidu location (com.baidu.location): LocationClientOption, how LocationClient locates.
package com.baidu.location;

/**
 * These options are only stored: LocationClient never reads them, so scanSpan never repeats a fix.
 */
public class LocationClientOption {

    /** 定位间隔(毫秒), 0 为只定位一次 */
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean openGps;
    private String coorType = "gcj02";

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
