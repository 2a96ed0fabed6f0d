/*
 * Streams a URL into a file path over HttpURLConnection and reports whether the download looks
 * complete.
 */
package com.dorrevik.net;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 说明：下载SDK的动态库
 */
public final class SoDownloader {

    /**
     * @return 应答为200且完整写入文件时返回true
     */
    public boolean download(String url, String path) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength gives -1 when the server sends no length; the check at the end then
            // accepts any byte count.
            long length = connection.getContentLength();
            long written = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(path);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    written += count;
                }
            } finally {
                out.close();
                in.close();
            }
            // For example, a declared length of 8192 with 4096 bytes written returns false, while
            // an unknown length returns true. Any IOException, such as an unreachable host, also
            // returns false.
            return length < 0 || written == length;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
