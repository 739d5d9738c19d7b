/*
 * Opens the system camera, which saves its picture to a fixed file in the app's image folder; when
 * the camera returns, the picture is decoded with ZXing and the text goes back to the caller. The
 * photo field joins the two steps: onCreate sets the file and launches the camera, and
 * onActivityResult reads the same file. decode is static and also works on any image path on its
 * own.
 */
package com.misator.magnolia.util.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.misator.magnolia.util.ToastUtils;
import com.misator.magnolia.util.Utils;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR or bar code: takes a picture with the system camera and decodes the code in it. The
 * text comes back as the "codedContent" extra with RESULT_OK.
 */
public class CaptureActivity extends Activity {

    /**
     * Request code of the camera launch.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Fixed path the camera writes to and decode reads from; set afresh in every onCreate, so it
     * is still known after the activity is recreated.
     */
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity only rebuilds this path and waits for the camera's result instead
        // of launching the camera a second time.
        photo = new File(Utils.getImageFile(), "scan.jpg");
        if (savedInstanceState == null) {
            // Deleting the old picture keeps an earlier scan from being decoded again if the
            // camera writes nothing.
            photo.delete();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera gets a content uri under the authority package name plus ".fileprovider",
            // with read and write grants so it can save into the app's folder.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the camera is cancelled no result is set, so the caller receives RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            String content = decode(photo.getPath());
            if (content == null) {
                // On a failed read the user sees a toast and the caller again receives
                // RESULT_CANCELED.
                ToastUtils.showToast(this, "未识别到二维码");
            } else {
                setResult(RESULT_OK, new Intent().putExtra("codedContent", content));
            }
        }
        // Finishes in every case, so the screen never stays open after the camera.
        finish();
    }

    /**
     * The code text in the picture at path, or null when there is no readable code.
     */
    public static String decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the picture's size is read, filling outWidth and outHeight
        // without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        // Large camera pictures are scaled down to at most 2048 px on the longer side.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Null when the file is missing or is not an image.
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // ARGB pixels, one int per pixel, read row by row with stride w.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing search more thoroughly, which is slower but finds codes in
        // imperfect camera pictures.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // MultiFormatReader tries every format it supports, QR and bar codes alike, and throws
            // NotFoundException when none is found.
            return new MultiFormatReader()
                    .decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints)
                    .getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
