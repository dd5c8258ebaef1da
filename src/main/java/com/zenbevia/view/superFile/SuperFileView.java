/*
 * Displays a local document inside a FrameLayout by filling it with a TbsReaderView that is
 * created in the constructor and kept in a field. A caller registers an OnGetFilePathListener, and
 * show() passes this view to that listener. displayFile takes the text after the file's last dot
 * as its type and asks the reader whether it can pre-open that type. If it can, the reader opens
 * the file from a Bundle holding the file path and a temp path; if not, the file goes to the
 * listener's onErron. onStopDisplay stops the reader.
 */
package com.zenbevia.view.superFile;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class SuperFileView extends FrameLayout implements TbsReaderView.ReaderCallback {

    /**
     * Set through setOnGetFilePathListener. displayFile's failure branch calls onErron on it
     * without a null check, so it must be set before a file of a type the reader rejects is
     * displayed.
     */
    private OnGetFilePathListener mOnGetFilePathListener;
    private static String TAG = "SuperFileView";
    private TbsReaderView mTbsReaderView;
    private int saveTime = -1;
    /**
     * Kept so displayFile can build a new reader if mTbsReaderView has become null.
     */
    private Context context;

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView mSuperFileView);

        void onErron(File file);
    }


    public SuperFileView(Context context) {
        this(context, null);
    }

    public SuperFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, with null attributes and a style of 0. Each
     * instance therefore starts with exactly one reader child that fills the frame.
     */
    public SuperFileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //构造方法中实例化
        mTbsReaderView = new TbsReaderView(context, this);
        addView(mTbsReaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.context = context;
    }


    public void setOnGetFilePathListener(OnGetFilePathListener mOnGetFilePathListener) {
        this.mOnGetFilePathListener = mOnGetFilePathListener;
    }

    /*
     * 初始化mTbsReaderView
     * */
    private TbsReaderView getTbsReaderView(Context context) {
        return new TbsReaderView(context, this);
    }


    /**
     * A null file, or one whose path string is empty, is only logged. Otherwise the path's
     * extension decides between opening the file and calling the listener's onErron. For example,
     * "/x/report.docx" is pre-opened as "docx".
     */
    public void displayFile(File mFile) {
        if (mFile != null && !TextUtils.isEmpty(mFile.toString())) {


            // A fixed directory under external storage is created when missing. mkdir makes only
            // the last path level, and a failure is logged without stopping the display.
            File file = new File("/storage/emulated/0/Deya");
            if (!file.exists()) {
                Log.d("superFile", "准备创建/storage/emulated/0/Deya！！");
                //不存在，创建一个目录
                if (!file.mkdir()) {
                    Log.e("superFile", "创建/storage/emulated/0/Deya！！！！！");
                }

            }


            Bundle bundle = new Bundle();
            Log.d("superFile", mFile.toString());
            bundle.putString("filePath", mFile.toString());
            // The reader is given the external storage root as its temp path.
            bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
            if (mTbsReaderView == null) {
                mTbsReaderView = getTbsReaderView(context);
            }
            // openFile runs only after preOpen accepts the type, so an unknown or empty extension
            // never reaches it.
            boolean flag = mTbsReaderView.preOpen(getFileType(mFile.toString()), false);
            if (flag) {
                mTbsReaderView.openFile(bundle);
            } else {
                mOnGetFilePathListener.onErron(mFile);
            }
        } else {
            Log.e("superFile", "文件路径无效！");
        }
    }

    /**
     * Returns the text after the last '.', or "" when the input is empty or has no dot. For
     * example, "a/b.tar.gz" gives "gz" and "notes." gives "". A dot that appears only in a
     * directory name is also matched: "/d.v2/readme" gives "v2/readme".
     */
    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            Log.d(TAG, "paramString---->null");
            return str;
        }
        Log.d(TAG, "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            Log.d(TAG, "i <= -1");
            return str;
        }

        str = paramString.substring(i + 1);
        Log.d(TAG, "paramString.substring(i + 1)------>" + str);
        return str;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(SuperFileView.this);
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
        Log.e("superFile", "****************************************************" + integer);
    }

    /**
     * Stops the reader but keeps it as a child, so it can be reused by a later displayFile call.
     */
    public void onStopDisplay() {
        if (mTbsReaderView != null)
            mTbsReaderView.onStop();
    }
}
