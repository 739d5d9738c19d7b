// Stand-in for Tencent IM V2TIMImageElem: an image message's picture in original, thumbnail and large sizes.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class V2TIMImageElem extends V2TIMElem {

    private static final int TYPE_ORIGIN = 0;
    private static final int TYPE_THUMB = 1;
    private static final int TYPE_LARGE = 2;
    /** Longest side of the thumbnail and of the large picture, in pixels. */
    private static final int THUMB_SIDE = 198;
    private static final int LARGE_SIDE = 720;

    final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public synchronized List<V2TIMImage> getImageList() {
        return new ArrayList<>(imageList);
    }

    /** Fills in the three sizes from the file, as sending does; false when the file is unreadable. */
    synchronized boolean prepare() {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || !file.canRead()) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        String uuid = UUID.randomUUID().toString();
        imageList.clear();
        imageList.add(new V2TIMImage(TYPE_ORIGIN, uuid, file, bounds.outWidth, bounds.outHeight, 0));
        // The thumbnail and large entries point at the original file and only report scaled sizes.
        // Their URL, byte size and download therefore give the full picture, unlike the real SDK,
        // which serves separate scaled copies.
        imageList.add(new V2TIMImage(TYPE_THUMB, uuid, file, bounds.outWidth, bounds.outHeight, THUMB_SIDE));
        imageList.add(new V2TIMImage(TYPE_LARGE, uuid, file, bounds.outWidth, bounds.outHeight, LARGE_SIDE));
        return true;
    }

    public static class V2TIMImage {
        private final int type;
        private final String uuid;
        private final File file;
        private final int width;
        private final int height;

        /** maxSide 0 keeps the original size; otherwise the picture is scaled down to fit it. */
        V2TIMImage(int type, String uuid, File file, int width, int height, int maxSide) {
            this.type = type;
            this.uuid = uuid + "_" + type;
            this.file = file;
            int longest = Math.max(width, height);
            float scale = maxSide > 0 && longest > maxSide ? (float) maxSide / longest : 1f;
            this.width = Math.round(width * scale);
            this.height = Math.round(height * scale);
        }

        public int getType() {
            return type;
        }

        public String getUUID() {
            return uuid;
        }

        /**
         * This is a file: URI on this device, not the server address the real SDK returns.
         */
        public String getUrl() {
            return Uri.fromFile(file).toString();
        }

        public int getSize() {
            return (int) file.length();
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /** Copies the picture to path off the main thread and answers on the main thread. */
        public void downloadImage(final String path, final V2TIMDownloadCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(path)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    new File(path).delete();
                    main.post(() -> callback.onError(V2TIMMessageManager.ERR_FILE, "download failed: " + e.getMessage()));
                    return;
                }
                main.post(callback::onSuccess);
            }, "im-download").start();
        }
    }
}
