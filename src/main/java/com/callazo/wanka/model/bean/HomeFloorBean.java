package com.callazo.wanka.model.bean;

import com.callazo.wanka.model.NewHomeBean;

import java.util.ArrayList;

/**
 * One floor of the home shop list: 12 index banner, 13 welfare items, 15 bottom text.
 */
public class HomeFloorBean {
    public int floorType;
    public ArrayList<NewHomeBean.NewHomeBeanData.NewHomeBeanModule> indexBanner;
    public ArrayList<NewHomeBean.NewHomeBeanData.NewHomeBeanModule> indexWelfare;
    public String homeBottomText;
}
