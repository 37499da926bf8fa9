package com.gartenix.app.base;

/**
 * The envelope of every server answer: code 1 means success, msg is the server's message and
 * data the payload. A Java class so that Kotlin callers see msg and data as platform types.
 */
public class BaseObjectBean<T> {

    /**
     * 1 is success; any other code is a failure explained by msg, and data stays null when absent.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
