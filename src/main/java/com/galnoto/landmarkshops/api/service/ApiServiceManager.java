/*
 * call joins the path to a lazily set base URL and hands the work to a two-thread pool, which
 * sends the request, reads the whole answer and parses it with MAPPER. The outcome is posted to
 * the main looper, where deliver passes it to exactly one callback method by status range, always
 * with httpStatusCode set.
 */
package com.galnoto.landmarkshops.api.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applications.homecentre.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galnoto.landmarkshops.api.service.network.BaseNetworkModel;
import com.galnoto.landmarkshops.api.service.parsers.JsonResponse;
import com.galnoto.landmarkshops.application.AppController;
import com.galnoto.landmarkshops.domain.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP and JSON client. Calls run on a background pool and answer on the main thread.
 * The base URL is the "backend.url" system property when set, else the backend_base_url string
 * (this machine by default).
 */
public final class ApiServiceManager {

    /**
     * Shared by all requests and by callers converting trees; unknown fields are skipped, so
     * answers with extra fields still map.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * At most two requests run at once; later calls wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Null until first use; once set it always ends with a slash.
     */
    private static String baseUrl;

    private ApiServiceManager() {
    }

    /**
     * Reads through AppController's instance, so the application's onCreate must have run first; a
     * value lacking a trailing slash gains one.
     */
    public static synchronized void initialize() {
        String url = System.getProperty("backend.url");
        if (TextUtils.isEmpty(url)) {
            url = AppController.getInstance().getString(R.string.backend_base_url);
        }
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static synchronized String getBaseUrl() {
        if (baseUrl == null) {
            initialize();
        }
        return baseUrl;
    }

    /**
     * Sends one request. path is relative to the base URL ("api/products/x"); body, when not null,
     * goes as JSON; token, when not empty, as a bearer token.
     */
    public static <T extends BaseNetworkModel> void call(final String method, final String path, final Object body,
                                                         final String token, final Class<T> type,
                                                         final ResponseCallback<T> callback) {
        // Dropping one leading slash makes "/api/cart" and "api/cart" join the slash-ended base
        // the same way.
        final String url = getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
        // Bound to the main looper, so deliver runs on the main thread whichever thread called.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            int status = 0;
            BaseNetworkModel model = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                // A timed-out connect or read throws an IOException and is reported as status 0.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                connection.setRequestProperty("Accept", "application/json");
                if (!TextUtils.isEmpty(token)) {
                    connection.setRequestProperty("Authorization", "Bearer " + token);
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(MAPPER.writeValueAsBytes(body));
                    }
                }
                status = connection.getResponseCode();
                // For 400 and above getInputStream throws, so the error stream is read; when it is
                // null the text is empty.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                String text = in == null ? "" : read(in);
                connection.disconnect();
                // A null successType makes parse read an error body into a plain BaseNetworkModel.
                model = parse(text, status < 400 ? type : null, type);
            } catch (JsonProcessingException e) {
                // an answer that is not the JSON expected
                status = -1;
            } catch (IOException e) {
                // This also overwrites a status already read, so a body that fails to download
                // after a 200 counts as no connection.
                status = 0;
            }
            final int code = status;
            final BaseNetworkModel result = model;
            main.post(() -> deliver(code, result, callback));
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseNetworkModel> void deliver(int status, BaseNetworkModel model, ResponseCallback<T> callback) {
        // A failure before parsing leaves no model, so a blank one is made and no callback gets
        // null; -1 from a JSON failure, like 1xx or 3xx, falls to the last branch.
        if (model == null) {
            model = new BaseNetworkModel();
        }
        model.httpStatusCode = status;
        if (status == 0) {
            callback.onInternetError(model);
        } else if (status >= 200 && status < 300) {
            // The cast holds because parse built every 2xx model from type.
            callback.onSuccess((T) model);
        } else if (status >= 400 && status < 500) {
            callback.onClientError(model);
        } else if (status >= 500) {
            callback.onServerError(model);
        } else {
            callback.onUnCategorizedError(model);
        }
    }

    private static BaseNetworkModel parse(String text, Class<? extends BaseNetworkModel> successType,
                                          Class<? extends BaseNetworkModel> type) throws IOException {
        if (successType == null) {
            return text.isEmpty() ? new BaseNetworkModel() : MAPPER.readValue(text, BaseNetworkModel.class);
        }
        if (JsonResponse.class.equals(type)) {
            JsonResponse response = new JsonResponse();
            // An empty body leaves the tree null.
            response.respJSON = text.isEmpty() ? null : MAPPER.readTree(text);
            return response;
        }
        // An empty body parses as "{}", so a 204 yields a default-built T instead of a JSON error.
        return MAPPER.readValue(text.isEmpty() ? "{}" : text, successType);
    }

    /**
     * Reads to end of stream in 8 KiB chunks, closes it, and decodes UTF-8 regardless of the
     * declared charset.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
