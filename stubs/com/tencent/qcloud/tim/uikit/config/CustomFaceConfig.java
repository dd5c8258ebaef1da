// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.config): custom emoji settings (none).
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
