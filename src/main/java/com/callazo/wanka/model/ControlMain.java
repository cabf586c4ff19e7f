package com.callazo.wanka.model;

/** EventBus event: switch the main screen to the tab with this id (0 = home). */
public class ControlMain {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
