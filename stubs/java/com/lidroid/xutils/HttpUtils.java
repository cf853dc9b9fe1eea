/*
 * Stand-in for xUtils 2's HttpUtils (outside code that can't be had): sends a call, or downloads a
 * file, on a background thread over java.net.HttpURLConnection (which honours the JVM's
 * http.proxyHost/http.proxyPort), and hands the outcome to its RequestCallBack on the main thread.
 * It keeps no response cache.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });
    /** No response is cached, so there is no expiry to set. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /** No response is cached, so there is no expiry to set. */
    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpHandler send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        return send(method, url, null, callBack);
    }

    public HttpHandler send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<String> callBack) {
        final HttpHandler handler = new HttpHandler();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            started(main, handler, callBack);
            try {
                HttpURLConnection conn = open(method, url);
                if (params != null) {
                    writeBody(conn, params, main, handler, callBack);
                }
                byte[] body = read(conn, null, main, handler, callBack);
                String text = new String(body, "UTF-8");
                finish(main, handler, callBack, new ResponseInfo<String>(text), null);
            } catch (HttpException e) {
                finish(main, handler, callBack, null, e);
            } catch (IOException e) {
                finish(main, handler, callBack, null, new HttpException(0, e.toString()));
            }
        });
        return handler;
    }

    public HttpHandler download(final String url, final String target, boolean autoResume, boolean autoRename,
            final RequestCallBack<File> callBack) {
        final HttpHandler handler = new HttpHandler();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            started(main, handler, callBack);
            // autoResume and autoRename are ignored here. xUtils can continue a partial file and
            // rename it from the response, while this stub always rewrites the target from the
            // start.
            File file = new File(target);
            try {
                HttpURLConnection conn = open(HttpRequest.HttpMethod.GET, url);
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    read(conn, out, main, handler, callBack);
                }
                finish(main, handler, callBack, new ResponseInfo<File>(file), null);
            } catch (HttpException e) {
                finish(main, handler, callBack, null, e);
            } catch (IOException e) {
                finish(main, handler, callBack, null, new HttpException(0, e.toString()));
            }
        });
        return handler;
    }

    private static HttpURLConnection open(HttpRequest.HttpMethod method, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method.name());
        conn.setUseCaches(false);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return conn;
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params, Handler main, HttpHandler handler,
            RequestCallBack<?> callBack) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (params.files.isEmpty()) {
            StringBuilder form = new StringBuilder();
            for (String[] field : params.fields) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
            }
            body.write(form.toString().getBytes("UTF-8"));
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        } else {
            String boundary = "----xutils" + System.nanoTime();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (String[] field : params.fields) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0]
                        + "\"\r\n\r\n" + field[1] + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> file : params.files.entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                try (InputStream in = new FileInputStream(file.getValue())) {
                    in.transferTo(body);
                }
                body.write("\r\n".getBytes("UTF-8"));
            }
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        byte[] bytes = body.toByteArray();
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(bytes.length);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(bytes);
        }
        // Upload progress is reported once, as complete, after the whole body is written. xUtils
        // reports it while the body is being sent.
        if (!params.files.isEmpty()) {
            progress(main, handler, callBack, bytes.length, bytes.length, true);
        }
    }

    private static byte[] read(HttpURLConnection conn, OutputStream target, Handler main, HttpHandler handler,
            RequestCallBack<?> callBack) throws IOException, HttpException {
        int code = conn.getResponseCode();
        if (code >= 300) {
            throw new HttpException(code, conn.getResponseMessage());
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        OutputStream out = target == null ? buffer : target;
        long total = conn.getContentLengthLong();
        long current = 0;
        byte[] chunk = new byte[8192];
        int n;
        try (InputStream in = conn.getInputStream()) {
            while ((n = in.read(chunk)) > 0) {
                if (handler.isCancelled()) {
                    throw new IOException("cancelled");
                }
                out.write(chunk, 0, n);
                current += n;
                if (target != null) {
                    handler.setState(HttpHandler.State.LOADING);
                    progress(main, handler, callBack, total < 0 ? current : total, current, false);
                }
            }
        }
        return buffer.toByteArray();
    }

    private static void started(Handler main, final HttpHandler handler, final RequestCallBack<?> callBack) {
        handler.setState(HttpHandler.State.STARTED);
        main.post(() -> {
            if (!handler.isCancelled()) {
                callBack.onStart();
            }
        });
    }

    private static void progress(Handler main, final HttpHandler handler, final RequestCallBack<?> callBack,
            final long total, final long current, final boolean uploading) {
        main.post(() -> {
            if (!handler.isCancelled()) {
                callBack.onLoading(total, current, uploading);
            }
        });
    }

    private static <T> void finish(Handler main, final HttpHandler handler, final RequestCallBack<T> callBack,
            final ResponseInfo<T> info, final HttpException error) {
        handler.setState(error == null ? HttpHandler.State.SUCCESS : HttpHandler.State.FAILURE);
        main.post(() -> {
            if (handler.isCancelled()) {
                return;
            }
            if (error == null) {
                callBack.onSuccess(info);
            } else {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
