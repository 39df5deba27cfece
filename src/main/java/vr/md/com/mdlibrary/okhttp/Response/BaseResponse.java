/*
 * Holds the numeric status field shared by server replies; subclasses declare their own data.
 */
package vr.md.com.mdlibrary.okhttp.Response;

import java.io.Serializable;

/**
 * 接口返回的公共部分 {"status":200,"msg":"..","data":..}, data 由各子类自己声明
 */
public class BaseResponse implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }
}
