package com.callazo.wanka.model;

/** EventBus event: the screens of a finished flow close themselves. */
public class FinishActivity {
}
