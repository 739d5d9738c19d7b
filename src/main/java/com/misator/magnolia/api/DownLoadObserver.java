/*
 * Base for download observers: it keeps the subscription and the newest progress, and prints
 * failures. onComplete is left abstract, so each subclass decides what finishing means.
 */
package com.misator.magnolia.api;

import com.misator.magnolia.bean.DownloadInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the progress of one download; downloadInfo holds the latest progress.
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {

    protected Disposable disposable;
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        // Replaced on every report.
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
