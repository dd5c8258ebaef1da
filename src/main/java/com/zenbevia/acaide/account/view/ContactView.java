package com.zenbevia.acaide.account.view;

import com.zenbevia.vo.MyContactsVo;
import com.zenbevia.work.checklist.view.BaseView;

/****
 * 展示
 */

public interface ContactView extends BaseView<MyContactsVo> {

}
