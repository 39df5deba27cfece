// Stand-in for the RongCloud IM client's connect callback and error codes.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /** The IM service can't be reached. */
        SERVICE_UNAVAILABLE
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
