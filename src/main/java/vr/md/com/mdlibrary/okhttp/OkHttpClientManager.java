/*
 * A lazily created singleton wraps one OkHttpClient and builds each request with the stored login
 * token and, for POST, PUT and DELETE, a form body made from a map. Responses are read on OkHttp's
 * thread, checked for a json status field, turned into the callback's generic type with Gson and
 * posted to the main thread. Every failure path goes through sendError, which broadcasts the code
 * and message within the app package and then posts onError. ResultCallback captures its type
 * argument at construction, and the parse step uses that type.
 */
package vr.md.com.mdlibrary.okhttp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import vr.md.com.mdlibrary.MyApp;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * 网络请求: 每个请求都带上登录的 token (header "token"); 返回的 json 按回调的泛型解析, 在主线程回调.
 * 请求失败或 status 不是 200 时走 onError, 并把 error_code 与 msg 广播给 MyBroadcastReceiver.
 */
public class OkHttpClientManager {

    /**
     * Receivers register for this action; the extras are error_code and msg.
     */
    public static final String ACTION_ERROR = "vr.md.com.mdlibrary.okhttp.ERROR";
    /**
     * Code used for transport failures, where no response arrived at all.
     */
    public static final int ERROR_NETWORK = 102;

    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    private final Gson mGson;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Handler on the main looper, so callbacks run on the UI thread rather than on OkHttp's
        // worker threads.
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    public static OkHttpClientManager getInstance() {
        // Double-checked creation: the lock is taken only while the instance is missing, and the
        // second check stops two threads from each creating one.
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 同步的 GET 请求
     */
    public Response _getAsyn(String url) throws IOException {
        // Blocks the calling thread until the response arrives; the Response is returned unread,
        // so the caller reads and closes its body.
        return mOkHttpClient.newCall(request(url).build()).execute();
    }

    public static void getAsyn(String url, ResultCallback callback) {
        getInstance().enqueue(request(url).build(), callback);
    }

    public static void postAsyn(String url, ResultCallback callback) {
        // A null map gives an empty form body, so this still sends a POST.
        postAsyn(url, callback, null);
    }

    public static void postAsyn(String url, ResultCallback callback, Map params) {
        getInstance().enqueue(request(url).post(form(params)).build(), callback);
    }

    public static void putAsyn(String url, ResultCallback callback, Map params) {
        getInstance().enqueue(request(url).put(form(params)).build(), callback);
    }

    public static void deleteAsyn(String url, ResultCallback callback, Map params) {
        getInstance().enqueue(request(url).delete(form(params)).build(), callback);
    }

    private static Request.Builder request(String url) {
        // 只配置了 http 代理 (http.proxyHost) 时, https 的接口也经这个代理以 http 访问
        if (url.startsWith("https://") && System.getProperty("http.proxyHost") != null
                && System.getProperty("https.proxyHost") == null) {
            url = "http://" + url.substring("https://".length());
        }
        Request.Builder builder = new Request.Builder().url(url);
        // The token is read again for each request, so a login or logout takes effect on the next
        // call.
        String token = UserDataManeger.getInstance().getUserToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return builder;
    }

    private static FormBody form(Map params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Object entry : params.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                // Entries with a null key or value are left out; the rest become strings through
                // String.valueOf.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.add(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        return builder.build();
    }

    private void enqueue(Request request, final ResultCallback callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, e, ERROR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body into memory and closes it.
                    String body = response.body().string();
                    // A body that is not a json object throws here and is reported through the
                    // catch with code 0.
                    JsonObject json = new JsonParser().parse(body).getAsJsonObject();
                    // The json status field takes priority over the HTTP code. Without that field
                    // the HTTP code is used, so a 200 response without one counts as success.
                    int status = json.has("status") ? json.get("status").getAsInt() : response.code();
                    // A missing or json null msg becomes an empty string.
                    String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                    if (status != 200) {
                        sendError(callback, new IOException(msg), status, msg);
                        return;
                    }
                    // String callbacks receive the raw body untouched; other types are filled by
                    // Gson from the tree that was already parsed.
                    final Object result = callback.mType == String.class ? body : mGson.fromJson(json, callback.mType);
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    // Code 0 marks parse failures, including a Gson mismatch with the callback's
                    // type.
                    sendError(callback, e, 0, e.getMessage());
                }
            }
        });
    }

    private void sendError(final ResultCallback callback, final Exception e, int code, String msg) {
        Context context = MyApp.getContext();
        // Before MyApp.onCreate has run there is no context; only the broadcast is skipped, and
        // onError is still posted.
        if (context != null) {
            Intent intent = new Intent(ACTION_ERROR);
            // setPackage limits delivery of the broadcast to receivers in this app.
            intent.setPackage(context.getPackageName());
            intent.putExtra("error_code", code);
            intent.putExtra("msg", msg);
            context.sendBroadcast(intent);
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    public static abstract class ResultCallback<T> {

        /**
         * Package-private so enqueue can read it; it decides between passing the raw body and
         * parsing with Gson.
         */
        final Type mType;

        public ResultCallback() {
            // Reads the type argument of the direct superclass only: new ResultCallback<Foo>(){}
            // gives Foo. A raw subclass, or an argument that is neither a class nor a
            // parameterized type, such as a type variable, falls back to BaseResponse.
            Type superclass = getClass().getGenericSuperclass();
            Type type = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : BaseResponse.class;
            mType = type instanceof Class || type instanceof ParameterizedType ? type : BaseResponse.class;
        }

        public abstract void onError(Exception e);

        public abstract void onResponse(T response);
    }
}
