/*
 * Base activity that gathers media for subclasses. Two dialogs route camera, video, gallery and
 * microphone choices, and PictureSelector opens the camera or gallery. onActivityResult sends
 * picked files to AddImgFiles, and camera shots pass through the image editor first. It also
 * offers an area popup whose single or multiple picks reach onAreaChooseSuc as name and id
 * strings, an emoji-rejecting input filter, a handler that shows the submitted-application dialog,
 * and shared Glide options. The images field carries a camera result across two activity results,
 * so the camera result must arrive before the editor result.
 */
package com.zenbevia.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.dialog.AreaChoosePop;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.PhoneUtilsDialog;
import com.zenbevia.dialog.TakePhotoDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.NewDepartVos;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.kareluo.imaging.IMGEditActivity;

/**
 * 选择多媒体文件（图片、视频、录音）
 */
public abstract class BaseAddFileActivity extends BaseFragmentActivity{

    public static final int UPLOAD_SUC = 386;
    public static final int COMPRESS_IMAGE = 23;
    /**
     * Message what handled by baseFileHandler; msg.obj is inserted into the dialog text.
     */
    public static final int KNOW = 0x1024;
    /**
     * Request code for the image editor opened after a camera shot; its result hands on the stored
     * images list.
     */
    public static final int REQ_SELECT_PHOTO1 = 3851;

    public boolean isMuti;
    public void setIsMuti(boolean isMuti) {
        this.isMuti = isMuti;
    }
    protected PhoneUtilsDialog mPhoneUtilsDialog;

    protected TakePhotoDialog bootomSelectDialog;

    /**
     * Hook for the PhoneUtilsDialog choices: 0 for crmea, 1 for recording, and 2 for microphone
     * once audio permission is granted. It is empty here.
     */
    public void onSelect(int type) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first so baseFileHandler exists before anything can post a KNOW message.
        initMyHandler();

