// Stand-in for Baidu location (com.baidu.location): BDAbstractLocationListener, told each location LocationClient delivers.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
