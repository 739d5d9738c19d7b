/*
 * Each download is a cold Observable: on an io thread, a blocking OkHttp call streams the body to
 * a file and emits DownloadInfo reports, which are delivered on the main thread. Subscribing
 * stores the Disposable under the URL and doFinally removes it, so cancel finds only running
 * downloads. Disposing cancels the call through setCancellable.
 */
package com.misator.magnolia.api;

import com.misator.magnolia.bean.DownloadInfo;
import com.misator.magnolia.util.ContextUtils;
import com.misator.magnolia.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into the app's folder under the last segment of its URL, reporting progress
 * on the main thread. A download runs until it completes, fails or is cancelled by its URL.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Disposable> downloads = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(String url, DownLoadObserver observer) {
        Observable.<DownloadInfo>create(emitter -> {
            Call call = client.newCall(new Request.Builder().url(url).build());
            // Disposing cancels the call, so a blocked execute or read throws IOException and the
            // loop stops.
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // Takes the text after the last '/': "a/b/app.apk" saves as app.apk, replacing any
                // file of that name.
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                // OkHttp reports -1 when the length is unknown; the total > 0 checks below cover
                // that.
                long total = response.body().contentLength();
                File file = new File(Utils.getAppRootDir(ContextUtils.getContext()), fileName);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    long shown = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // One report per whole percent, so the main thread is not flooded.
                        long percent = total > 0 ? done * 100 / total : done;
                        // With total 2,000,000, done 25,000 gives percent 1, and nothing more is
                        // sent until it reaches 2. With no length, percent is the byte count, so
                        // nearly every read reports.
                        if (percent != shown) {
                            shown = percent;
                            DownloadInfo info = new DownloadInfo();
                            info.setFileName(fileName);
                            info.setTotal(total > 0 ? total : done);
                            info.setProgress(done);
                            emitter.onNext(info);
                        }
                    }
                }
                emitter.onComplete();
            } catch (IOException e) {
                // tryOnError drops the error once disposed, so a cancelled download ends quietly
                // instead of reaching RxJava's global handler.
                emitter.tryOnError(e);
            }
        })
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(d -> downloads.put(url, d))
                .doFinally(() -> downloads.remove(url))
                .subscribe(observer);
    }

    public void cancel(String url) {
        Disposable disposable = downloads.remove(url);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
