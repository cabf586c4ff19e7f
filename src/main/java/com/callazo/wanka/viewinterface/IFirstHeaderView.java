package com.callazo.wanka.viewinterface;

import androidx.fragment.app.FragmentActivity;

import com.zhy.http.okhttp.callback.CustomCallback;

/**
 * The home header as the card presenters see it. It is also the callback of the requests they
 * send on its behalf, told apart by actionCode.
 */
public interface IFirstHeaderView extends CustomCallback {
    void hideNewsBar();

    FragmentActivity getHostActivity();
}
