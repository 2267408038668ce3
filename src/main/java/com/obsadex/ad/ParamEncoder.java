/*
 * Turns a parameter string into UTF-8 bytes, then into Base64 text that can sit in a URL query
 * without escaping; a null string throws.
 */
package com.obsadex.ad;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ParamEncoder {
    // URL-safe Base64, on one line; "" for "".
    public static String encode(String params) {
        return Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
