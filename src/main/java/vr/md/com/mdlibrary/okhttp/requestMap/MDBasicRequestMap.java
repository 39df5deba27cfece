/*
 * Raw HashMap of request parameters; one constructor copies a given map's entries, the other
 * starts empty.
 */
package vr.md.com.mdlibrary.okhttp.requestMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 最基本的参数集合类，所有的Map集合都基于这个类
 */

public class MDBasicRequestMap extends HashMap {

    public MDBasicRequestMap(Map<String, String> initParams) {
        putAll(initParams);
    }

    public MDBasicRequestMap() {

    }
}
