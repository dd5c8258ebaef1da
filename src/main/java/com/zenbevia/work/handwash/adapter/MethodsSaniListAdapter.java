/*
 * Shows one row per UnstandardResonBean with three choice areas (meeting the standard, not meeting
 * it, unable to measure), stored on each bean as layoutPosition 0, 1 or 2, where -1 means no
 * choice. Clicks change a bean's layoutPosition only while cancheck is true and isComAdded is
 * negative. With isMultiMeasure other than 1, every bean is cleared first, so one row at most
 * holds a choice. After each click, HandSanitizerActivity's continue button is enabled once every
 * row has a choice. getMethodType then maps each choice to the bean's right, wrong or undo value.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.handwash.HandSanitizerActivity;
import com.zenbevia.work.handwash.bean.UnstandardResonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 方法断成绩自定义适配器
 *
 */
public class MethodsSaniListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled by getMethodType and emptied only in ResetAdapter, so each getMethodType call without
     * a reset in between appends to what is already here.
     */
    List<Integer> methodType = new ArrayList<>();
    private int isComAdded = -1;  //大于等于0时不响应点击
    private List<UnstandardResonBean> strItem;
    private LayoutInflater inflater;
    private HandSanitizerActivity activity;
    /**
     * cancheck gates every click handler; needCheck only decides whether a refused click shows the
     * toast, and once needCheck() sets it false nothing shown sets it back.
     */
    boolean cancheck = false, needCheck = true;
    Context context;
    /**
     * With any value other than 1, each click clears all rows before setting its own, so the
     * continue button can only turn on when the list has a single row.
     */
    private int isMultiMeasure;//是否多指征测量 1可以多选  其他不能多选

    public MethodsSaniListAdapter(Context context, int isMultiMeasure, List<UnstandardResonBean> mList) {
        this.inflater = LayoutInflater.from(context);
        // The context must be a HandSanitizerActivity or this cast throws ClassCastException; the
        // activity receives the dialog and continue-button calls.
        this.activity = (HandSanitizerActivity) context;
        this.context = context;
        this.strItem = mList;
        this.isMultiMeasure = isMultiMeasure;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.layout_handsani_method, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    }

    /**
     * All binding happens here when the payload list is empty, as it is after
     * notifyDataSetChanged; binds that carry payloads leave the row as it was.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position, @NonNull List<Object> list) {
        final ViewHolder myholder = (ViewHolder) holder;
        if (list.isEmpty()) {
            final UnstandardResonBean resonBean = strItem.get(position);

            // Splits 263 dp among up to four rows using integer division: 2 items give 131 dp
            // each, 3 give 87 dp, and 6 give 65 dp each, so rows past the fourth need scrolling.
            // An empty list never reaches here, so the divisor is never zero.
            int size = 263 / (strItem.size() <= 4 ? strItem.size() : 4);
            myholder.itemView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, AbViewUtil.dp2Px(context, size)));

            // Any layoutPosition of 2 or more draws the third option as selected; any negative
            // value draws all three unselected.
            if (resonBean.getLayoutPosition() >= 0) {
                if (resonBean.getLayoutPosition() == 0) {
                    myholder.img1.setImageResource(R.drawable.right_sani_slect);
                    myholder.img2.setImageResource(R.drawable.wrong_sani_normal);
                    myholder.img3.setImageResource(R.drawable.no_sani_normal);
                } else if (resonBean.getLayoutPosition() == 1) {//点击不达标时，其他两项成未选中状态
                    myholder.img1.setImageResource(R.drawable.right_sani_normal);
                    myholder.img2.setImageResource(R.drawable.wrong_sani_select);
                    myholder.img3.setImageResource(R.drawable.no_sani_normal);
                } else {
                    myholder.img1.setImageResource(R.drawable.right_sani_normal);
                    myholder.img2.setImageResource(R.drawable.wrong_sani_normal);
                    myholder.img3.setImageResource(R.drawable.no_sani_select);
                }
            } else {
                myholder.img1.setImageResource(R.drawable.right_sani_normal);
                myholder.img2.setImageResource(R.drawable.wrong_sani_normal);
                myholder.img3.setImageResource(R.drawable.no_sani_normal);
            }
            // Listeners are re-attached on each full bind and capture this bind's bean and
            // position, so they stay tied to the row drawn here.
            myholder.mehodLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //大于等于0时不响应点击
                    if (isComAdded >= 0) return;
                    if (cancheck) {
                        if (isMultiMeasure != 1) {//不能多选
                            setALLFalse();
                        }
                        resonBean.setLayoutPosition(0);
                        // A click only ever enables the button; disabling it is left to
                        // setIsCheck.
                        if (allLayPosition())//如果全部选择，则允许提交
                            activity.setContinueBtn(true);
                        notifyDataSetChanged();
                    } else {
                        if (needCheck)
                            ToastUtils.showToast(context, "请先选择指征");
                    }
                }
            });

            myholder.errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //大于等于0时不响应点击
                    if (isComAdded >= 0) return;
                    if (cancheck) {
                        if (isMultiMeasure != 1) {//不能多选
                            setALLFalse();
                        }
                        resonBean.setLayoutPosition(1);
                        //点击不达标时，则弹出选择不达标原因Dialog
                        if(resonBean.getChooseType()!=2) {//等于2的时候不需要选择项
                            activity.showChooseDialog(resonBean.getMeasureName(), position, resonBean.getChildren());
                        }
                        if (allLayPosition())//如果全部选择，则允许提交
                            activity.setContinueBtn(true);
                        notifyDataSetChanged();
                    } else {
                        if (needCheck)
                            ToastUtils.showToast(context, "请先选择指征");
                    }
                }
            });

            myholder.noLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //大于等于0时不响应点击
                    if (isComAdded >= 0) return;
                    if (cancheck) {
                        if (isMultiMeasure != 1) {//不能多选
                            setALLFalse();
                        }
                        resonBean.setLayoutPosition(2);
                        if (allLayPosition())//如果全部选择，则允许提交
                            activity.setContinueBtn(true);
                        notifyDataSetChanged();
                    } else {
                        if (needCheck)
                            ToastUtils.showToast(context, "请先选择指征");
                    }
                }
            });
            // INVISIBLE keeps the third option's space but stops it taking clicks, so a row whose
            // undoVal is null never reaches layoutPosition 2 by a click.
            myholder.noLayout.setVisibility(resonBean.getUndoVal() != null ? View.VISIBLE : View.INVISIBLE);
            myholder.listtext.setText(resonBean.getMeasureName());
        }
    }

    //清除点击状态
    private void setALLFalse() {
        // Clears every bean in the list, including rows that are off screen.
        for (UnstandardResonBean r : strItem) {
            r.setLayoutPosition(-1);
        }
    }

    //判断所有指征是否都选上
    private boolean allLayPosition() {
        // Returns true for an empty list.
        for (UnstandardResonBean r : strItem) {
            if (r.getLayoutPosition() < 0) {//表示未选中
                return false;
            }
        }
        return true;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView listtext;
        public LinearLayout mehodLayout, errorLayout, noLayout, layout;
        public ImageView img1, img2, img3;

        public ViewHolder(View v) {
            super(v);
            listtext = (TextView) v.findViewById(R.id.method_text);
            layout = (LinearLayout) v.findViewById(R.id.layout);
            mehodLayout = (LinearLayout) v.findViewById(R.id.mehod_layout);
            errorLayout = (LinearLayout) v.findViewById(R.id.error_layout);
            noLayout = (LinearLayout) v.findViewById(R.id.no_layout);

            img1 = v.findViewById(R.id.img_dian1);//达标
            img2 = v.findViewById(R.id.img_dian2);//不达标
            img3 = v.findViewById(R.id.img_dian3);//无法测量
        }
    }

    public List<UnstandardResonBean> getStrItem() {
        return strItem;
    }

    /**
     * The adapter keeps the caller's list and writes layoutPosition straight into its beans.
     */
    public void setStrItem(List<UnstandardResonBean> strItem) {
        this.strItem = strItem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return strItem.size();
    }

    /**
     * Only a negative ischeck clears the bean at position; other values just redraw. The continue
     * button is then recomputed both ways: after a dialog cancel on row 2 with ischeck -1, row 2
     * is cleared and the button turns off.
     */
    public void setIsCheck(int ischeck, int position) {
        if (ischeck < 0) {
            strItem.get(position).setLayoutPosition(-1);
        }
        notifyDataSetChanged();

        boolean anim = true;
        for (UnstandardResonBean r : strItem) {
            if (r.getLayoutPosition() < 0) {//表示未选中
                anim = false;
                break;
            }
        }
        activity.setContinueBtn(anim);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Turning checking on only redraws; turning it off also drops every choice through
     * ResetAdapter.
     */
    public void canCheck(boolean cancheck) {
        this.cancheck = cancheck;
        if (cancheck) {
            notifyDataSetChanged();
        } else {
            ResetAdapter();
        }
    }

    public void setIsComAdded(int isComAdded) {
        this.isComAdded = isComAdded;
    }

    /**
     * Sets cancheck without redrawing or clearing, and mutes the refusal toast from then on.
     */
    public void needCheck(boolean canCheck) {
        this.cancheck = canCheck;
        needCheck = false;
    }

    public boolean getCanCheck() {
        return this.cancheck;
    }

    public boolean getNeedCheck() {
        return this.needCheck;
    }


    /**
     * Clears every choice, the collected method values and the checking flag, then redraws.
     */
    public void ResetAdapter() {
        for (UnstandardResonBean r : strItem) {
            r.setLayoutPosition(-1);
        }
        methodType.clear();
        cancheck = false;
        notifyDataSetChanged();
    }

    //获取已选择的指征
    public List<UnstandardResonBean> getUnstandardResonBean() {
        // Returns the adapter's own bean objects in list order, not copies.
        List<UnstandardResonBean> re = new ArrayList<>();
        for (UnstandardResonBean r : strItem) {
            if (r.getLayoutPosition() >= 0) {
                re.add(r);
            }
        }
        return re;
    }

    /**
     * For choices [0, -1, 1] this appends the first bean's rightVal and the third bean's wrongVal,
     * skipping the unchosen row.
     */
    public List<Integer> getMethodType() {
        for (UnstandardResonBean r : strItem) {
            if (r.getLayoutPosition() >= 0) {
                if (r.getLayoutPosition() == 0) {
                    methodType.add(r.getRightVal());
                } else if (r.getLayoutPosition() == 1) {
                    methodType.add(r.getWrongVal());
                } else {
                    methodType.add(r.getUndoVal());
                }
            }
        }
        return methodType;
    }
}
