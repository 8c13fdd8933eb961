/*
 * Models a response made of a wrapper with three int counters, an opaque ext value and a list of
 * ListBean rows. Each row carries two long values, two int amounts, a uid and a nested ToUserBean,
 * which in turn holds a list of LevelListBean entries. All state sits in private fields behind
 * plain getters and setters. These store and return references unchanged, so lists and nested
 * beans are shared with the caller, never copied. Unset objects stay null, numbers stay 0 and
 * booleans stay false.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import java.util.List;

public class BillDealingsPerBean {

    /**
     * Typed as Object, so any value assigned is kept exactly as given. Callers must check its
     * runtime type before casting.
     */
    private Object ext;
    /**
     * Read back only through getIndex. Nothing here ties it to length, total or the size of data.
     */
    private int index;
    private int length;
    /**
     * Stays 0 until set. It is never recomputed from data, so it can differ from data.size().
     */
    private int total;
    /**
     * Null until setData is called. Callers that iterate it must guard against null.
     */
    private List<ListBean> data;


    /**
     * Returns the stored list itself, so adding or removing rows through it changes this bean.
     */
    public List<ListBean> getData() {
        return data;
    }

    /**
     * Hands back whatever object was stored, possibly null, with no conversion.
     */
    public Object getExt() {
        return ext;
    }

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Keeps the caller's list by reference. Later changes the caller makes to that list show up
     * here.
     */
    public void setData(List<ListBean> data) {
        this.data = data;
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

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Declared static, so rows can be built without an enclosing BillDealingsPerBean instance.
     */
    public static class ListBean {

        /**
         * Held as a long, so values beyond the int range survive. Left at 0 when absent.
         */
        private long ct;
        /**
         * The int amounts presentWorth and receiveWorth are independent. No code here keeps them
         * in any relation to each other.
         */
        private int presentWorth;
        private int receiveWorth;
        /**
         * Null until setToUserInfo is called. Code reading its fields must check for null first.
         */
        private ToUserBean toUserInfo;
        /**
         * A separate int from ToUserBean.uid. Nothing in this class keeps the two equal.
         */
        private int uid;
        /**
         * Also a long, defaulting to 0. It is not compared with ct anywhere in this class.
         */
        private long ut;


        public long getCt() {
            return ct;
        }

        public int getPresentWorth() {
            return presentWorth;
        }

        public int getReceiveWorth() {
            return receiveWorth;
        }

        /**
         * Returns the nested bean by reference. Changing it through this getter changes the row.
         */
        public ToUserBean getToUserInfo() {
            return toUserInfo;
        }

        public int getUid() {
            return uid;
        }

        public long getUt() {
            return ut;
        }

        public void setCt(long ct) {
            this.ct = ct;
        }

        public void setPresentWorth(int presentWorth) {
            this.presentWorth = presentWorth;
        }

        public void setReceiveWorth(int receiveWorth) {
            this.receiveWorth = receiveWorth;
        }

        public void setToUserInfo(ToUserBean toUserInfo) {
            this.toUserInfo = toUserInfo;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUt(long ut) {
            this.ut = ut;
        }

        /**
         * Static nested bean holding another user's profile flags and counters. Its boolean
         * properties use is-prefixed getters, as the JavaBeans convention does for booleans.
         */
        public static class ToUserBean {

            private String avatar;
            /**
             * Held as a long, like lastLoginTime, and 0 when never set.
             */
            private long birthday;
            /**
             * Typed as Object, as contactInfoList is, so the stored value's shape is not fixed.
             * Inspect it before casting.
             */
            private Object city;
            private boolean common;
            private Object contactInfoList;
            /**
             * A plain int with no range check here.
             */
            private int credit;
            private boolean cs;
            private boolean games;
            private int hatId;
            private boolean internal;
            private boolean invisible;
            private long lastLoginTime;
            private int nid;
            private boolean online;
            private boolean operational;
            private boolean outsidePatrolman;
            private boolean patrolman;
            private boolean puppet;
            private int roleType;
            private int sex;
            /**
             * Named as spelled, with a double p. Its getter and setter follow that same spelling.
             */
            private boolean supperAdmin;
            private boolean systemAdmin;
            private int uid;
            private String userName;
            private int userStatus;
            /**
             * Null until setLevels is called. The list is stored by reference.
             */
            private List<LevelListBean> levels;


            public String getAvatar() {
                return avatar;
            }

            public long getBirthday() {
                return birthday;
            }

            public Object getCity() {
                return city;
            }

            public Object getContactInfoList() {
                return contactInfoList;
            }

            public int getCredit() {
                return credit;
            }

            public int getHatId() {
                return hatId;
            }

            public long getLastLoginTime() {
                return lastLoginTime;
            }

            public int getNid() {
                return nid;
            }

            public int getRoleType() {
                return roleType;
            }

            public int getSex() {
                return sex;
            }

            public int getUid() {
                return uid;
            }

            public String getUserName() {
                return userName;
            }

            public int getUserStatus() {
                return userStatus;
            }

            /**
             * May return null when no levels were set.
             */
            public List<LevelListBean> getLevels() {
                return levels;
            }

            /**
             * Returns false for any flag that was never set, because that is the boolean default.
             */
            public boolean isCommon() {
                return common;
            }

            public boolean isCs() {
                return cs;
            }

            public boolean isGames() {
                return games;
            }

            public boolean isInternal() {
                return internal;
            }

            public boolean isInvisible() {
                return invisible;
            }

            public boolean isOnline() {
                return online;
            }

            public boolean isOperational() {
                return operational;
            }

            public boolean isOutsidePatrolman() {
                return outsidePatrolman;
            }

            public boolean isPatrolman() {
                return patrolman;
            }

            public boolean isPuppet() {
                return puppet;
            }

            public boolean isSupperAdmin() {
                return supperAdmin;
            }

            public boolean isSystemAdmin() {
                return systemAdmin;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBirthday(long birthday) {
                this.birthday = birthday;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public void setCommon(boolean common) {
                this.common = common;
            }

            public void setContactInfoList(Object contactInfoList) {
                this.contactInfoList = contactInfoList;
            }

            public void setCredit(int credit) {
                this.credit = credit;
            }

            public void setCs(boolean cs) {
                this.cs = cs;
            }

            public void setGames(boolean games) {
                this.games = games;
            }

            public void setHatId(int hatId) {
                this.hatId = hatId;
            }

            public void setInternal(boolean internal) {
                this.internal = internal;
            }

            public void setInvisible(boolean invisible) {
                this.invisible = invisible;
            }

            public void setLastLoginTime(long lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public void setNid(int nid) {
                this.nid = nid;
            }

            public void setOnline(boolean online) {
                this.online = online;
            }

            public void setOperational(boolean operational) {
                this.operational = operational;
            }

            public void setOutsidePatrolman(boolean outsidePatrolman) {
                this.outsidePatrolman = outsidePatrolman;
            }

            public void setPatrolman(boolean patrolman) {
                this.patrolman = patrolman;
            }

            public void setPuppet(boolean puppet) {
                this.puppet = puppet;
            }

            public void setRoleType(int roleType) {
                this.roleType = roleType;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setSupperAdmin(boolean supperAdmin) {
                this.supperAdmin = supperAdmin;
            }

            public void setSystemAdmin(boolean systemAdmin) {
                this.systemAdmin = systemAdmin;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setUserStatus(int userStatus) {
                this.userStatus = userStatus;
            }

            /**
             * Replaces the whole list reference; it does not merge with an earlier list.
             */
            public void setLevels(List<LevelListBean> levels) {
                this.levels = levels;
            }

            /**
             * One entry of the levels list, made of four ints that default to 0. Its uid is kept
             * separately from the enclosing user's uid.
             */
            public static class LevelListBean {

                private int level;
                private int score;
                private int type;
                private int uid;

                public int getLevel() {
                    return level;
                }

                public int getScore() {
                    return score;
                }

                public int getType() {
                    return type;
                }

                public int getUid() {
                    return uid;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }
            }
        }
    }
}