        mPhoneUtilsDialog = new PhoneUtilsDialog(this, new MyDialogInterface.PhotoUtilsListener() {
            @Override
            public void crmea() {
                onSelect(0);
            }

            @Override
            public void recording() {
                onSelect(1);
            }

            @Override
            public void microphone() {
                // Asks for RECORD_AUDIO before selecting; on denial or an error nothing is
                // selected and no message is shown.
                rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            onSelect(2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }
        });
        // Both choices keep the dialog's type, which decides video or image and the gallery limit.
        bootomSelectDialog = new TakePhotoDialog(mcontext, new MyDialogInterface.PhotoListener() {
            @Override
            public void takePhoto(int type) {
                takePhotos(type);
            }

            @Override
            public void selectloacl(int type) {
                getloacalimg(type);
            }
        });

        optionsSquare = AbViewUtil.getOptions(R.drawable.not_cfmd);
        options = new RequestOptions()
                .centerCrop()//裁剪方式
                .placeholder(R.color.white)// 图片默认加载时的内容
                .fallback(R.drawable.ic_checkimg)//路径为空时显示的图片，不设置默认用error的图片
                .error(R.drawable.ic_checkimg)//url 格式不对时显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        areaChoosePop = new AreaChoosePop(mcontext, new MyDialogInterface.AreaChoose() {


            @Override
            public void areaChoose(NewDepartVos.DataBean.ChildrenBean childrenBean) {
                // The id becomes a string so single and multiple picks share one callback
                // signature.
                onAreaChooseSuc(childrenBean.getInpatientArea(), "" + childrenBean.getId());

            }

            @Override
            public void areaMutiChoose(List<NewDepartVos.DataBean.ChildrenBean> childrenBeans) {
                String areas = "";
                String areaIds = "";

                // Joins names and ids with commas and no trailing comma. Beans A (id 3) and B (id
                // 7) give "A,B" and "3,7". An empty list gives two empty strings.
                for (int i =0; i<childrenBeans.size(); i++){

                    NewDepartVos.DataBean.ChildrenBean childrenBean = childrenBeans.get(i);

                    if (i == childrenBeans.size() - 1){
                        areas += childrenBean.getInpatientArea();
                        areaIds += childrenBean.getId();
                    }else {
                        areas += childrenBean.getInpatientArea() + ",";
                        areaIds += childrenBean.getId() + ",";
                    }
                }

                onAreaChooseSuc(areas, "" + areaIds);
            }
        });

    }

    /**
     * Subclass hook for the chosen area names and ids; empty by default.
     */
    protected void onAreaChooseSuc(String name, String id) {


    }

    protected void onChooseDepartWithWardLis(NewDepartVos.DataBean.ChildrenBean childrenBean) {


    }

    public AreaChoosePop areaChoosePop;
    public void onChooseArea(List<NewDepartVos.DataBean.ChildrenBean> childrenBean){

        areaChoosePop.setdata(childrenBean);
        areaChoosePop.show();
    }

    public void reset() {
        // Clears the popup's data without hiding it.
        areaChoosePop.setdata(null);
    }

    public void updataResult() {
    }



    public MyHandler baseFileHandler;

    private void initMyHandler() {
        baseFileHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                // Skips the message when the activity held by the handler is gone.
                Activity a = baseFileHandler.mactivity.get();
                if (a == null) return;
                switch (msg.what) {
                    case KNOW:
                        // Passing true gives the dialog the button that leaves this screen.
                        showDialog(BaseAddFileActivity.this, "申请已提交该医院管理员" + msg.obj + "进行审核\n请你耐心等待", true);
                        break;
                }
            }
        };
    }

    public RequestOptions optionsSquare;
    public RequestOptions options;

    /**
     * Rejects a whole insertion if any character in it falls in the pattern's ranges. These are
     * two supplementary-plane blocks written as surrogate pairs, plus the U+2600 to U+27FF block.
     */
    public InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtil.showMessage("不支持输入表情");
                // By the InputFilter contract, an empty string drops the inserted text and null
                // keeps it unchanged.
                return "";
            }
            return null;
        }

    };


    /**
     * Walks the view tree depth-first and gives every EditText the emoji filter. No view is
     * disabled. setFilters replaces any filters already set, such as a length limit.
     */
    public void disableSubControls(ViewGroup viewGroup) {
        int children = viewGroup.getChildCount();
        for (int i = 0; i < children; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableSubControls((ViewGroup) child);
            } else {
                if (child instanceof EditText) {
                    EditText editText = (EditText) child;
                    editText.setFilters(new InputFilter[]{emojiFilter});

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialogs before super.onDestroy keeps them from outliving the activity's
        // window.
        if (bootomSelectDialog != null) {
            bootomSelectDialog.dismiss();
        }
        if (fristDialog != null) fristDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Receives the final media list from gallery picks and from the editor step; empty by default.
     */
    public void AddImgFiles(List<LocalMedia> images) {
    }

    public boolean getdefultState() {
        return false;
    }

    WelcomeInDialog welcomeInDialog;
    /**
     * The left button only dismisses. The right button goes through rightClick so subclasses can
     * change it.
     */
    public void showDialog(String title, String con, String btnStr) {

        showFirstDialog(this, title, con, btnStr, new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {

                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                rightClick();
            }
        });
    }

    protected void rightClick() {
        if (fristDialog != null) fristDialog.dismiss();
    }
    /**
     * With isSuc true, a btn_canel click dismisses the dialog. If the launch intent has h5 set, it
     * posts getuserinfo and finishes with RESULT_OK; otherwise it opens MainActivity. With false
     * the dialog only gets dismiss handling.
     */
    public void showDialog(Context context, String title, boolean isSuc) {
        welcomeInDialog = new WelcomeInDialog(this);
        welcomeInDialog.show();
        welcomeInDialog.setContent(title);
        if (isSuc){
            welcomeInDialog.initListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()){
                        case R.id.btn_canel:
                            welcomeInDialog.dismiss();
                            boolean isH5 = getIntent().getBooleanExtra("h5",false);
                            if (isH5){
                                EventManager.getInstance().notify("","getuserinfo");
                                setResult(Activity.RESULT_OK);
                                finish();
                            }else {
                                StartActivity(context, MainActivity.class);
                            }
                            break;
                    }
                }
            });
        }else {
            welcomeInDialog.initDimiss();
        }
    }

    /**
     * Subclasses must accept a recorded audio file path and its length.
     */
    public abstract void AddRecordFile(String audioPath, double recodTime);

    public void showRecordPopWindow() {
    }

    @Override
    public void showShareDialog(String text, String title, String content, String url, boolean isShowWx) {
        DyShareDialog shareDialog = new DyShareDialog(this, text, title, content, url, isShowWx);
        shareDialog.show();
    }

