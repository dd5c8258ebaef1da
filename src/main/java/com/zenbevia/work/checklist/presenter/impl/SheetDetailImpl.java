/*
 * Presenter for the checklist item detail screen. It builds the score choices the view shows for
 * an entry, runs one- or two-page newbie guides and relays server requests. layoutDisplay maps an
 * entry's entryType and evaluation method to one view callback with a fixed option list, then
 * supplies history and evaluation standards. The two score-list methods count down from the entry
 * score in half steps. Requests go through the ChecklistSeverUtils singleton fetched in
 * attachView, show a loading dialog first and name this object as callback, so attachView must
 * precede any request.
 */
package com.zenbevia.work.checklist.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.EntryEvalute;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.ScoreModel;
import com.zenbevia.work.checklist.model.TaskListBean;
import com.zenbevia.work.checklist.presenter.SheetDetailPresenter;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.checklist.view.SheetDetailView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SheetDetailImpl implements SheetDetailPresenter, RequestInterface {

    /**
     * Null between detachView and the next attachView; of the callbacks, only onRequestFail checks
     * for that.
     */
    private SheetDetailView sheetDetailView;

    private ChecklistSeverUtils utils;

    private Controller controller;

    @Override
    public void attachView(SheetDetailView sheetDetailView) {
        this.sheetDetailView = sheetDetailView;
        utils = ChecklistSeverUtils.getInstace();
    }

    @Override
    public void detachView() {
        this.sheetDetailView = null;
    }


    @Override
    public void getmHobbyNameList(IndexEntryInfo dataBean) {

        // Steps down by 0.5 from the entry score, adding negative one-decimal labels, then
        // reverses the list so it runs from 0 to the most negative. For example, score 1.5 gives
        // -1.5, -1.0, -0.5, then an exact 0 adds "0" and stops, and the reversed result is 0,
        // -0.5, -1.0, -1.5. A negative score yields an empty list.
        float range = dataBean.getEntryScore();
        List<String> mHobbyNameList = new ArrayList<>();
        for (double sccore = range; sccore >= 0; sccore -= 0.5) {
            // An exact zero is reached only when the score is a multiple of 0.5, since such values
            // and the 0.5 steps are held exactly.
            if (sccore == 0) {
                mHobbyNameList.add("0");
                break;
            }
            DecimalFormat df = new DecimalFormat("0.0");
            mHobbyNameList.add("-" + df.format(sccore));

            // A score that is not on a half step never hits 0, so "0" is added after the smallest
            // positive label. For example, 1.2 gives -1.2, -0.7, -0.2, 0 before reversal, and the
            // next step goes negative and ends the loop.
            if (sccore < 0.5 && sccore > 0) {
                mHobbyNameList.add("0");
            }
        }
        Collections.reverse(mHobbyNameList);
        // Always passes false as the second argument, while getmHobbyNameNotList forwards its
        // caller's flag.
        sheetDetailView.retrunmHobbyNameList(mHobbyNameList, false);
    }


    @Override
    public void guideNewbie(Activity activity, String tag,int guideType) {

        // guideType 0 shows only the first remark image, 1 only the second, and any other value
        // both in that order. Any exception while building or showing the guide is printed and
        // swallowed.
        try {
            Builder builder = NewbieGuide.with(activity)
                    .setLabel(tag + "");
            if(guideType==0){
                //单张
                builder.addGuidePage(getGuidePage(activity, R.drawable.btmap_remark_one));

            } else if(guideType==1){
                builder.addGuidePage(getGuidePage(activity, R.drawable.btmap_remark_two));

            }else {
                //两种
                builder.addGuidePage(getGuidePage(activity, R.drawable.btmap_remark_one));
                builder.addGuidePage(getGuidePage(activity, R.drawable.btmap_remark_two));

            }
            //显示
            builder.build().show();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Builds one guide page from view_remark showing the given drawable, with 600 ms fades in and
     * out. setFillAfter keeps each animation's end alpha, and the page is set cancelable
     * everywhere.
     */
    private  GuidePage getGuidePage(Context context, int drawable) {
        final Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);
        final Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        return GuidePage.newInstance()
                .setLayoutRes(R.layout.view_remark)
                .setEverywhereCancelable(true)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view) {
                        // Runs after the page layout is inflated and puts the requested drawable
                        // into its imageView.
                        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                        imageView.setImageResource(drawable);
                    }
                })
                .setBackgroundColor(ContextCompat.getColor(context,R.color.testColor))
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation);
    }

    @Override
    public void getmHobbyNameNotList(IndexEntryInfo alkItem, boolean isOne5eight10seventeen7) {

        // Same half-step countdown as getmHobbyNameList; only the flag passed to the view differs.
        float range = alkItem.getEntryScore();
        List<String> mHobbyNameList = new ArrayList<>();
        for (double sccore = range; sccore >= 0; sccore -= 0.5) {
            if (sccore == 0) {
                mHobbyNameList.add("0");
                break;
            }
            DecimalFormat df = new DecimalFormat("0.0");
            mHobbyNameList.add("-" + df.format(sccore));
            if (sccore < 0.5 && sccore > 0) {
                mHobbyNameList.add("0");
            }
        }
        Collections.reverse(mHobbyNameList);
        sheetDetailView.retrunmHobbyNameList(mHobbyNameList, isOne5eight10seventeen7);
    }

    @Override
    public void layoutDisplay(IndexEntryInfo dataBeanIn) {

//数据UI控制
        int evkType = dataBeanIn.getEvaMethod();
        //是否手工录入分类  当entryType=1时界面将作为技术控评检查表（单选检查表）特殊处理
        int entryType = dataBeanIn.getEntryType();
        // entryType 1 overrides the evaluation method. The item is shown as a two-choice list,
        // pass scored 0 and fail scored 1, with the current score and method passed along.
        if (entryType == 1) {
            List<ScoreModel> mmHobbyNameList = new ArrayList<>();
            ScoreModel scoreModelx = new ScoreModel();
            scoreModelx.setName("合格");
            scoreModelx.setScore(0);

            ScoreModel scoreModelx1 = new ScoreModel();
            scoreModelx1.setName("不合格");
            scoreModelx1.setScore(1);

            mmHobbyNameList.add(scoreModelx);
            mmHobbyNameList.add(scoreModelx1);
            sheetDetailView.showEvaMethod7and11and17(mmHobbyNameList, mmHobbyNameList.size(), dataBeanIn.getScore(), dataBeanIn.getEvaMethod());


        } else {
            //按照评分方式确定显示相应的UI控件
            if (evkType == 1 || evkType == 4 || evkType == 15) {
                // Methods 1, 4 and 15 offer no/yes. For 15 the scores are inverted; otherwise no
                // scores 0 and yes scores the entry's full score.
                List<ScoreModel> mmHobbyNameList = new ArrayList<>();
                ScoreModel scoreModel = new ScoreModel();
                scoreModel.setName("否");
                scoreModel.setScore(evkType == 15 ? 1 : 0);  //15的否为1

                ScoreModel scoreModel1 = new ScoreModel();
                scoreModel1.setName("是");
                scoreModel1.setScore(evkType == 15 ? 0 : dataBeanIn.getEntryScore());     // 15的是为0

                mmHobbyNameList.add(scoreModel);
                mmHobbyNameList.add(scoreModel1);
                sheetDetailView.showEvaMethod1(mmHobbyNameList, mmHobbyNameList.size(), dataBeanIn.getScore(), dataBeanIn.getEvaMethod());
            } else if (evkType == 3) {
                // Methods 3 and 10 pass the current and maximum score to their own view calls,
                // with no option list.
                sheetDetailView.showEvaMethod3(dataBeanIn.getScore(), dataBeanIn.getEntryScore());

            } else if (evkType == 10) {
                sheetDetailView.showEvaMethod10(dataBeanIn.getScore(), dataBeanIn.getEntryScore());

            } else if (evkType == 2) {
                // Method 2 is a fixed four-grade scale worth 5, 3, 1 and 0 points, independent of
                // the entry score.
                List<ScoreModel> mmHobbyNameList = new ArrayList<>();

                ScoreModel scoreModel1 = new ScoreModel();
                scoreModel1.setName("A 5分");
                scoreModel1.setScore(5);

                ScoreModel scoreModel2 = new ScoreModel();
                scoreModel2.setName("B 3分");
                scoreModel2.setScore(3);

                ScoreModel scoreModel3 = new ScoreModel();
                scoreModel3.setName("C 1分");
                scoreModel3.setScore(1);

                ScoreModel scoreModel4 = new ScoreModel();
                scoreModel4.setName("D 0分");
                scoreModel4.setScore(0);


                mmHobbyNameList.add(scoreModel1);
                mmHobbyNameList.add(scoreModel2);
                mmHobbyNameList.add(scoreModel3);
                mmHobbyNameList.add(scoreModel4);

                sheetDetailView.showEvaMethod2(mmHobbyNameList, mmHobbyNameList.size(), dataBeanIn.getScore(), dataBeanIn.getEvaMethod());
            } else if (evkType == 5 || evkType == 17) {
                //累加
                sheetDetailView.showEvaMethod5();
            } else if (evkType == 14) {
                //无实施
                sheetDetailView.showEvaMethod14();

            } else {
                //其余评分方式：否 / 是 / 不适用
                List<ScoreModel> mmHobbyNameList = new ArrayList<>();
                // Covers every other method, including 7, 11 and 16: no/yes/not applicable scored
                // 0/1/2. Method 16 swaps the no and yes scores to 1 and 0.
                ScoreModel scoreModel = new ScoreModel();
                scoreModel.setName("否");
                scoreModel.setScore(evkType == 16 ? 1 : 0);

                ScoreModel scoreModel1 = new ScoreModel();
                scoreModel1.setName("是");
                scoreModel1.setScore(evkType == 16 ? 0 : 1);

                ScoreModel scoreModel2 = new ScoreModel();
                scoreModel2.setName("不适用");
                scoreModel2.setScore(2);

                mmHobbyNameList.add(scoreModel);
                mmHobbyNameList.add(scoreModel1);
                mmHobbyNameList.add(scoreModel2);
                sheetDetailView.showEvaMethod7and11and17(mmHobbyNameList, mmHobbyNameList.size(), dataBeanIn.getScore(), dataBeanIn.getEvaMethod());
            }
        }


        // Called with no arguments, and only when the history list is non-null and non-empty.
        if (dataBeanIn.getEntryinfoHisList() != null && !dataBeanIn.getEntryinfoHisList().isEmpty()) {
            sheetDetailView.showEntryinfoHisList();
        }

        // Standards already on the entry are reused. Otherwise they are parsed from the
        // evaluteStadder JSON through GsonUtils and stored back on the entry, so a later call with
        // a non-empty parse result takes this first branch.
        if (!ListUtils.isEmpty(dataBeanIn.getEntryEvaluteList())) {
            sheetDetailView.showStudyList( dataBeanIn.getEntryEvaluteList());
        } else {
//表格评分标准
            List<EntryEvalute> mStudyListResult = GsonUtils.getList(dataBeanIn.getEvaluteStadder(), EntryEvalute.class);
            dataBeanIn.setEntryEvaluteList(mStudyListResult);
            sheetDetailView.showStudyList(mStudyListResult);

        }


    }

    @Override
    public boolean saveItemDetail(IndexEntryInfo dataBean) {
        // Returns whatever uploadAttachments reports for the entry's file list; nothing else on
        // the entry is sent here.
        return utils.uploadAttachments(dataBean.getFileObjList());
    }

    @Override
    public void getIndexBaseResult(TaskListBean taskListBean) {
        // Shows the loading dialog before the request, and the response callbacks below dismiss
        // it.
        sheetDetailView.showDialog();
        utils.getIndexBaseResult(taskListBean.getResultId(),taskListBean.getIndexLibId(),this);
    }


    @Override
    public void submitIndexResultForCache(CtxParamsModel ctxParamsModel) {
        // Same pattern for submitting the cached context parameters.
        sheetDetailView.showDialog();
        utils.submitIndexResultForCache(ctxParamsModel,  this);

    }

    @Override
    public void onRequestSucesss(int requestWhat, JSONObject object) {
        // The dialog is dismissed before the result is forwarded to the view's handler.
        sheetDetailView.dismissDialog();
        sheetDetailView.onRequestSucesss(requestWhat, object);
    }

    @Override
    public void onRequestErro(String res, int requestWhat) {
        sheetDetailView.dismissDialog();
        sheetDetailView.onRequestErro(res, requestWhat);
    }

    @Override
    public void onRequestFail(int requestWhat) {
        // A request that fails after detachView is dropped here; the success and error callbacks
        // have no such check.
        if (sheetDetailView == null) {
            return;
        }
        sheetDetailView.dismissDialog();
        sheetDetailView.onRequestFail(requestWhat);
    }

    /**
     * Caches the tab_item_name TextView found in the given view.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        }
    }
}
