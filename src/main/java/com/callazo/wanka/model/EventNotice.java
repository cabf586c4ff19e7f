package com.callazo.wanka.model;

/** EventBus event with a numeric type (e.g. 6 = splash may move on, 3 = web page node) and a node type ("login"). */
public class EventNotice {
    private final int type;
    private final String nodeType;

    public EventNotice(int type) {
        this(type, null);
    }

    public EventNotice(int type, String nodeType) {
        this.type = type;
        this.nodeType = nodeType;
    }

    public int getType() {
        return type;
    }

    public String getNodeType() {
        return nodeType;
    }
}
