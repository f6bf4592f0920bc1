package com.yc.elefit.download;

/**
 * Events of one DownloadsManager download, on the UI thread.
 */
public interface IDownloadCallbackListener {
    /**
     * statusCode 0: the download has started
     */
    void onStatusChange(String url, long downloadId, int statusCode);

    void onDownloadSizeChange(String url, long downloadId, int downloadedSize, int totalSize, int percent);

    void onDownloadSuccess(String url, long downloadId, String filePath);

    void onDownloadFailure(String url, long downloadId, int errorCode, String errorMessage);
}
