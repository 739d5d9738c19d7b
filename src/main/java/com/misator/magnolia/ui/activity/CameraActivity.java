/*
 * On a fresh start, opens the system camera and points it through a FileProvider content URI at a
 * timestamped jpg under Utils.getImageFile. The File is kept in the saved state, and when the
 * result arrives the screen reports to the static mCallBack and finishes.
 */
package com.misator.magnolia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.misator.magnolia.listener.IUIKitCallBack;
import com.misator.magnolia.util.Utils;

import java.io.File;

/**
 * Chat camera ("camera_type" 257 = picture only): takes one picture with the system camera and hands
 * its file path to mCallBack, or reports an error when the shot is cancelled.
 */
public class CameraActivity extends Activity {

    /**
     * Static, so the caller sets it before launching; if it is null, the result is dropped and the
     * screen still finishes.
     */
    public static IUIKitCallBack mCallBack;

    private static final int REQUEST_CAMERA = 1;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved file is reused, so a late result still refers to the file the
        // camera was told to write.
        photo = savedInstanceState == null
                ? new File(Utils.getImageFile(), "camera_" + System.currentTimeMillis() + ".jpg")
                : (File) savedInstanceState.getSerializable("photo");
        // Only a fresh start opens the camera, so recreation does not launch it a second time.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getUriForFile throws if no provider with this authority is declared or the file lies
            // outside its configured paths.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photo", photo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallBack != null) {
            // A file that is missing despite RESULT_OK also counts as failure and is reported with
            // code -1.
            if (resultCode == RESULT_OK && photo.exists()) {
                mCallBack.onSuccess(photo.getPath());
            } else {
                mCallBack.onError("camera", -1, "取消拍照");
            }
        }
        finish();
    }
}
