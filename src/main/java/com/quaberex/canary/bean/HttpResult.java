/*
 * A generic read-only envelope. T is the payload type chosen by the caller, and dataObject stays
 * null unless populated.
 */
package com.quaberex.canary.bean;

/**
 * Envelope of every backend answer: code 0 is success, dataObject carries the payload.
 */
public class HttpResult<T> {
    private int code;
    private String message;
    private T dataObject;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getDataObject() {
        return dataObject;
    }
}
