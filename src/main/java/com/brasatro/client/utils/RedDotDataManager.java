/*
 * Keeps lists of message ids in shared preferences, one list per key, stored as strings through
 * MySharedpreferences. Each call reads or rewrites the whole list. save replaces it, update
 * removes one id or empties it, and find and hasNew query it.
 */
package com.brasatro.client.utils;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class RedDotDataManager {

    /**
     * Preference keys for the three id lists; pass one of these as key.
     */
    public static final String SYSTEM = "reddotsystem";
    public static final String ACTIVITY = "reddotactivity";
    public static final String ORDER = "reddotorder";

    //存放最志消息id
    public static final String REDLASTID = "redlastid";

    /**
     * Drops duplicates while keeping the order of first occurrence, then overwrites the stored
     * list. For example, [5, 3, 5] stores ["5", "3"].
     */
    public static void save(int[] datas, String key){
        List<String> list_datas = new ArrayList<>();
        for (int i=0;i<datas.length;i++) {
            if(!list_datas.contains(String.valueOf(datas[i]))){
                list_datas.add(String.valueOf(datas[i]));
            }
        }
        MySharedpreferences.putListJson(key,list_datas);
    }

    /**
     * Every stored string must be numeric, or Integer.parseInt throws NumberFormatException.
     */
    public static int[] get(String key){
        List<String> list = MySharedpreferences.getListFromJson(key);
        int[] datas = new int[list.size()];
        for (int i=0;i<list.size();i++) {
            datas[i] = Integer.parseInt(list.get(i));
        }
        return datas;
    }

    public static boolean find(int messageId,String key){
        List<String> list = MySharedpreferences.getListFromJson(key);
        String temp = String.valueOf(messageId);
        return list.contains(temp);
    }

    public static void update(int messageId,String key){
        List<String> list = MySharedpreferences.getListFromJson(key);
        String temp = String.valueOf(messageId);
        if(list.contains(temp)){
            // temp is a String, so this calls remove(Object) and removes only the first match.
            list.remove(temp);
        }
        MySharedpreferences.putListJson(key,list);
    }

    /**
     * Empties the list for key, after which hasNew(key) returns false.
     */
    public static void update(String key){
        List<String> list = MySharedpreferences.getListFromJson(key);
        list.clear();
        MySharedpreferences.putListJson(key,list);
    }

    public static boolean hasNew(String key){
        List<String> list = MySharedpreferences.getListFromJson(key);
        return list.size()>0?true:false;
    }
}
