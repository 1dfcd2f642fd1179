/*
 * Sends form-encoded POSTs and GETs over HttpURLConnection from one shared instance. Addresses
 * without an http or https scheme are resolved against the server_url string resource, and every
 * call ends in request, which blocks the calling thread and returns the UTF-8 reply text or null.
 */
package com.example.utils;

import com.example.xjw.R;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 网络请求：服务器地址取自 server_url，请求在后台线程同步执行，失败返回 null
 */
public class MyNetClient {

    private static MyNetClient instance = new MyNetClient();

    public static MyNetClient getInstance() {
        return instance;
    }

    public String doPost(String url, List<NameValuePair> params) {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : params) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Names and values are URL-encoded in UTF-8; a null value yields just "name=".
            body.append(encode(pair.getName())).append('=');
            if (pair.getValue() != null) {
                body.append(encode(pair.getValue()));
            }
        }
        return request("POST", fullUrl(url), body.toString());
    }

    // 短信网关：地址已是完整地址
    public String doPostDuanxin(String url, List<NameValuePair> params) {
        return doPost(url, params);
    }

    /**
     * The empty body is non-null, so the request still sets the form content type and writes a
     * zero-length body.
     */
    public String doPost1(String url) {
        return request("POST", fullUrl(url), "");
    }

    public String doGet(String url) {
        return request("GET", fullUrl(url), null);
    }

    public String doGet(String url, Map<String, String> params) {
        StringBuilder full = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys are appended as given and values encoded, so "list" with x = "a b" becomes
            // "list?x=a+b", and each later pair joins with '&'.
            full.append(full.indexOf("?") < 0 ? '?' : '&').append(entry.getKey()).append('=');
            if (entry.getValue() != null) {
                full.append(encode(entry.getValue()));
            }
        }
        return doGet(full.toString());
    }

    private String fullUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = KApplication.content.getString(R.string.server_url);
        // Both "api/x" and "/api/x" become server_url + "api/x", so the resource value has to
        // supply the separating slash.
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    // 地址中的中文和空格按 UTF-8 编码
    private static String encodeUrl(String url) {
        StringBuilder out = new StringBuilder();
        for (char c : url.toCharArray()) {
            // Only non-ASCII characters and spaces are escaped, leaving an already encoded query
            // as it is: a space becomes "%20" and a Chinese character its three percent-escaped
            // UTF-8 bytes.
            if (c > 127 || c == ' ') {
                out.append(encode(String.valueOf(c)).replace("+", "%20"));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private String request(String method, String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
            conn.setRequestMethod(method);
            // 10 s to connect and 30 s to read; a timeout lands in the catch and returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200 returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                data.write(buffer, 0, n);
            }
            in.close();
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return data.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.e("MyNetClient " + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
