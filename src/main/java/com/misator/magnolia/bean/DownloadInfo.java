package com.misator.magnolia.bean;

/**
 * Progress of one download: bytes done of total, and the file name it is saved under.
 */
public class DownloadInfo {

    private long total;
    private long progress;
    private String fileName;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
