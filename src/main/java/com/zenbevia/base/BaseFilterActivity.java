package com.zenbevia.base;

/**
 * 带筛选的列表页基类：子类重写 getToolsShort 提供当前工具简称，用于筛选条件
 */
public abstract class BaseFilterActivity extends BaseFragmentActivity {

}
