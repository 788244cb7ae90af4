/*
 * Static helpers that build a sorted query-style string from a map, build a JSON array of pay
 * channels, and throttle repeated calls. The throttle keeps its last accepted time in a static
 * field and is synchronized on the class, so every caller in the process shares one 500 ms window.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class HyUtils {

    public static Gson gson = new Gson();


    /** 按参数名排序 ， 参数值非空
             * 拼接字符串*/
    public static String joinSortedParams(Map<String, String> params) {

        // Keys are sorted in natural String order so the output does not depend on map order; e.g.
        // {b=2, a=1, c=""} gives "a=1&b=2", because empty or null values are skipped and "&" is
        // added only once result already holds a pair.
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);

        String result="";
        int length = keys.size();

        for(int i=0;i<length;i++){
            String key=keys.get(i);
            String value = params.get(key);
            if(TextUtils.isEmpty(value)){
                continue;
            }
            if(result.length()>0){
                result = result + "&";
            }
            result = result + key + "=" + value;
        }
        return result;
    }

    public static JSONArray buildChannelArray(String[] payChannelArray){

        JSONArray jsonArray = new JSONArray();

        // With a null or empty input the array holds only the default "ALIPAY"; otherwise the
        // given channels are copied in order.
        if(payChannelArray !=null && payChannelArray.length>0){
            for(String payChannel : payChannelArray){
                jsonArray.put(payChannel);
            }
        }else{
            jsonArray.put("ALIPAY");
        }

        return jsonArray;
    }

    private static long lastCallTime = 0;

    /**
     * Returns true for a call within 500 ms of the last accepted one. A rejected call leaves
     * lastCallTime alone, so with calls at t, t+400 and t+800, the second is rejected and the
     * third passes, because it is measured from t.
     */
    public synchronized static boolean isRepeatedCall(){
        long now = System.currentTimeMillis();

        boolean result = false;

        long diff = now - lastCallTime;

        if(diff<500){
            result =true;
        }else{
            lastCallTime = now;
        }

        return  result;
    }
}
