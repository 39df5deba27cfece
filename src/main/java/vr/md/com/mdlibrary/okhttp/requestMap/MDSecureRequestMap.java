/*
 * Copies a base parameter map and provides signing helpers. These supply the app id, version,
 * platform and private key from AppConfig, a millisecond timestamp, a random alphanumeric string
 * and an MD5 signature.
 */
package vr.md.com.mdlibrary.okhttp.requestMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import vr.md.com.mdlibrary.AppConfig;
import vr.md.com.mdlibrary.utils.MD5;

public class MDSecureRequestMap extends MDBasicRequestMap {

    public static final String ALLCHAR = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public MDSecureRequestMap(Map base) {
        super(base);
    }

    private String getApp_id() {
        return AppConfig.APP_ID;
    }

    private String getTimestamp() {
        // Dashes and colons separate the parts down to milliseconds, formatted in the device's
        // default time zone.
        SimpleDateFormat fa = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS");
        String timeStamp = fa.format(new Date());
        return timeStamp;
    }

    /**
     * A TreeMap sorts the entries by key, private_key is added among them, and the pairs are
     * joined as key=value with & before hashing with MD5. For example, page=1 and size=10 give
     * page=1&private_key=<key>&size=10.
     */
    private String getSignString() {
        Map<String, String> map = new TreeMap<>();
        map.putAll(this);
        map.put("private_key", getPrivate_key());
        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            if (sb.length() == 0) {
                sb.append(key + "=" + map.get(key));
            } else {
                sb.append("&").append(key + "=" + map.get(key));
            }
        }
        return MD5.md5(sb.toString());
    }

    private String getVer() {
        return AppConfig.VER;
    }

    private String getPrivate_key() {
        return AppConfig.PRIVATE_KEY;
    }

    private String getPlat() {
        return AppConfig.PLAT;
    }

    private String getRand(int len) {
        StringBuffer sb = new StringBuffer();
        Random random = new Random();
        int range = ALLCHAR.length();
        for (int i = 0; i < len; i++) {
            // The draw covers 0 to 247, and the modulo folds it onto the 62 characters; because
            // 248 is exactly 4 × 62, each character is equally likely.
            int number = random.nextInt(range * 4);
            sb.append(ALLCHAR.charAt(number % range));
        }
        return sb.toString();
    }
}
