/*
 * Adds a cached-result hook, typed like the live response, to the response callback.
 */
package vr.md.com.mdlibrary.okhttp;

public abstract class CachedResultCallback<T> extends MDBaseResponseCallBack<T> {

    public abstract void onCacheResponse(T response);

}
