/*
 * Sends a GET, or a form-encoded POST, over HttpURLConnection and reports the outcome to a
 * callback. get and post both go through send: get puts the parameter string in the query, and
 * post sends it as the body. Each call starts a new thread, and exactly one callback method runs
 * on that thread, not on the caller's thread.
 */
package com.obsadex.ad.request;

import android.content.Context;

import com.mobvista.msdk.base.common.net.CommonRequestParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

// Sends on a thread of its own, and tells the callback there.
public class NetworkRequest {

    public NetworkRequest(Context context) {
    }

    public void get(String url, CommonRequestParams params, GetCallback callback) {
        String query = params.getParamString();
        // An empty parameter string leaves the URL bare, so no dangling "?" is sent.
        send(query.isEmpty() ? url : url + "?" + query, null, callback);
    }

    public void post(String url, CommonRequestParams params, PostCallback callback) {
        // PostCallback extends GetCallback, so it can go straight to send.
        send(url, params.getParamString(), callback);
    }

    private void send(String url, String body, GetCallback callback) {
        new Thread(() -> {
            String answer = null;
            String error;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Only a POST has a body; setting doOutput makes HttpURLConnection send a POST
                // instead of a GET.
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // The status is stored as the error first, so a 404 reports "HTTP 404".
                error = "HTTP " + code;
                if (code / 100 == 2) {
                    // With the \A delimiter, next() returns the whole stream; an empty 2xx body
                    // gives "" rather than a failure.
                    Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                    answer = in.hasNext() ? in.next() : "";
                }
            } catch (IOException e) {
                // Only IOException is caught; its text, such as a refused connection, becomes the
                // error.
                error = e.toString();
            }
            // answer is set only on a 2xx status, so every other outcome goes to onFailure.
            if (answer != null) {
                callback.onSuccess(answer);
            } else {
                callback.onFailure(error);
            }
        }).start();
    }
}
