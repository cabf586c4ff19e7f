package com.callazo.wanka.model.userbean;

/** EventBus event: the user forgot the gesture password and must sign in again. */
public class ForgetGestureEventBean {
}
