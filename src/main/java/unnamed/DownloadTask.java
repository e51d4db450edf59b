/*
 * Holds the URL, target directory and file name for one download; FileDownloader joins the
 * directory and name into its temp and progress file paths and requests the URL.
 */
package unnamed;

public class DownloadTask {

    /**
     * 每一个下载任务生成一个DownloadTask对象
     */
    private String url; // 下载url
    private String fileName; // 下载文件名称，含扩展名，如刷新.TXT
    private String directory; // 存放目录
    private long size = 0;

    public DownloadTask() {
        // The default constructor uses empty strings and a size of 0.
        this("", "", "", 0);
    }

    public DownloadTask(String url, String directory, String fileName,
                        int size_) {
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
        // The int size is widened into the long field.
        this.size = size_;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
