/*
 * Holds one page of subordinate records: three ints index, length and total, an untyped ext value
 * and a list of ListBean entries. Each ListBean pairs three commission amounts and a creation time
 * with a UserBean, and each UserBean carries profile fields and a list of LevelListBean scores.
 * Every class here is a plain holder that stores values as given, and all four implement
 * Serializable so the whole tree can pass through Java serialization together.
 */
package com.jalvetor.mutter.ui.personalcenter.bean.resp;

import java.io.Serializable;
import java.util.List;

public class MySubordinatePerBean implements Serializable {

    /**
     * Fixed serialVersionUID keeps serialized instances readable after field edits; changing it
     * makes older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1865991696719091181L;

    /**
     * Declared as Object, so serialization succeeds only when the value assigned here is null or
     * itself serializable; otherwise NotSerializableException is thrown.
     */
    private Object ext;
    /**
     * index, length and total are stored with no range or consistency checks, so nothing here ties
     * total to the size of list.
     */
    private int index;
    private int length;
    private int total;
    /**
     * Null until set; getList hands back the stored list itself, not a copy.
     */
    private List<ListBean> list;

    public Object getExt() {
        return ext;
    }

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so it can be created and deserialized without an outer instance; its own
     * serialVersionUID versions it separately from the outer class.
     */
    public static class ListBean implements Serializable {
        private static final long serialVersionUID = 4867171962581318557L;

        /**
         * Three commission ints with no relation enforced between them; nothing here sums or
         * compares parentCommission and subCommission.
         */
        private int commission;
        private long createTime;
        private int parentCommission;
        private int subCommission;
        /**
         * Serialized together with the entry, which works because UserBean also implements
         * Serializable.
         */
        private UserBean user;

        public int getCommission() {
            return commission;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getParentCommission() {
            return parentCommission;
        }

        public int getSubCommission() {
            return subCommission;
        }

        public UserBean getUser() {
            return user;
        }

        public void setCommission(int commission) {
            this.commission = commission;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setParentCommission(int parentCommission) {
            this.parentCommission = parentCommission;
        }

        public void setSubCommission(int subCommission) {
            this.subCommission = subCommission;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }


    }

    /**
     * Plain profile holder; birthday and lastActiveTime are raw longs with no unit or time zone
     * handling here.
     */
    public static class UserBean implements Serializable {
        private static final long serialVersionUID = -3958957090157410606L;

        private long birthday;
        private String city;
        private String headPic;
        private long lastActiveTime;
        private String nickName;
        private boolean online;
        private int sex;
        private boolean supperAdmin;
        private int surfing;
        private int userId;
        private int userType;
        /**
         * Null until set; its elements are LevelListBean, which is Serializable, keeping the
         * object graph serializable.
         */
        private List<LevelListBean> levelList;

        public long getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public String getHeadPic() {
            return headPic;
        }

        public long getLastActiveTime() {
            return lastActiveTime;
        }

        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        public String getNickName() {
            return nickName;
        }

        public int getSex() {
            return sex;
        }

        public int getSurfing() {
            return surfing;
        }

        public int getUserId() {
            return userId;
        }

        public int getUserType() {
            return userType;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isSupperAdmin() {
            return supperAdmin;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setLastActiveTime(long lastActiveTime) {
            this.lastActiveTime = lastActiveTime;
        }

        public void setLevelList(List<LevelListBean> levelList) {
            this.levelList = levelList;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSupperAdmin(boolean supperAdmin) {
            this.supperAdmin = supperAdmin;
        }

        public void setSurfing(int surfing) {
            this.surfing = surfing;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
    /**
     * One level record: level, levelScore and levelType are kept side by side, and nothing here
     * looks an entry up by type.
     */
    public static class LevelListBean implements Serializable {
        private static final long serialVersionUID = -4599709031227275205L;

        private int level;
        private int levelScore;
        private int levelType;
        private int userId;

        public int getLevel() {
            return level;
        }

        public int getLevelScore() {
            return levelScore;
        }

        public int getLevelType() {
            return levelType;
        }

        public int getUserId() {
            return userId;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLevelScore(int levelScore) {
            this.levelScore = levelScore;
        }

        public void setLevelType(int levelType) {
            this.levelType = levelType;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
