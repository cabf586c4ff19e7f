package com.callazo.wanka.h5.jsbridge.bean.javacalljs.rep;

/**
 * Sent to the page when one of its right title-bar menus is tapped: the menu's index.
 */
public class OptionMenuH5Resp {
    public int index;

    public OptionMenuH5Resp(int index) {
        this.index = index;
    }
}
