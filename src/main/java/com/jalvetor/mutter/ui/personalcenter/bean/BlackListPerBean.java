/*
 * Holds a blocked-user list response as public fields: a list of entries, each with avatar, time,
 * ids, sex and name, plus index and total ints.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import java.util.List;

public class BlackListPerBean {

    public List<BlackItemBean> data;
    public int index;
    public int total;


    public static class BlackItemBean {

        public String avatar;
        public long ct;
        public int nid;
        public int sex;
        public int uid;
        public String userName;
    }

}
