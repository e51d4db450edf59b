/*
 * Downloads a task's URL on its own thread into "<dir>/<fileName>.tmp" through a FileSink.
 * Progress is kept in a sibling ".rbd" file as three longs (downloaded, total, last-modified), so
 * a later instance can resume with an HTTP Range request. The constructor loads that state. run
 * calls fetch, and if fetch reports that the server's file changed, run reopens the writer and
 * fetches once more. After a complete transfer it renames the .tmp file to the final name and
 * notifies the listener. cancel sets a volatile flag that the read loop checks; setListener and
 * setRangeSupported take effect for requests made after they are called.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

public class FileDownloader extends Thread {

    /**
     * 文件下载辅助类
     */
    private FileDownloadListener listener;                                                                         // 下载监听对象
    /**
     * Bytes already written to the .tmp file; it is also the offset given to the writer and to the
     * Range header.
     */
    private long downloaded = 0;                                                                                // 已下载文件长度
    private long totalLength = 0;                                                                               // 下载文件总长度
    private long lastModified = 0;                                                                              // 最后修改日期
    /**
     * True while the server's total length and Last-Modified have not yet been recorded; fetch
     * records them on the first response that has a known length.
     */
    private boolean fresh = true;                                                                               // 是否重新下载
    private boolean rangeSupported = true;                                                                      // 是否支持断点续传
    /**
     * Volatile because cancel runs on another thread while run's read loop polls this flag.
     */
    private volatile boolean stopped;                                                                           // 停止标记
    /**
     * Held as a field so that release can also close it.
     */
    private DataOutputStream output;                                                                            // 下载进度信息输出流
    private FileSink writer;                                                                                    // 下载文件写入
    private Timer timer = new Timer(true);                                                                      //计时器
    /**
     * Stays null when the file name is empty or has no dot, and then no resume state is loaded.
     */
    private File progressFile;                                                                                  // 下载进度文件
    private DownloadTask task;                                                                                  // 下载任务
    private String fileName;                                                                                    // 下载文件名称

    /**
     * 初始化下载文件辅助类
     *
     * @param task 下载任务
     * @throws IOException 异常
     */
    public FileDownloader(DownloadTask task) throws IOException {
        // 设置重新下载标记为true
        fresh = true;

        // 获取下载任务
        this.task = task;

        // 下载文件名称
        this.fileName = this.task.getFileName();

        // 下载文件路径
        String outputFile = this.task.getDirectory() + File.separator + this.task.getFileName();

        // 根据下载文件名称生成对应的进度文件信息
        String url = this.task.getFileName();
        // The name is cut at its last dot, so "report.pdf" gives "<dir>/report.rbd" and "a.b.txt"
        // gives "<dir>/a.b.rbd".
        if (url != null && !"".equals(url)) {
            int lastDotPos = url.lastIndexOf('.');
            if (lastDotPos != -1) {
                String filename = url.substring(0, lastDotPos);
                progressFile = new File(this.task.getDirectory() + File.separator + filename + ".rbd");
            }
        }

        // 存在进度文件并且下载任务的文件没有下载完成则加载下载进度
        if (progressFile != null && progressFile.exists()) {
            loadProgress();
            // Resumes only a known, incomplete total: saved values 400 of 1000 set fresh to false,
            // and the writer below opens at offset 400.
            if (totalLength > 0 && downloaded < totalLength) {
                // 非重新下载
                fresh = false;
            } else {
                // 重新下载需要删除原来的文件数据
                deleteTempFiles();
                // A finished or unknown-length saved state is thrown away together with its files,
                // so the download restarts from byte 0.
                downloaded = 0;
                totalLength = 0;
                lastModified = 0;
            }
        }

        // 初始化下载文件写入对象
        String path = outputFile + ".tmp";
        // May throw IOException from FileSink, which fails the constructor.
        writer = new FileSink(path, downloaded);
    }

    /**
     * 发送http下载请求
     *
     * @return 服务器上的文件已更新、需要重新下载时返回true
     */
    private synchronized boolean fetch() {
        // 标记服务器上的文件是否已更新、需要重新下载
        boolean urlError = false;
        // fetch contacts the server only while the state is fresh or incomplete and not cancelled;
        // otherwise it returns false without a request.
        DebugLog.logDebug("EQSiteFileFetch", "newFetch \u5f00\u59cb\u4e0b\u8f7d");
        // 没有下载完成并且下载没有停止
        if ((this.fresh || downloaded < totalLength) && !stopped) {
            // 获取下载文件的Url
            String url = this.task.getUrl();
            InputStream input = null;
            HttpURLConnection connection = null;

            try {
                // 创建http请求连接
                connection = (HttpURLConnection) new URL(url).openConnection();
                // With downloaded at 400 the header sent is "bytes=400-".
                if (rangeSupported) {
                    // 支持断点续传
                    connection.setRequestProperty("RANGE", "bytes=" + downloaded + "-");
                } else {
                    // 不支持断点续传时请求未压缩的数据
                    connection.setRequestProperty("Accept-Encoding", "identity");
                }

                // 设置连接参数
                connection.setConnectTimeout(10 * 1000);
                // Connect timeout is 10 s and read timeout 30 s, so a stalled read can delay a
                // cancel by up to 30 s.
                connection.setReadTimeout(30 * 1000);

                //连接Http错误时处理
                if (connection.getResponseCode() >= 400) {
                    // Status codes of 400 and above skip the transfer.
                    urlError = false;
                } else {
                    // 获取下载文件总长度
                    long length = getTotalLength(connection);
                    // 获取最后一次修改日期
                    long oldModify;
                    // This is 0 when the server sends no Last-Modified header.
                    oldModify = connection.getLastModified();

                    // 重新下载，则设置下载文件总长度，最后修改日期，和重新下载标志为false；并且将下载进度信息保存到进度文件
                    if (fresh && length > 0) {
                        // The first usable response records total and Last-Modified and saves them
                        // before any body bytes are written.
                        totalLength = length;
                        lastModified = oldModify;
                        fresh = false;

                        // 保存下载进度信息
                        saveProgress();
                    } else {
                        // 非重新下载，并且文件信息有效，判断该下载文件是否已经更新
                        if (((totalLength != 0 && totalLength != length) || (lastModified != 0 && oldModify != lastModified))) {
                            // 删除下载的文件数据
                            deleteTempFiles();
                            // 标记为重新下载
                            fresh = true;
                            // 已下载文件长度设置为0
                            downloaded = 0;
                            // The check treats the file as changed when the new length or
                            // Last-Modified differs from the saved value. On resume, a matching
                            // total comes from Content-Range: "bytes 400-999/1000" gives 1000
                            // again. Without a Content-Range header, the remaining 600 from
                            // Content-Length differs from 1000 and also counts as a change. Once
                            // the temp files are wiped, the true result makes run retry.
                            urlError = true;
                            return urlError;
                        }
                    }

                    // 服务器未返回部分内容时从头写入
                    if (downloaded > 0 && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        // A response other than 206 carries the body from byte 0, so the writer is
                        // reopened at offset 0 and the counter reset rather than appending after
                        // the old bytes.
                        writer.close();
                        downloaded = 0;
                        writer = new FileSink(task.getDirectory() + File.separator + fileName + ".tmp", 0);
                    }
                    // 获取在线文件输入流
                    input = connection.getInputStream();
                    int bufSize = 4096;
                    // 开辟一个缓存区间
                    byte[] data = new byte[4096];
                    int numread;
                    // The loop ends on end of stream, on reaching a known total, or on cancel, and
                    // advances downloaded by what writer.write reports; isfirst is true only for
                    // the first progress call.
                    boolean isfirst = true;
                    // 循环读取数据到缓存区间
                    while ((numread = input.read(data, 0, bufSize)) > 0 && (totalLength <= 0 || downloaded < totalLength) && !stopped) {
                        // 写对应的对象文件
                        downloaded += writer.write(data, 0, numread);
                        // 通知下载进度
                        if (listener != null) {
                            listener.onNotifyProgress(fileName, isfirst, downloaded, totalLength);
                        }

                        isfirst = false;
                    }

                    // 长度未知时以实际读取的长度作为总长度
                    if (totalLength <= 0 && numread < 0 && !stopped) {
                        // With no known length, the byte count becomes the total only after a
                        // clean end of stream, which lets run see the download as complete.
                        totalLength = downloaded;
                    }

                    // 保存下载进度信息
                    saveProgress();
                }
            } catch (IOException e) {
                // 保存下载进度信息
                saveProgress();

                // Progress is saved on any failure, so a later instance can resume from the bytes
                // already written.
                e.printStackTrace();
            } catch (Exception e) {
                // 保存下载进度信息
                saveProgress();

                e.printStackTrace();
            } finally {
                // 关闭输入流
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // 关闭连接
                if (connection != null) {
                    connection.disconnect();
                }

                // 通知下载已经停止
                if (listener != null) {
                    // Runs in finally whenever a request was attempted, including after a full
                    // transfer and after the changed-file early return.
                    listener.onNotifyStoped();
                }
            }
        }
        // False also covers error statuses, exceptions and a skipped request, and run does not
        // retry on these.
        return urlError;
    }

    /**
     * doNothing
     */
    private void doNothing() {
    }

    /**
     * Writes 24 bytes in the order loadProgress reads them; it is synchronized with fetch, which
     * calls it.
     */
    private synchronized void saveProgress() {
        try {
            // 创建一个输出流到下载进度文件
            output = new DataOutputStream(new FileOutputStream(progressFile));
            try {
                // 保存已经下载的长度
                output.writeLong(downloaded);
                // 保存文件总长度
                output.writeLong(totalLength);
                // 保存文件上一次修改的日期
                output.writeLong(lastModified);
            } finally {
                // 关闭输出流
                output.close();
            }
        } catch (IOException e) {
            // Failures are only printed, and the download itself goes on.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A file shorter than 24 bytes raises EOFException, leaving the fields read before it set and
     * the rest unchanged.
     */
    private void loadProgress() {
        try (DataInputStream input = new DataInputStream(new FileInputStream(progressFile))) {
            // 读取已经下载的文件长度
            downloaded = input.readLong();
            // 读取文件总长度
            totalLength = input.readLong();
            // 读取上一次文件修改的日期
            lastModified = input.readLong();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下载文件总长度
     *
     * @param connection http请求对象
     * @return 文件总长度
     */
    public long getTotalLength(HttpURLConnection connection) {
        // 连接为空时返回0
        if (connection == null) {
            return 0;
        }

        // getContentLengthLong returns -1 when the length is unknown.
        long length = 0;
        // 获取文件内容长度
        try {
            length = connection.getContentLengthLong();
            // The scan starts at header index 1 and ends at the first index whose key is null.
            int i = 1;
            // 遍历头信息Head
            while (true) {
                String headerFieldKey;
                headerFieldKey = connection.getHeaderFieldKey(i);
                if (headerFieldKey == null) {
                    break;
                } else {
                    // Head头中包括规则：content-range，说明可以断点续传
                    if ("content-range".equals(headerFieldKey.toLowerCase())) {
                        // 根据content-range 获取Value数据
                        String string = connection.getHeaderField(headerFieldKey);
                        // 判断content-range是断点续传
                        if (string.startsWith("bytes ")) {
                            // 解析数据获取content-range的有效值
                            String[] split = string.split("/");
                            // "bytes 0-99/1000" splits into "bytes 0-99" and "1000", giving a
                            // total of 1000. A total of "*" throws NumberFormatException, and the
                            // Content-Length value is kept.
                            if (split.length >= 2) {
                                // 获取下载文件总长度
                                length = Long.parseLong(split[1].trim());
                            }
                        }
                        // Only the first content-range header is examined; a value not starting
                        // with "bytes " keeps the Content-Length result.
                        break;
                    }
                    i++;
                }
            }
        } catch (NumberFormatException numberformatexception) {
            // The length from Content-Length, or -1, is returned on a parse failure.
            numberformatexception.printStackTrace();
            doNothing();
        } catch (Exception exception) {
            doNothing();
            exception.printStackTrace();
        }
        return length;
    }

    /**
     * 设置停止标记为true，表示停止发送http请求
     */
    public void cancel() {
        DebugLog.logDebug("EQSiteFileFetch", "setStop");
        // fetch sees the flag before it connects and after each read, so it takes effect between
        // chunks.
        stopped = true;
    }

    /**
     * 设置下载监听对象
     *
     * @param listener 下载监听对象
     */
    public void setListener(FileDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否支持断点续传
     *
     * @param isSupport true支持，false不支持
     */
    public void setRangeSupported(boolean isSupport) {
        this.rangeSupported = isSupport;
    }


    /**
     * 删除下载临时文件
     */
    public void deleteTempFiles() {
        try {
            // Waits 100 ms before deleting; an interrupt only shortens the wait.
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
        // 删除进度文件
        if (progressFile != null && progressFile.exists()) {
            progressFile.delete();
        }
        // 删除下载的临时文件
        String path = task.getDirectory() + File.separator + fileName + ".tmp";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 释放相关对象
     */
    public void release() {
        // 关流
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 关流
        if (writer != null) {
            writer.close();
        }
        timer.cancel();
    }

    // 重写方法
    @Override
    public void run() {
        // 开启发送请求；服务器文件已更新时重建临时文件写入对象后再次下载
        if (fetch()) {
            // At most two requests are made: the second fetch's result is ignored, and the writer
            // reopens at downloaded, which the changed-file path has reset to 0.
            try {
                // 下载临时文件路径
                String path = task.getDirectory() + File.separator + fileName + ".tmp";
                // The old writer is closed before a new one opens on the same path.
                writer.close();
                writer = new FileSink(path, downloaded);
                // 重新发起下载
                fetch();
            } catch (IOException e) {
                e.printStackTrace();
                // If reopening fails, run ends without the completion check below.
                return;
            }
        }
        // 当下载完成
        if (totalLength == downloaded && downloaded > 0) {
            // Completion needs a non-zero total equal to downloaded, for example 1000 of 1000; a
            // 0-byte download never reaches this branch.
            DebugLog.logDebug("EQSiteFileFetch", "newFetch \u4e0b\u8f7d\u7ed3\u675f");
            // 关闭写数据对象
            writer.close();
            // 如果进度文件不为空，则删除
            if (progressFile != null) {
                // The progress file is removed so a later instance starts fresh instead of
                // resuming.
                progressFile.delete();
            }
            String absolutePath = task.getDirectory() + File.separator + fileName;
            // 重命名临时文件
            String path = absolutePath + ".tmp";
            File file = new File(path);
            File rename_file = new File(absolutePath);
            if (rename_file.exists()) {
                // An existing file at the final path is deleted before the .tmp file is renamed
                // onto it.
                rename_file.delete();
            }
            file.renameTo(rename_file);
            // 通知下载完成
            if (listener != null) {
                // This comes after onNotifyStoped, which fetch's finally block has already sent.
                listener.onNotifyfinish(task.getDirectory(), fileName);
            }
        } else if (totalLength > downloaded) {
            // 部分下载的情况
        }
    }
}
