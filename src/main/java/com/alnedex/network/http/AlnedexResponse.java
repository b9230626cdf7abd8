package com.alnedex.network.http;

/**
 * The reward server's envelope: {"code", "msg", "data"}; code 0 means success.
 */
public class AlnedexResponse<T> {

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
