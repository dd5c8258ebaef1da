// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): SDK settings handed to TUIKit's configs.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
