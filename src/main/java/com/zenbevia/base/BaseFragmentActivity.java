package com.zenbevia.base;

/**
 * 带Fragment页面的Activity基类（getSupportFragmentManager 由 AppCompatActivity 提供），
 * 加载框、通用弹框、权限、跳转等与 BaseActivity 相同
 */
public class BaseFragmentActivity extends BaseActivity {

    /**
     * 当前工具简称，工具类页面重写
     */
    public String getToolsShort() {
        return "";
    }
}
