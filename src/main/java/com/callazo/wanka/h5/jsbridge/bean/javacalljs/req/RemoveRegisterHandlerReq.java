package com.callazo.wanka.h5.jsbridge.bean.javacalljs.req;

/**
 * The page no longer wants a native event: {"name": "<action>"}.
 */
public class RemoveRegisterHandlerReq {
    public String name;
}
