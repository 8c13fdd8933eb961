/*
 * Parses the recommendFriendSet array into a list of RecommendUserInfo items, each carrying a user
 * id, name and head picture.
 */
package com.jalvetor.mutter.manage.api.message.system;

import android.text.TextUtils;

import com.jalvetor.mutter.ui.home.bean.RecommendUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendFriendsInfo {
    /**
     * Never null; it stays empty for null or empty input, or when the array key is missing.
     */
    public List<RecommendUserInfo> recommendFriends = new ArrayList<>();
    public RecommendFriendsInfo(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObj = new JSONObject(jsonStr);
                if (jsonObj.has("recommendFriendSet")) {
                    JSONArray array = jsonObj.getJSONArray("recommendFriendSet");
                    for (int i = 0; i < array.length(); i++) {
                        RecommendUserInfo info = new RecommendUserInfo();
                        JSONObject obj = array.getJSONObject(i);
                        if (obj.has("userId")) {
                            info.setUserId(obj.optInt("userId"));
                        }
                        if (obj.has("userName")) {
                            info.setUserName(obj.optString("userName"));
                        }
                        if (obj.has("headPic")) {
                            info.setHeadPic(obj.optString("headPic"));
                        }
                        recommendFriends.add(info);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an array element that is not an object, stops the loop but
            // keeps the items already added; for [obj, 5, obj] the list holds only the first
            // entry.
            e.printStackTrace();
        }
    }
}
