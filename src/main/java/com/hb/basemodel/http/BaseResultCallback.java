package com.hb.basemodel.http;

/**
 * Base of {@link OkHttpUtils.ResultCallback}. onSuccess is declared here, in Java, so that its
 * parameter reaches Kotlin as a platform type: subclasses may take the response as T? (as nearly
 * all do) or as T (as one does). It gets null when the body is empty.
 */
public abstract class BaseResultCallback<T> {

    /**
     * An override taking non-null T throws when an empty body delivers null.
     */
    public abstract void onSuccess(T response);
}
