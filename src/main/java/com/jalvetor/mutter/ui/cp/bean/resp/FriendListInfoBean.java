/*
 * Wraps a FriendRelationshipInfo list and a time value. Reading the list drops any entry that has
 * no user details, so callers see only entries with a profile.
 */
package com.jalvetor.mutter.ui.cp.bean.resp;

import java.util.ArrayList;
import java.util.List;

public class FriendListInfoBean {
    private List<FriendRelationshipInfo> list;
    private long time;

    /**
     * Builds and returns a new list with only the entries whose getUserInfo() is non-null, so
     * changing the result leaves the stored list untouched. A null or empty stored list is
     * returned as it is. Example: three entries, one without user info, give a new two-element
     * list.
     */
    public List<FriendRelationshipInfo> getList() {
        if(null != list && list.size() != 0) {
            List<FriendRelationshipInfo> items = new ArrayList<>();
            for (FriendRelationshipInfo item : list) {
                if(null != item.getUserInfo()) {
                    items.add(item);
                }
            }
            return items;
        }
        return list;
    }

    public long getTime() {
        return time;
    }

    public void setList(List<FriendRelationshipInfo> list) {
        this.list = list;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
