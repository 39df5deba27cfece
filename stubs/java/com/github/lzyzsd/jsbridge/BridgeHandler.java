// Stand-in for the JsBridge library's handler: the page calls it by name with data, and function
// answers the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
