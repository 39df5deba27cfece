/*
 * Appends query parameters to a URL and cuts image URLs down to their last path segment.
 */
package com.brasatro.client.utils;

import java.util.HashMap;
import java.util.List;

public class NetWorkUtils {

    /**
     * Joins the pairs as key=value& and drops the final '&'. Values are not encoded, and their
     * order follows HashMap iteration. An empty map returns url unchanged.
     */
    public static String StingEdit(String url,HashMap<String,String> hashMap){
        String string = url;
        if(hashMap.size()!=0) {
            string = string + "?";
            for (String key : hashMap.keySet()) {
                string = string + key + "=" + hashMap.get(key) + "&";
            }
            string = string.substring(0,string.length()-1);
        }
        return string;
    }
    //上传图片处理文件名

    public static List<String> imageUrlEdit(List<String> list){
        for(int k = 0;k<list.size();k++){
            String url = list.get(k);
            if(url.contains("http")){
                url = url.split("/")[url.split("/").length-1];
                list.set(k,url);
            }
        }
        return list;
    }

    public static String imageUrlEdit(String url){
        // Unlike the list version, a URL without "http" becomes the empty string.
        if(url.contains("http"))
            url = url.split("/")[url.split("/").length-1];
        else url = "";
        return url;
    }

}
