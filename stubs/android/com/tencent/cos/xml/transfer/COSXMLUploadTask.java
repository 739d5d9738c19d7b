// Stand-in for Tencent COS COSXMLUploadTask: copies one file into the local store on a background thread.
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The outcome goes to the result listener on a background thread. A listener set after the
 * upload has finished still gets it.
 */
public class COSXMLUploadTask {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "cos-upload");
        thread.setDaemon(true);
        return thread;
    });

    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private volatile CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private boolean done;
    private boolean delivered;
    private CosXmlResult result;
    private CosXmlClientException error;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        if (done && !delivered && listener != null) {
            delivered = true;
            WORKERS.execute(() -> deliver(listener));
        }
    }

    void start() {
        WORKERS.execute(this::run);
    }

    private void run() {
        CosXmlResult uploaded = null;
        CosXmlClientException failure = null;
        try {
            File target = service.objectFile(request.bucket, request.cosPath);
            File source = srcPath == null ? null : new File(srcPath);
            if (source == null || !source.isFile()) {
                throw new CosXmlClientException("source file not found: " + srcPath);
            }
            copy(source, target);
            uploaded = new COSXMLUploadTaskResult();
            // This gives a file: URI of the local copy, where the real service returns the
            // object's https address.
            uploaded.accessUrl = Uri.fromFile(target).toString();
        } catch (CosXmlClientException e) {
            failure = e;
        } catch (IOException e) {
            failure = new CosXmlClientException("upload failed: " + e.getMessage());
        }
        CosXmlResultListener listener;
        synchronized (this) {
            result = uploaded;
            error = failure;
            done = true;
            listener = resultListener;
            if (listener == null) return;
            delivered = true;
        }
        deliver(listener);
    }

    private void copy(File source, File target) throws IOException {
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long total = source.length();
        long complete = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                complete += n;
                CosXmlProgressListener listener = progressListener;
                if (listener != null) listener.onProgress(complete, total);
            }
        }
    }

    private void deliver(CosXmlResultListener listener) {
        if (error == null) {
            listener.onSuccess(request, result);
        } else {
            // The service exception is always null here because no server can refuse the request.
            // The real task fills it when COS answers with an error.
            listener.onFail(request, error, null);
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
