/*
 * Lets the user pick several reasons (RulesVo items) for the measured value at index pos. Each
 * list tap toggles an item's isChoosed flag. Toggling an item whose id converts to 0 also shows or
 * hides a free-text field. The button refills the caller-supplied chooseRules list with the chosen
 * items tagged with pos, resets the flags, notifies the optional listener and closes.
 */
package com.zenbevia.work.handwash.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.RulesVo;
import com.zenbevia.work.handwash.adapter.MutichooseListAdapter;

import java.util.List;

public class MultiChooseDialog extends BaseDialog {

    EditText etReson;//其他原因输入框
    ListView listView;

    MutichooseListAdapter chooseAdapter;

    List<RulesVo> ruleItems2;

    List<RulesVo> chooseRules;//存放选择的item

    int pos;//哪个测量值

    MultiChooseLierter lierter;


    public MultiChooseDialog(Context context, List<RulesVo> ruleItems2, int pos, List<RulesVo> chooseRules) {
        super(context);
        this.ruleItems2 = ruleItems2;
        this.chooseAdapter = new MutichooseListAdapter(context, this.ruleItems2);

        // Kept by reference. The button handler clears and refills this very list, so the caller
        // reads the result from it rather than from a return value.
        this.chooseRules = chooseRules;

        this.pos = pos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mutichoose);
        listView = (ListView) findView(R.id.dialog_list);
        etReson = (EditText) findView(R.id.et_reson);


        Button button = (Button) findView(R.id.chooseBtn);

        listView.setAdapter(chooseAdapter);
        /*选择未达标原因*/
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RulesVo data = ruleItems2.get(position);
            // Toggling means a second tap on the same row unselects it.
            data.setChoosed(!ruleItems2.get(position).isChoosed());
            // Only an item whose id is non-empty and converts to 0 controls etReson: selecting it
            // shows the field, unselecting hides it.
            if (!AbStrUtil.isEmpty(data.getId()) && 0 == AbStrUtil.getNotNullInt(data.getId())) {
                etReson.setVisibility(ruleItems2.get(position).isChoosed() ? View.VISIBLE : View.GONE);
            }

            chooseAdapter.notifyDataSetChanged();
        });

        /*点击选择原因的按钮*/
        button.setOnClickListener(v -> {
            // Cleared first so the list holds only this submission's picks and none from an
            // earlier press.
            chooseRules.clear();
            for (RulesVo rulesVo : ruleItems2) {
                if (rulesVo.isChoosed()) {
                    // A chosen id-0 item with non-empty text is replaced by a new RulesVo holding
                    // that text, id "0" and pdataId pos. For pos 2 and text "torn glove" it gets
                    // name "torn glove" and pdataId "2". With empty text, the original item is
                    // added instead.
                    if (!AbStrUtil.isEmpty(rulesVo.getId()) && 0 == AbStrUtil.getNotNullInt(rulesVo.getId()) && !AbStrUtil.isEmpty(etReson.getText().toString())) {//说明是输入框的输入的没对应的id
                        RulesVo newVo = new RulesVo();
                        newVo.setName(etReson.getText().toString());
                        newVo.setId("0");
                        newVo.setPdataId(pos + "");
                        chooseRules.add(newVo);
                    } else {
                        chooseRules.add(rulesVo);//将item添加进去
                    }
                    // Resetting the flags on ruleItems2 makes a later dialog over the same list
                    // start unselected. Items added at the else branch are these same objects, so
                    // their flag also reads false in chooseRules.
                    rulesVo.setChoosed(false);//将其中的选择状态取消  防止记录上次选择了
                    // Runs after the add; because the added item is this same object, the entry in
                    // chooseRules carries pos too.
                    rulesVo.setPdataId(pos + "");//设置哪个测量值
                }
            }

            // When nothing was chosen, one placeholder with an empty name tagged with pos is
            // added, so the caller still gets an entry for this measured value.
            if (ListUtils.isEmpty(chooseRules)) {//说明没有选择
                RulesVo rulesVo = new RulesVo();
                rulesVo.setName("");
                chooseRules.add(rulesVo);
                rulesVo.setPdataId(pos + "");
            }


            // The listener is optional. If set, it is told to refresh its adapter and then called
            // with false, both before the dialog closes.
            if (null != lierter) {
                lierter.setContinudataAdapter();
                lierter.setContinueBtnAdapter(false);
            }


            dismiss();

        });


    }

    /**
     * Must be set before the button is pressed, or that press notifies no one.
     */
    public void setLierter(MultiChooseLierter lierter) {
        this.lierter = lierter;
    }

    public interface MultiChooseLierter {
        void setContinudataAdapter();

        void setContinueBtnAdapter(boolean isContinue);
    }

}
