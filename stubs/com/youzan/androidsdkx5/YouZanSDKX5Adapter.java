// Stand-in for the Youzan shop SDK (com.youzan.androidsdkx5): YouZanSDKX5Adapter, the X5 web-view kernel choice.
package com.youzan.androidsdkx5;

import com.youzan.androidsdk.YouzanBasicSDKAdapter;

public class YouZanSDKX5Adapter extends YouzanBasicSDKAdapter {
}
