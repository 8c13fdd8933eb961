/*
 * Holds a version string and a data string of JSON text; getSpeedMap parses that text into a map
 * from string keys to integers, anew on each call.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

public class LampSpeed implements Serializable {
    private String data;
    private String version;

    public LampSpeed() {
    }

    public String getData() {
        return this.data;
    }

    public Map<String,Integer> getSpeedMap(){
        // The anonymous TypeToken subclass keeps the Map<String, Integer> type arguments that
        // erasure would drop, so data {"a":3} gives a map with "a" mapped to Integer 3.
        Type type = new TypeToken<Map<String, Integer>>() {
        }.getType();
        return JsonUtils.fromJsonType(data, type);
    }

    public String getVersion() {
        return this.version;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
