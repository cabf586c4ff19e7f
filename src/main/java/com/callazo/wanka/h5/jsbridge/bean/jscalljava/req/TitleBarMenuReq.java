package com.callazo.wanka.h5.jsbridge.bean.jscalljava.req;

import java.util.ArrayList;

/**
 * {"menus": [{"type": "text" | "image" | "icon", "title", "color", "imageUrl", "iconName"}]}
 */
public class TitleBarMenuReq {
    public ArrayList<MenuOption> menus;

    public static class MenuOption {
        public String type;
        public String title;
        public String color;
        public String imageUrl;
        public String iconName;
    }
}
