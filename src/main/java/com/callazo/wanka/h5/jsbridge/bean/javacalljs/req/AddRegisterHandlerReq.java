package com.callazo.wanka.h5.jsbridge.bean.javacalljs.req;

/**
 * The page asks to be told of a native event: {"name": "<action>"}.
 */
public class AddRegisterHandlerReq {
    public String name;
}
