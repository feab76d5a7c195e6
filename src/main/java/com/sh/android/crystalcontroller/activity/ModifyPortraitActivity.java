/*
 * Lets the user pick a new profile picture from the camera or the gallery, crop it to a square and
 * upload it. Camera output and the upload file are both test.png in the image folder. The crop
 * step returns a 150x150 bitmap, which is held in mPhoto and shown in the portrait view. Saving
 * writes mPhoto to test.png and uploads that file on a background thread. On success it stores the
 * returned path as headIcon and keeps a local copy named after it. Results reach the UI through
 * mHandler, which toasts and closes the screen on success.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.dialog.ChangePortraitDialog;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.weiget.CircleImageView;
import com.dranero.general.net.image.ImageDownLoader;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPortraitActivity extends BasicActivity implements View.OnClickListener{
    private CircleImageView mPortrait;
    private TextView mTitle_save;
    private ChangePortraitDialog mDialog;

    /**
     * Request codes for onActivityResult: gallery pick, camera capture, and the crop step that
     * both of them lead into.
     */
    private static final int Pick_FROM_PHOTO = 2;
    private static final int Pick_FROM_CAMERA = 3;
    private static final int TAKE_THE_Pick = 4;

    private Bitmap mPhoto;
    /**
     * Local image folder, the same one dealHeadImage builds its cache path from.
     */
    private String path;
    private LoginRes mLoginRes;
    private View mHeadView;

    /**
     * Built on the main thread as a field of the activity, so handleMessage runs there. A message
     * with what 1 means the upload and profile update succeeded and closes the screen; 2 means the
     * upload or its response failed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            dismissDefaultDialog();
            switch (msg.what) {
                case 1:
                    showToast("保存成功。");
                    finish();
                    break;
                case 2:
                    showToast("网络异常，请重试");
                    dismissDefaultDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_portrait);
        // Created up front because saveFile opens files in this folder without creating parent
        // folders.
        path = Environment.getExternalStorageDirectory().toString() + "/dranero/ShCrystal/image";
        File parent = new File(path);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        setTitle("修改头像");
        initView();
        initListener();
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        headerView=mHeadView;
    }
    private void initView() {
        mHeadView = findViewById(R.id.include_head);
        mPortrait = (CircleImageView) findViewById(R.id.iv_mine_portrait);
        mTitle_save=(TextView)findViewById(R.id.home_title_save);
    }
    private void initListener() {
        mPortrait.setOnClickListener(this);
        mTitle_save.setOnClickListener(this);
    }

    private void initData() {
        mLoginRes = ((CrystalAppliction)getApplication()).getLoginRes();
        dealHeadImage();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_mine_portrait:
                mDialog = new ChangePortraitDialog(this);
                mDialog.setOnSelectClickListener(new DialogListener());
                mDialog.show();
                break;
            case R.id.home_title_save:
                // The file is written before saveHeadimage because the upload reads test.png from
                // disk, not the bitmap.
                if (mPhoto!=null){
                    saveFile(path + "/test.png", mPhoto);
                    saveHeadimage();
                }else{
                    showToast("请选择图片");
                }
                break;
            default:
                break;
        }
    }
    class DialogListener implements ChangePortraitDialog.OnSelectClickListener {
        @Override
        public void selectTackPictrue() {
            // The camera writes the full photo to test.png instead of returning it, which is why
            // onActivityResult rebuilds the URI from that path.
            Intent photo = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            photo.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                    .fromFile(new File(path, "test.png")));
            startActivityForResult(photo, Pick_FROM_CAMERA);

        }
        @Override
        public void selectFromPictrue() {
            Intent i = new Intent(Intent.ACTION_PICK, null);
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            startActivityForResult(i, Pick_FROM_PHOTO);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Gallery results carry the chosen image URI in the intent; a null intent, as from a
            // cancelled pick, is skipped.
            case Pick_FROM_PHOTO:
                if (intent != null) {
                    startPhotoZoom(intent.getData());
                }
                break;
            case Pick_FROM_CAMERA:
                // Only resultCode is checked here, since with EXTRA_OUTPUT the photo is in the
                // file, not in the intent.
                if (resultCode == RESULT_OK) {
                    File tempfile = new File(path + "/test.png");
                    startPhotoZoom(Uri.fromFile(tempfile));
                }
                break;
            case TAKE_THE_Pick:
                if (intent != null) {
                    setPicToView(intent);
                }
                break;
        }
    }
    /**
     * Launches the crop action with a 1:1 aspect and 150x150 output. return-data asks for the
     * bitmap in the result extras under data, which setPicToView reads.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, TAKE_THE_Pick);
    }
    /**
     * Recycles the previous bitmap before replacing it, so repeated picks do not keep old pixel
     * buffers. mDialog is set here because every pick starts from the dialog opened in onClick.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            if (mPhoto!=null){
                mPhoto.recycle();
                mPhoto=null;
            }
            mPhoto = extras.getParcelable("data");
            mPortrait.setImageBitmap(mPhoto);
            mDialog.cancel();
        }
    }
    /**
     * Replaces the file at ph with JPEG data at quality 85, whatever the extension. If the stream
     * cannot be opened, the error is only printed and nothing is written. Flush and close run only
     * when the stream exists.
     */
    private void saveFile(String ph,Bitmap head) {
        File file = new File(ph);
        if(file.exists()){
            file.delete();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            head.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(fOut != null){
            try {
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Runs the upload on a new thread and reports back through mHandler rather than touching views
     * from the callbacks.
     */
    private void saveHeadimage(){
        showDefaultDialog("正在保存头像，请稍后。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ShCcRequestUtils.uploadImages(getApplication(), path+"/test.png", getUserId_2(), new ShVolley.IVolleyRequestlistener() {
                    @Override
                    public void okDate(Object date) {
                        Log.i(TAG, "okDate------------>" + date);
                        String savePath="";
                        try {
                            // The response's body field is the new headIcon path. cutName turns it
                            // into the local file name, so the copy saved here is the same file
                            // dealHeadImage later looks for.
                            JSONObject jsonObject = new JSONObject(date.toString());
                            String body = jsonObject.getString("body");
                            savePath = SingleManInfoActivity.cutName(body);
                            BaseLog.i(TAG,"okDate savePath--->"+path + "/" + savePath);
                            saveFile(path + "/" + savePath, mPhoto);
                            mLoginRes.headIcon = body;
                            ((CrystalAppliction)getApplication()).setLoginRes(mLoginRes);
                            mHandler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                    @Override
                    public void errDate(int errCode, String errMessage) {
                        Log.i(TAG, "errDate------------>" + errMessage + " " + errCode);
                        mHandler.sendEmptyMessage(2);
                    }
                });
            }
        }).start();
    }
    private void dealHeadImage() {
        if (mLoginRes.headIcon != null) {
            // Cache file named by cutName of headIcon; without a headIcon the default drawable is
            // shown instead.
            String filePath = Environment.getExternalStorageDirectory().toString() + "/dranero/ShCrystal/image/" + SingleManInfoActivity.cutName(mLoginRes.headIcon);
            ImageDownLoader loader = ImageDownLoader.getInstance(this);
            loader.showImageForFormat(this, ImageDownLoader.FORMAT_SRC, mPortrait, R.drawable.me_icon250, getURL(mLoginRes.headIcon), filePath, true);
        } else {
            mPortrait.setImageResource(R.drawable.me_icon250);
        }
    }
    /**
     * Joins the request root URL with the relative headIcon, then removes every occurrence of
     * :8080, so a root with that port is used without it.
     */
    private String getURL(String url) {
        String surl = ((CrystalAppliction)getApplication()).getmRequestRootUrl() + url;
        surl = surl.replace(":8080","");
        return surl;
    }
}
