// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): YouzanBasicSDKAdapter, the web-view kernel the SDK uses.
package com.youzan.androidsdk;

public abstract class YouzanBasicSDKAdapter {
}
