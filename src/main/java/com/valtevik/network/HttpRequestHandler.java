/*
 * Runs ApiCall requests over HTTP: each call's request is POSTed as JSON to Constants.BASE_URL, a
 * 200 answer is parsed into a JSONObject for populateFromResponse, and the listener gets null on
 * success or the caught exception. One shared instance holds a cached thread pool for background
 * work and a main-looper handler for results; synchronous calls use neither.
 */
package com.valtevik.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valtevik.network.api.ApiCall;
import com.valtevik.utils.Constants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each API call's request as JSON by HTTP POST to the game's server, hands the JSON answer
 * to the call and reports the outcome to the listener on the main thread.
 */
public class HttpRequestHandler {

    /**
     * Created lazily under the class lock in getInstance; the context argument is not kept.
     */
    private static HttpRequestHandler instance;
    /**
     * Cached pool, so concurrent requests each get a thread instead of queuing.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpRequestHandler() {
    }

    public static synchronized HttpRequestHandler getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequestHandler();
        }
        return instance;
    }

    /**
     * @param isSynchronous true runs the request and the listener on the calling thread
     */
    public void executeRequest(final ApiCall apiCall, final ApiCall.OnApiCallCompleteListener listener,
                               boolean isSynchronous) {
        if (isSynchronous) {
            // Network and parse work run on the calling thread here, so on Android this must not
            // be the main thread.
            listener.onComplete(execute(apiCall));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Exception e = execute(apiCall);
                // The result is posted back, so in the asynchronous path the listener always runs
                // on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(e);
                    }
                });
            }
        });
    }

    private Exception execute(ApiCall apiCall) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(String.valueOf(apiCall.getRequest()).getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, becomes an IOException that
            // carries the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String body = readAll(connection.getInputStream());
            connection.disconnect();
            apiCall.populateFromResponse(new JSONObject(body));
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
