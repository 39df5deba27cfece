/*
 * Abstract callback pair: onResponse receives a typed result, and onError receives the failing
 * Exception.
 */
package vr.md.com.mdlibrary.okhttp;

public abstract class MDBaseResponseCallBack<T> {

    public abstract void onResponse(T response);

    public abstract void onError(Exception error);

}
