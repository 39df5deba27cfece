/*
 * Adds a fixed lawyerId entry after the superclass constructor has put the token.
 */
package vr.md.com.mdlibrary.okhttp.requestMap;

public class MDIdRequestMap extends MDTokenRequestMap {

    public MDIdRequestMap() {
        String lawyerId = "1001";
        if (lawyerId != null) {
            put("lawyerId", lawyerId);
        }
    }
}
