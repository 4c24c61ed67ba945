/*
 * Wraps HttpURLConnection for form, query-string and multipart requests. Every public call builds
 * a URL or a byte body and hands it to send. send opens the connection with fixed timeouts, writes
 * any body as a POST and reads the answer through readBody. Nothing throws to the caller: I/O and
 * encoding errors are logged and become null, as does any status but 200, so callers must treat
 * null as failure.
 */
package com.lanrovia.app.download;

import com.lanrovia.app.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The app's HTTP calls over HttpURLConnection. Each call returns the trimmed body of a 200 answer,
 * or null when the server can't be reached or answers with an error.
 */
public class HttpClient {
    private static final String TAG = HttpClient.class.getName();
    /**
     * Timeouts are in milliseconds: 10 s to connect and 30 s between reads of the answer.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;
    /**
     * Marks the part boundaries in postFile; the parts split correctly only if no field or file
     * content contains this text.
     */
    private static final String BOUNDARY = "----LanroViaFormBoundary";

    /** A form-encoded POST. */
    public static String request(String url, Map<String, String> params) {
        return post(url, params);
    }

    /** A form-encoded POST. */
    public static String post(String url, Map<String, String> params) {
        try {
            return send(url, "application/x-www-form-urlencoded",
                    buildQuery(params).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /** A form-encoded POST of a large value, such as a JSON log. */
    public static String upload(String url, Map<String, String> params) {
        return post(url, params);
    }

    /** A GET with the parameters in the query string. */
    public static String get(String url, Map<String, String> params) {
        if (url == null) {
            return null;
        }
        try {
            String query = buildQuery(params);
            // Joins with '&' when the URL already has a query, so url "/p?x=1" with {a=b} becomes
            // "/p?x=1&a=b". Empty or null params leave the URL unchanged.
            return send(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, null, null);
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /** A multipart POST of the parameters and one file under the field fileField. */
    public static String postFile(String url, Map<String, String> params, String fileField, String filePath) {
        try {
            // The whole body, file included, is buffered in memory, because send streams it with a
            // fixed length that must be known before writing.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text field becomes its own part: a boundary line, a Content-Disposition
                    // header, a blank line, then the value as given.
                    body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                            + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            File file = new File(filePath);
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField
                    + "\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // A missing or unreadable file raises an IOException here, so the call returns null
            // and nothing is sent.
            InputStream in = new FileInputStream(file);
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            return send(url, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray());
        } catch (IOException e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /** The parameters as a URL-encoded query, without a leading '?'. */
    public static String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        // Null or empty params give an empty string. Pairs follow the map's iteration order, so
        // {a="x y", b=null} gives "a=x+y&b=": URLEncoder turns a space into '+', and a null value
        // leaves the key with nothing after '='.
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    query.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        }
        return query.toString();
    }

    /** A POST of the body, or a GET when there is none. */
    private static String send(String url, String contentType, byte[] body) {
        if (url == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            // Without a body the connection keeps its default method, GET, and no Content-Type is
            // set.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                // Fixed-length mode sends a Content-Length of body.length and streams the bytes
                // without buffering them again; writing a different number of bytes raises an
                // IOException.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            // For a GET, reading the status inside readBody is what sends the request.
            return readBody(connection);
        } catch (IOException e) {
            Logger.error(TAG, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        return connection;
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        // Only 200 counts as success. 201, 204, unfollowed redirects and errors all return null
        // after a warning that gives the status and the URL.
        if (status != HttpURLConnection.HTTP_OK) {
            Logger.warn(TAG, "HTTP " + status + " from " + connection.getURL());
            return null;
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(in, body);
            // The body is decoded as UTF-8 whatever charset the server names, then trimmed of
            // leading and trailing whitespace.
            return body.toString("UTF-8").trim();
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1 at the end of the stream; neither stream is
        // closed here.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
