/*
 * Shows Tree nodes in a RecyclerView as one preorder list, where a node's children appear only
 * while the node reports isExpand. getItemCount, getItemViewType and onBindViewHolder each walk
 * mDatas again from the roots. getTotal counts the visible rows. getLevel walks the same order to
 * a position and ends the walk by throwing StopMsgException. The node's getLevel value becomes
 * both the view type and the level passed to the abstract onBindViewHolder.
 */
package com.zenbevia.work.checklist.treerecyclerview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.work.checklist.treerecyclerview.ex.StopMsgException;
import com.zenbevia.work.checklist.treerecyclerview.vo.Tree;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

//树形结构的列表适配器，按节点展开状态把树展平后展示
public abstract class BaseTreeRVAdapter<M extends Tree> extends BaseRVAdapterV2<RecyclerView.ViewHolder, M> {

    public BaseTreeRVAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,int position) {
        // The Observable is subscribed with no scheduler, so the search and the subclass bind run
        // synchronously on the calling thread. onNext fires only when getLevel throws, so a
        // position past the visible rows emits nothing and leaves the holder unbound.
        Observable.create(new ObservableOnSubscribe<StopMsgException>() {
            public void subscribe(ObservableEmitter<StopMsgException> subscriber) throws StopMsgException {
                try {
                    getLevel(position,mDatas,new PosBean());
                }catch (StopMsgException e) {
                    subscriber.onNext(e);
                }
            }
        }).subscribe(new Observer<StopMsgException>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StopMsgException stopException) {
                // The level travels as the exception message, so parsing it here undoes the
                // String.valueOf in getLevel.
                int level = Integer.parseInt(stopException.getMessage());
                Tree t = stopException.getTree();
                onBindViewHolder(level,(M) t,holder);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public abstract void onBindViewHolder(int level, M tree, RecyclerView.ViewHolder holder);

    @Override
    public int getItemViewType(int position) {
        try {
            getLevel(position,mDatas,new PosBean());
        }catch (StopMsgException e) {
            return Integer.parseInt(e.getMessage());
        }
        // A position the walk never reaches falls through to view type 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return getTotal(mDatas);
    }

    /**
     * Counts each node once plus, when it is expanded, every visible row beneath it; a null list
     * counts 0. Example: A expanded with children A1 and A2, then collapsed B, gives 1+2+1 = 4.
     */
    private Integer getTotal(List<M> list) {
        int count = 0;
        int size = list == null?0:list.size();
        for (int i = 0; i < size;i++) {
            Tree t = list.get(i);
            if (t.isExpand()) {
                count += 1;
                count += getTotal(t.getChilds());
            }else {
                count++;
            }
        }
        return count;
    }


    //按展开顺序查找第targetIndex项，找到后抛出携带其层级和节点的异常以结束遍历
    private void getLevel(int targetIndex, List<M> list,PosBean posBean) throws StopMsgException {
        if (list == null) return;
        // The one PosBean keeps counting through nested lists. With the rows above, targetIndex 2
        // visits A (1), A1 (2), A2 (3); 3 equals 2+1, so A2 is thrown. A collapsed node is
        // counted, but its children are skipped.
        for (M item:list) {
            if (item.isExpand()) {
                posBean.setIndex(posBean.getIndex()+1);
                if ((targetIndex+1) == posBean.getIndex())throw new StopMsgException(String.valueOf(item.getLevel())).setTree(item);
                getLevel(targetIndex,item.getChilds(),posBean);
            }else {
                posBean.setIndex(posBean.getIndex()+1);
                if ((targetIndex+1) == posBean.getIndex())throw new StopMsgException(String.valueOf(item.getLevel())).setTree(item);
            }
        }
    }



    /**
     * A mutable counter that all recursive calls share; each lookup starts a fresh one at 0.
     */
    private static class PosBean {
        int index = 0;
        int getIndex() {
            return index;
        }
        void setIndex(int index) {
            this.index = index;
        }
    }
}
