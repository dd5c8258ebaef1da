/*
 * Lets the user pick a single moment for one indication. The dialog lists the indication's own
 * moment list and handles a tap there. A tap clears every chosen flag, marks the tapped moment,
 * sets isSelect and closes the dialog. After dismissal the caller checks isSelect and reads the
 * choice from getIndicationBean.
 */
package com.zenbevia.work.handwash.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.adapter.MoumentListAdapter;
import com.zenbevia.work.handwash.bean.IndicationBean;
import com.zenbevia.work.handwash.bean.MomentBean;

import java.util.List;

public class MoumentDialog extends BaseDialog {

  TextView title;

  ListView listView;

  MoumentListAdapter chooseAdapter;

  List<MomentBean> momentBeans;

  boolean isSelect;//是否选择了时刻
  IndicationBean indicationBean; //当前指征

  public MoumentDialog(Context context, IndicationBean indicationBean) {
    super(context);
    this.indicationBean = indicationBean;//当前指征
    // The same list object is handed to the adapter and later changed in the click handler, so the
    // indication itself records the selection.
    this.momentBeans = indicationBean.getMomentList();//指征的手卫生时刻或手消毒时刻
    this.chooseAdapter = new MoumentListAdapter(context, momentBeans);
    this.isSelect = false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_mutichoose);
    listView = (ListView) findView(R.id.dialog_list);
    title = (TextView) findView(R.id.title);

    Button button = (Button) findView(R.id.chooseBtn);

    listView.setAdapter(chooseAdapter);
    title.setText("手卫生具体时刻");
    /*选择时刻*/
    listView.setOnItemClickListener((parent, view, position, id) -> {
      isSelect = true;
      // Clears every flag first, so exactly one moment stays chosen. For moments A, B, C with A
      // chosen, tapping position 2 leaves A false and C true.
      for (MomentBean momentBean : momentBeans) {
        momentBean.setChoosed(false);
      }
      momentBeans.get(position).setChoosed(true);
      dismiss();
    });

    button.setVisibility(View.GONE);//隐藏按钮

    // Closing by an outside touch skips the click handler, so isSelect stays false and the earlier
    // flags are left untouched.
    setCanceledOnTouchOutside(true);//设置点击外部消失

  }

  /*是否选择了时刻*/
  public boolean isSelect() {
    // Turns true on the first list tap and is never reset afterwards.
    return isSelect;
  }


  public IndicationBean getIndicationBean() {
    return indicationBean;
  }

}
