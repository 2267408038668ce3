// Stand-in for the outside ad SDK.
package com.mobvista.msdk.base.common.net;

import android.net.Uri;

public class CommonRequestParams {
    private final StringBuilder params = new StringBuilder();

    public void add(String key, String value) {
        if (params.length() > 0) {
            params.append('&');
        }
        params.append(key).append('=').append(Uri.encode(value == null ? "" : value));
    }

    public String getParamString() {
        return params.toString();
    }
}
