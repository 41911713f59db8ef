package com.mi.global.shopcomponents.zalbelor.model.api;

/**
 * The photo game API's answer envelope: code 0 is success, msg and info explain a failure, and
 * data is the payload, parsed onto the type the request names.
 */
public class ApiResultBean<T> {
    public int code;
    public String msg;
    public String info;
    public T data;
}
