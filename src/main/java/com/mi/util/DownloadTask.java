/*
 * Downloads a URL with HttpURLConnection on a background thread, either to a file or into memory,
 * where the bytes are decoded to a string. In file mode, bytes go to a .tmp file next to the
 * target, which lets a later run resume with a Range request, and the file is renamed to the
 * target only on success. The caller sets type, the file path and the listener before start3,
 * which spawns a worker that runs runDownload. The listener gets onStart after connecting, then
 * onProgress once and from a polling thread every second, then onFinish or onError.
 */
package com.mi.util;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class DownloadTask {
    /**
     * These callbacks run on the worker thread, and onProgress also runs on a separate polling
     * thread, so implementations cannot rely on the calling thread.
     */
    public static interface ProgressListener {
        public void onStart(Object tag);

        /**
         * total_len counts bytes already in the temp file plus the remaining Content-Length, and
         * len counts all bytes held so far.
         */
        public void onProgress(Object tag, long total_len, long len);

        public void onError(Object tag, Throwable th);

        public void onFinish(Object tag);
    }

    final public int TYPE_FILE = 0;
    final public int TYPE_MEMORY = 1;

    //访问远程的最大连接时间，以毫秒为单位
    private final int connectTimeout = 20000;


    //读取远程的最大读取时间, 以毫秒为单位
    private final int readTimeout = 60000;

    //下载模式：分为文件和内存两个
    public int type = TYPE_FILE;

    //下载文件的临时后缀名
    private final String tempSuffix = ".tmp";

    // 如果为TYPE_MEMORY时，用来存放下载文件内容
    private String content = null;

    //下载文件的网络路径
    private String url = null;

    //下载文件到本地
    private String filePath = null;

    //回调函数
    private ProgressListener listener = null;

    //文件的总长度
    private long totalLength = -1;

    //已下载的字节数
    private volatile long downloadedLength = 0;

    //作为回调函数参数的自定义标签
    private Object tag = null;

    // 后台线程
    private Thread mThread = null;

    // 标记用户是否取消了下载
    private boolean cancelled = false;

    public Object val = null;
    public Object tag2 = null;

    // 是否使用断点续传
    private boolean resumable = true;

    // 标记下载是否已结束，用于停止进度回调线程
    private volatile boolean finished = false;

    // 请求方法
    private String reqestMethod = "GET";

    // 自定义请求头
    private Object[] reqestHeader = null;

    //--------------方法----开始--------//

    public DownloadTask(String url) {
        this.url = url;
    }

    /**
     * 设置下载文件的本地路径，它会自动创建父目录
     */
    public void setFilePath(String file_path) {
        try {
            // A bare file name has no parent, so getParentFile returns null and the exception is
            // swallowed; the path is still stored.
            String dir = (new File(file_path)).getParentFile().getAbsolutePath();
            (new File(dir)).mkdirs();
        } catch (Exception e) {
        }

        this.filePath = file_path;
    }

    /**
     * 设置回调函数
     */
    public void setListener(ProgressListener p) {
        this.listener = p;
    }

    /**
     * 启动后台下载线程
     */
    private void startWorker() {
        mThread = new Thread() {
            public void run() {
                runDownload();
            }
        };
        mThread.start();
    }

    public void start3() {
        // Only resets the counter, because runDownload sets downloadedLength again from the temp
        // file size, so a file-mode download still resumes.
        downloadedLength = 0;

        startWorker();
    }
    //--------------方法----结束--------//

    /**
     * 下载程序
     */
    private void runDownload() {

        URL urlc = null;
        File tmpFile = null;
        java.net.HttpURLConnection http = null;
        RandomAccessFile rf = null;
        InputStream is = null;

        try {
            // The URL passes through UrlHelper.normalize before it is parsed, and a malformed
            // result throws into the catch, which reports onError.
            String _url = UrlHelper.normalize(url);
            urlc = new URL(_url);

            // 先下载到临时文件路径
            if (type == TYPE_FILE && filePath != null)
                tmpFile = new File(filePath + tempSuffix);

            http = (java.net.HttpURLConnection) urlc.openConnection();
            http.setConnectTimeout(connectTimeout);
            http.setReadTimeout(readTimeout);
            http.setRequestMethod(reqestMethod);

            // 判断是否断点续传
            if (resumable && type == TYPE_FILE && tmpFile != null
                    && tmpFile.length() > 0) {
                // For example, a 1000-byte temp file sends "Range: bytes=1000-" and marks 1000
                // bytes as already done.
                downloadedLength = tmpFile.length();
                http.setRequestProperty("Range", "bytes=" + downloadedLength
                        + "-");
            } else {
                downloadedLength = 0;
            }

            //自定义请求头
            if (reqestHeader != null) {
                // reqestHeader holds alternating name and value entries; an odd length throws past
                // the end of the array and is reported as onError.
                for (int i = 0; i < reqestHeader.length; i += 2) {
                    http.setRequestProperty("" + reqestHeader[i + 0], ""
                            + reqestHeader[i + 1]);
                }
            }

            http.setRequestProperty("Cache-Control", "no-cache");
            http.setRequestProperty("Pragma", "no-cache");
            // Identity encoding keeps Content-Length equal to the bytes read, so totalLength and
            // the Range offsets count the same bytes.
            http.setRequestProperty("Accept-Encoding", "identity"); //禁用gzip压缩

            if (reqestMethod.equalsIgnoreCase("POST")) {
                http.setDoOutput(true);
            }

            http.connect();

            // 如果是断点续传
            if (downloadedLength > 0) {
                // A server that ignores Range replies 200 with the full body, and appending that
                // after the old bytes would corrupt the file, so the download starts over.
                int code = http.getResponseCode();
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    // 不能断点重连时，就重新下载
                    downloadedLength = 0;
                }
            }

            if (listener != null)
                listener.onStart(tag);

            // 不支持断点续传时，新建临时文件
            if (downloadedLength == 0 && tmpFile != null) {
                // Delete and recreate truncates stale partial data when not resuming.
                tmpFile.delete();
                tmpFile.createNewFile();
            }

            // 打开文件对象准备写入
            if (tmpFile != null)
                rf = new RandomAccessFile(tmpFile, "rw");

            // 跳到指定的断点出读写
            if (rf != null)
                rf.seek(downloadedLength);

            // 如果已经被取消了，就退出
            if (cancelled) {
                if (listener != null)
                    listener.onError(tag, new Exception("UserCannelled"));

                return;
            }

            is = http.getInputStream();

            //获取内容长度
            long contentLength = http.getContentLength();
            // With 1000 resumed bytes and a 206 reply of Content-Length 4000, totalLength is 5000;
            // a missing length gives -1.
            totalLength = contentLength < 0 ? -1 : contentLength + downloadedLength;

            //如果长度为负数--服务器未提供内容长度，报错退出
            if (totalLength < 0) {
                if (listener != null)
                    listener.onError(tag, new Exception("error"));
                return;
            }

            byte[] buf = null;

            // 内存模式下缓冲区随读取进度增长，最大为整个内容长度
            if (type == TYPE_MEMORY) {
                // Java array sizes are int, so larger content cannot fit one buffer.
                if (totalLength > Integer.MAX_VALUE) {
                    throw new Exception("error");
                }
                // Start at no more than 16384 bytes and grow only as data arrives.
                buf = new byte[(int) Math.min(totalLength, 16384L)];
            } else {
                buf = new byte[16384];
            }

            if (listener != null) {
                //有可能是从之前的断点处继续下载
                listener.onProgress(tag, totalLength, downloadedLength);
            }
            // A previous run's finally left this true, so it is cleared before the polling thread
            // starts or that thread would exit at once.
            finished = false;
            new Thread() {
                int interval = 1000;

                @Override
                public void run() {
                    // Stops once finished is set, by the normal path or by finally on any exit.
                    while (!finished) {
                        try {
                            Thread.sleep(interval);
                        } catch (Exception e2) {
                        }
                        if (!finished && listener != null) {
                            listener.onProgress(tag, totalLength, downloadedLength);
                        }
                    }
                }
            }.start();

            int offset = 0;
            while (true) {
                // Only in memory mode, once the buffer is full: with totalLength 40000 it grows
                // 16384, then 32768, then min(40000, 65536) = 40000.
                if (rf == null && offset == buf.length && offset < totalLength) {
                    buf = Arrays.copyOf(buf, (int) Math.min(totalLength, buf.length * 2L));
                }
                int len = is.read(buf, offset, buf.length - offset);
                // Ends on end of stream, on reaching totalLength or on cancellation; a full buffer
                // in memory mode asks for 0 bytes, reads 0 and also ends the loop.
                if (len > 0 && downloadedLength < totalLength && !cancelled) {
                    if (rf != null) {
                        //直接写入本地文件
                        rf.write(buf, 0, len);
                        // File mode writes each chunk at once, so the same buffer is reused from
                        // index 0.
                        offset = 0;
                    } else {
                        //写入内存
                        offset += len;
                    }
                    downloadedLength += len;
                } else {
                    break;
                }
            }

            finished = true;

            // 用户取消，退出
            if (cancelled) {
                if (listener != null)
                    listener.onError(tag, new Exception("UserCannelled"));

                return;
            }

            // Checked after the body has been read, so a non-2xx reply that still streamed a body
            // is reported as an error and the temp file is not renamed.
            if (http.getResponseCode() >= 300) {
                if (listener != null)
                    listener.onError(tag, new Exception("error"));

                return;
            }

            // 如果类型是MEMORY，把下载的内容转换成字符串赋给content
            if (type == TYPE_MEMORY)
                content = new String(buf, 0, offset);

            // 关闭rf
            if (rf != null) {
                // Closing before the rename flushes the file and releases its handle, and nulling
                // rf stops finally from closing it a second time.
                rf.close();
                rf = null;
                renameTempFile();
            }

            //下载完成
            if (listener != null) {
                listener.onFinish(tag);
            }
        } catch (Throwable e) {
            // 下载过程出现异常
            if (listener != null)
                listener.onError(tag, e);
        } finally {
            // Set on every exit path so the polling thread always stops.
            finished = true;
            try {
                //关闭文件和输入流
                if (rf != null)
                    rf.close();

                if (is != null)
                    is.close();
            } catch (Exception ee) {
            }
            if (http != null)
                http.disconnect();
        }
    }

    /**
     * 重命名temp文件
     */
    private void renameTempFile() {
        try {
            // An existing target is deleted first, because renameTo may fail when the destination
            // exists.
            File old = new File(filePath);
            if (old.exists()) {
                old.delete();
            }

            File temp = new File(filePath + tempSuffix);
            // The boolean result is not checked, and exceptions are swallowed, so onFinish still
            // follows a failed rename.
            temp.renameTo(old);
        } catch (Exception e) {
        }
    }
}
