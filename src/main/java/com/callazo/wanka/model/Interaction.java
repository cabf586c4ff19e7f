package com.callazo.wanka.model;

import java.io.Serializable;

/** How a face check was asked for (Intent extra "interaction"). */
public class Interaction implements Serializable {
    /** Face provider switch; 2 = skip the WeBank start. */
    private int faceSwitch;
    /** "0" = return to the caller at once on failure instead of showing the failure view. */
    private String isShowFailureView;

    public Interaction(int faceSwitch, String isShowFailureView) {
        this.faceSwitch = faceSwitch;
        this.isShowFailureView = isShowFailureView;
    }

    public int getFaceSwitch() {
        return faceSwitch;
    }

    public String getIsShowFailureView() {
        return isShowFailureView;
    }
}
