// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.config): general settings (defaults).
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
