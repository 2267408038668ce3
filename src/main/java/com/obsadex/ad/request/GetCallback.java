/*
 * The outcome of one request; NetworkRequest calls exactly one of these methods, on its worker
 * thread.
 */
package com.obsadex.ad.request;

public interface GetCallback {
    void onSuccess(String body);

    // Not 2xx, or no answer.
    void onFailure(String error);
}
