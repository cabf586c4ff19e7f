// Stand-in for the JS bridge library's CallBackFunction (com.github.lzyzsd.jsbridge): carries one
// answer between Java and the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
