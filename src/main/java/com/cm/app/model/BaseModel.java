/*
 * Common reply shape of the server API: data, message and result code.
 */
package com.cm.app.model;

/**
 * 类描述：接口返回的通用结构
 */
public class BaseModel {
    public String data;
    public String msg;
    public int result;
}
