/*
 * Shows a signature pad in a window that sits at the bottom of the screen in portrait and goes
 * fullscreen in landscape, and hands a saved image path back to its caller. onCreate sizes the
 * window for the current orientation, then findViews wires the pad, buttons and checkbox. It
 * restores a retained MyDataObject after a configuration change, or otherwise seeds the checkbox
 * from the isSignCheck extra. Signing and clearing switch the buttons through setUi, and saving
 * writes the bitmap under the public Pictures directory before scanMediaFile returns the file path
 * and checkbox state and finishes.
 */
package com.zenbevia.work.problems_xh;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.sign.utils.MyDataObject;
import com.zenbevia.utils.sign.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

//签名手写板
public class SignActivity extends BaseActivity implements View.OnClickListener{

    private SignaturePad mSignaturePad;
    private Button mClearButton;
    private Button mSaveButton;
    private ImageView ivFullScreen;
    private CheckBox checkBox;
    TextView signaturePadDescription;
    MyDataObject data;
   @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       int orientation = getResources().getConfiguration().orientation;
       setContentView(R.layout.sign_activity);
       // Touching outside the window finishes the activity without calling setResult, so the
       // caller gets the default cancelled result.
       setFinishOnTouchOutside(true);
       if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
           // 横屏
           convertToLandScreen();
       } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
           // 竖屏
           convertToPortScreen();

       }
       // A retained object exists only when the activity is recreated after a configuration
       // change, and it comes from onRetainCustomNonConfigurationInstance; the instanceof test
       // also rules out null.
       if (getLastCustomNonConfigurationInstance() instanceof MyDataObject){
           data = (MyDataObject) getLastCustomNonConfigurationInstance();
       }
       findViews(data);
    }
    private void findViews(MyDataObject myobject){
       mSignaturePad = (SignaturePad) findView(R.id.signature_pad);
       checkBox = (CheckBox) findView(R.id.checkbox);
       signaturePadDescription = (TextView) findView(R.id.signature_pad_description);
       mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
           @Override
           public void onStartSigning() {

           }
           @Override
           public void onSigned() {
               // The first stroke enables Save and Clear and hides the hint text.
               isUi = true;
               setUi(true);
           }
           @Override
           public void onClear() {
               isUi = false;
               setUi(false);
           }
       });
       mClearButton = (Button) findView(R.id.clear_button);
       ivFullScreen = (ImageView)findView(R.id.iv_full_screen);
       mSaveButton = (Button) findView(R.id.save_button);
       mClearButton.setOnClickListener(this);
       ivFullScreen.setOnClickListener(this);
       mSaveButton.setOnClickListener(this);
       // Retained state takes precedence, so the isSignCheck extra only sets the checkbox on the
       // first creation, not after a rotation.
       if (myobject != null){
           mSignaturePad.onLoad(myobject);
           // The buttons follow whether the pad was empty when the snapshot was taken, not whether
           // a bitmap exists.
           setUi(!myobject.ismIsEmpty());
           checkBox.setChecked(myobject.getCheck()==1 ? true:false);
       }else if (getIntent() != null && getIntent().hasExtra("isSignCheck")){
           // Only the value 1 checks the box; 0, the default when the extra is unreadable, or any
           // other number leaves it unchecked.
           int isSignCheck = getIntent().getIntExtra("isSignCheck",0);
           checkBox.setChecked(isSignCheck==1 ? true:false);
       }
    }

    boolean isUi;
    /**
     * Passing true enables both buttons with the sharp_but background and hides the hint. Passing
     * false disables them, restores button_login_nol and shows the hint again.
     */
    private void setUi(boolean isSign){
        mSaveButton.setEnabled(isSign);
        mClearButton.setEnabled(isSign);
        signaturePadDescription.setVisibility(isSign?View.GONE:View.VISIBLE);
        mClearButton.setBackgroundResource(isSign?R.drawable.sharp_but:R.drawable.button_login_nol);
        mSaveButton.setBackgroundResource(isSign?R.drawable.sharp_but:R.drawable.button_login_nol);
    }




    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return collectMyLoadedData(mSignaturePad);
    }
    private Object collectMyLoadedData(SignaturePad signaturePad) {
        // The checkbox is stored as 1 or 0, the same encoding as the isSignCheck extra and the
        // isSynSignatureDefault result.
        MyDataObject data = new MyDataObject(signaturePad.getmSignatureBitmap(), signaturePad.ismIsEmpty());
        data.setCheck(checkBox.isChecked()?1:0);
        return data;
    }
    private void convertToPortScreen() {
        // Portrait mode locks the orientation, then shows a full-width window that wraps its
        // height, is anchored to the bottom, and dims the activity behind it by half.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 取消全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        getWindowManager().getDefaultDisplay();
        LayoutParams params = getWindow().getAttributes();
        //取消全屏显示
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.MATCH_PARENT;
        params.alpha = 1.0f;    //设置透明度
        params.dimAmount=0.5f;     //设置背景黑暗度
        params.gravity=Gravity.BOTTOM;		//设置显示位置
        getWindow().setAttributes(params);

    }
    private void convertToLandScreen() {
        // Landscape mode turns fullscreen on and locks landscape, keeping the same size and dim
        // settings but without bottom gravity. If the rotation recreates the activity, the
        // retained snapshot carries the drawing across.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindowManager().getDefaultDisplay();
        LayoutParams params = getWindow().getAttributes();
        //设置全屏显示
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.MATCH_PARENT;
        params.alpha = 1.0f;    //设置透明度
        params.dimAmount=0.5f;     //设置背景黑暗度
        getWindow().setAttributes(params);
    }
   private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * File.mkdirs also returns false when the directory already exists, so this log line appears
     * on every save after the first one. The File is returned in either case.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // The signature is drawn over a white-filled ARGB_8888 copy so that transparent pixels
        // come out white. It is then compressed as PNG, a lossless format, so Android ignores the
        // quality value of 80.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
        stream.close();
    }
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            // The name comes from the current time in milliseconds, for example
            // Signature_12345.jpg. The method returns true only if writing succeeds; an
            // IOException is printed and the method returns false.
            File photo = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * No media scan happens here. The method puts the path under imgUrl and the checkbox as 1 or 0
     * under isSynSignatureDefault, sets RESULT_OK and finishes, so the calling screen receives the
     * saved file.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent();
       mediaScanIntent.putExtra("imgUrl",photo.getPath());
       mediaScanIntent.putExtra("isSynSignatureDefault",checkBox.isChecked()?1:0);
       setResult(RESULT_OK, mediaScanIntent);
       finish();
    }
    public boolean addSvgSignatureToGallery(String path) {
        boolean result = false;
        try {
            // The given string is written as text into a timestamped .svg file, which then goes
            // back through the same result path as the image.
            File file = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.svg", System.currentTimeMillis()));
            OutputStream stream = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            writer.write(path);
            writer.close();
            stream.flush();
            stream.close();
            scanMediaFile(file);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    public void onClick(View view) {
      int id = view.getId();
      // The pad is wiped here, but this handler does not call setUi to reset the buttons.
      if (id==R.id.clear_button){
          isUi = false;
          mSignaturePad.clear();
      }else if (id==R.id.iv_full_screen){
          // The full-screen icon switches to the other orientation. An undefined orientation does
          // nothing.
          int orientation = getResources().getConfiguration().orientation;
          if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
              // 横屏
              convertToPortScreen();
          } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
              // 竖屏
              convertToLandScreen();

          }

      }else if (id==R.id.save_button){
          // Saving happens only in portrait. In landscape, the first tap just rotates back to
          // portrait, and a second tap on Save performs the save.
          int orientation = getResources().getConfiguration().orientation;
          if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
              // 横屏
              convertToPortScreen();
          } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
              // 竖屏
              boolean jpgwithTimestamp = addJpgSignatureToGallery(mSignaturePad.getSignatureBitmap(true,20));
              if(jpgwithTimestamp){
                  ToastUtils.showToast(this, "保存成功！");
              }else{
                  // This toast shows when the file write throws an IOException.
                  ToastUtils.showToast(this, "您还没有开启权限，需要开启权限才能使用！");
              }
          }
      }
    }
}
