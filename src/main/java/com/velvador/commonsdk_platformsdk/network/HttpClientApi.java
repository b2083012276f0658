/*
 * Uploads one file as a single-part multipart/form-data POST and returns the response body as
 * UTF-8 text. post writes the part header, streams the file through copy, and closes the part with
 * the final boundary. It then checks the status before it reads the answer. A non-2xx status
 * becomes an IOException, and the connection is disconnected on every path, including failures.
 */
package com.velvador.commonsdk_platformsdk.network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClientApi {

    /**
     * 以 multipart/form-data 上传文件，返回服务器的应答
     */
    public static String post(String url, File file) throws IOException {
        // The boundary is the fixed prefix plus the current milliseconds, so it changes with the
        // clock from one upload to the next.
        String boundary = "----velvador" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try {
            OutputStream out = connection.getOutputStream();
            String head = "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            // The closing delimiter starts with CRLF so that the file's last byte is followed by
            // the line break multipart expects. Its two trailing dashes mark the last part.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.close();
            // Integer division keeps only the hundreds digit: 201 / 100 is 2 and passes, while 404
            // / 100 is 4 and throws before any body is read.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("upload failed: HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream response = connection.getInputStream();
            try {
                copy(response, body);
            } finally {
                response.close();
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Neither stream is closed here, so the callers
     * close them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
