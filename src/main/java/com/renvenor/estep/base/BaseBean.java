/*
 * Generic response shape: numeric code, message text and an untyped data payload.
 */
package com.renvenor.estep.base;

public class BaseBean {

    public int code;
    public String msg;
    public Object data;
}
