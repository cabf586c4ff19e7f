// Stand-in for the JS bridge library's BridgeHandler (com.github.lzyzsd.jsbridge): a Java handler
// the page calls by name; it answers through the CallBackFunction.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