//  拍照后等待编辑的图片
    List<LocalMedia> images;

    /**
     * Number of images already chosen; subtracted from maxSize for the gallery limit.
     */
    int size;

    //最多可选图片张数
    int maxSize = 8;

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setImageSize(int size) {
        this.size = size;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code, before the switch.
        dismissdialog();
        switch (requestCode) {

            // 相册选择结果
            case 188:
                // Gallery picks go straight to AddImgFiles; a cancel or missing data is ignored.
                if (resultCode == RESULT_OK && null != data) {
                    AddImgFiles(PictureSelector.obtainMultipleResult(data));
                }
                break;
            // 拍照结果，先进入图片编辑
            case 189:
                if (resultCode == RESULT_OK && null != data) {
                    // Kept in the field because the editor's result arrives in a later call that
                    // needs this list.
                    images = PictureSelector.obtainMultipleResult(data);
                    if (ListUtils.isEmpty(images)) {
                        return;
                    }
                    // Only the first item is opened in the editor.
                    LocalMedia media = images.get(0);

                    String path = "";
                    // Picks the path in this order: the edited path, then the cut path if not
                    // compressed, then the compressed path whenever compressed (cut or not), else
                    // the original.
                    if (media.isEditor()) {
                        path = media.getEditorPath();
                    } else if (media.isCut() && !media.isCompressed()) {
                        path = media.getCutPath();
                    } else if ((media.isCompressed() || (media.isCut() && media.isCompressed()))) {
                        path = media.getCompressPath();
                    } else {
                        path = media.getPath();
                    }
                    Intent intent = new Intent(this, IMGEditActivity.class);
                    Uri uri = null;
                    try {
                        uri = Uri.fromFile(new File(path));
                        System.out.println(uri.toString());
                        intent.putExtra("IMAGE_URI", uri);
                        // The save path is the same as the source path.
                        intent.putExtra("IMAGE_SAVE_PATH", path);
                        startActivityForResult(intent, REQ_SELECT_PHOTO1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQ_SELECT_PHOTO1:

                // Hands on the stored list whatever the editor's result code, and ignores the
                // returned intent. If no camera result came first, images is null.
                AddImgFiles(images);
                break;
        }

    }

    /**
     * Type 1 records video of up to 30 seconds and any other type takes a photo. The result comes
     * back as request 189. Exceptions from the library are printed and swallowed.
     */
    public void takePhotos(int type) {
        try {
            PictureSelector.create(this)
                    .openCamera(type == 1 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                    .compress(true)
                    .enablePreviewAudio(true)
                    .rotateEnabled(false)
                    .recordVideoSecond(30)
                    .isZoomAnim(true)
                    .forResult(189);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Type 1 opens videos and other types images. Types 1 and 3 allow one item; others allow
     * maxSize minus size, e.g. 8 - 3 = 5. The limit is not clamped, so size at or over maxSize
     * gives zero or less. Videos must run 3 to 30 seconds.
     */
    public void getloacalimg(int type) {
        PictureSelector.create(this)
                .openGallery(type == 1 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .maxSelectNum(type == 1 || type == 3 ? 1:maxSize - size)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isCamera(false)
                .compress(true)
                .enablePreviewAudio(true)
                .videoMaxSecond(30)
                .videoMinSecond(3)
                .isZoomAnim(true)
                .forResult(188);
    }
}
