package com.jalvetor.mutter.ui.cp.bean.resp;

import java.util.HashMap;

public class FriendActiveInfo {
    /**
     * A map from Integer keys to Long values, plus the time value that came with it.
     */
    public HashMap<Integer,Long> friendOnlineTime;
    public long time;
}
