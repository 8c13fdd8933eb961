/*
 * Holds an int-to-int map and an online count, and renders both as brace-delimited text.
 */
package com.jalvetor.mutter.manage.api.bean;

import java.util.Iterator;
import java.util.Map;

public class StayAliveRespBean {

    private Map<Integer, Integer> mikes;
    private int online;

    public Map<Integer, Integer> getMikes() {
        return mikes;
    }

    public int getOnline() {
        return online;
    }

    public void setMikes(Map<Integer, Integer> mikes) {
        this.mikes = mikes;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * Requires mikes to be non-null. Entries follow the map's key order, and commas go only
     * between them. With mikes {1=5, 2=7} and online 3 the result is
     * {"mics":{1:5,2:7},"online":3}, and an empty map gives {"mics":{},"online":3}.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"mics\"").append(":").append("{");
        Iterator<Integer> iterator = mikes.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            stringBuilder.append(key + ":" + mikes.get(key));
            if (iterator.hasNext()) {
                stringBuilder.append(",");
            }
        }
        stringBuilder.append("}").append(",");

        stringBuilder.append("\"online\"").append(":").append(online + "");
        stringBuilder.append("}");




        return stringBuilder.toString();
    }
}
