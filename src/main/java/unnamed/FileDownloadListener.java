package unnamed;

/**
 * Called from the download thread. onNotifyStoped follows every request attempt, so it can arrive
 * before onNotifyfinish.
 */
public interface FileDownloadListener {

    /**
     * 通知下载进度信息
     *
     * @param filename
     *            文件名称
     * @param isFirstTimes
     *            是否首次接受数据
     * @param downloaded
     *            已经完成的进度
     * @param totalLength
     *            文件总长度
     */
    void onNotifyProgress(String filename, boolean isFirstTimes,
            long downloaded, long totalLength);

    /**
     * 通知下载完成
     *
     * @param destdir
     *            下载文件转存目录
     * @param filename
     *            文件名称
     */
    public void onNotifyfinish(String destdir, String filename);

    /**
     * 停止下载
     */
    public void onNotifyStoped();
}
