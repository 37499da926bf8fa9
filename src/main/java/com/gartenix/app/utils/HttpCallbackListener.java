/*
 * Callback pair receiving either a response string on success or an error message.
 */
package com.gartenix.app.utils;

public interface HttpCallbackListener {
    void onFinish(String response);

    void onError(String errorMsg);
}
