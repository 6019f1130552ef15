/*
 * Generic reply envelope; code stays -1 when the JSON omits it.
 */
package com.valnono.credit.base.net;

/**
 * Description ${返回消息格式}
 */
public class Result<T> {

    public int code = -1;
    public String message;
    public T data;
}
