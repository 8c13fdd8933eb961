package com.jalvetor.mutter.ui.register.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Wealth and charm scores kept as a list of typed entries. Type 1 is wealth and type 2 is charm.
 */
public class UserLevelBean {

    private final static int TYPE_WEALTH = 1;
    private final static int TYPE_CHARM = 2;

    public List<DataInfoBean> dataInfo;

    /**
     * Routes a score update by type. Any type other than 1 or 2 is ignored.
     */
    public void changeLevel(int type, int score) {
        switch (type) {
            case TYPE_WEALTH:
                updateWealthScore(score);
                break;
            case TYPE_CHARM:
                updateCharmScore(score);
                break;
        }
    }

    /**
     * Returns the score of the first wealth entry. It returns 0 when the list is null, empty, or
     * has no wealth entry.
     */
    public int getWealthScore() {
        if (dataInfo != null && dataInfo.size() != 0) {
            for (DataInfoBean dataInfoBean : dataInfo) {
                if (dataInfoBean.type == TYPE_WEALTH) {
                    return dataInfoBean.score;
                }
            }
        }
        return 0;
    }

    public int getCharmScore() {
        if (dataInfo != null && dataInfo.size() != 0) {
            for (DataInfoBean dataInfoBean : dataInfo) {
                if (dataInfoBean.type == TYPE_CHARM) {
                    return dataInfoBean.score;
                }
            }
        }
        return 0;
    }

    /**
     * When the list is null or empty, it is replaced by a new list holding only a wealth entry.
     * When the list has entries, an existing wealth entry is updated. A list holding only a
     * charm entry therefore gains a new wealth entry holding the score.
     */
    public void updateWealthScore(int score) {
        if (dataInfo == null || dataInfo.size() == 0) {
            dataInfo = new ArrayList<>();
            DataInfoBean dataInfoBean = new DataInfoBean();
            dataInfoBean.type = TYPE_WEALTH;
            dataInfoBean.score = score;
            dataInfo.add(dataInfoBean);
        } else {
            for (DataInfoBean dataInfoBean : dataInfo) {
                if (dataInfoBean.type == TYPE_WEALTH) {
                    dataInfoBean.score = score;
                    return;
                }
            }
            DataInfoBean dataInfoBean = new DataInfoBean();
            dataInfoBean.type = TYPE_WEALTH;
            dataInfoBean.score = score;
            dataInfo.add(dataInfoBean);
        }
    }

    /**
     * Mirror of updateWealthScore for type 2. A list that holds only a wealth entry gains a new
     * charm entry holding the score.
     */
    public void updateCharmScore(int score) {
        if (dataInfo == null || dataInfo.size() == 0) {
            dataInfo = new ArrayList<>();
            DataInfoBean dataInfoBean = new DataInfoBean();
            dataInfoBean.type = TYPE_CHARM;
            dataInfoBean.score = score;
            dataInfo.add(dataInfoBean);
        } else {
            for (DataInfoBean dataInfoBean : dataInfo) {
                if (dataInfoBean.type == TYPE_CHARM) {
                    dataInfoBean.score = score;
                    return;
                }
            }
            DataInfoBean dataInfoBean = new DataInfoBean();
            dataInfoBean.type = TYPE_CHARM;
            dataInfoBean.score = score;
            dataInfo.add(dataInfoBean);
        }
    }

    /**
     * "followNum":关注数量,
     * "fansNum":粉丝数量
     */
    public int getFansNum() {
        // Fan count is read from the first entry only, whatever its type.
        if (dataInfo != null && dataInfo.size() != 0) {
            return dataInfo.get(0).fansNum;
        }
        return 0;
    }

    public int getFollowNum() {
        // Follow count is read from the first entry only, whatever its type.
        if (dataInfo != null && dataInfo.size() != 0) {
            return dataInfo.get(0).followNum;
        }
        return 0;
    }

    public static class DataInfoBean {
        public int type;//"type":1,//类型，1=财富，2=魅力
        public int uid;//"uid":125,//用户uid
        public int score;//"score":100,//积分
        public int fansNum;// "fansNum":粉丝数量
        public int followNum;// "followNum":关注数量
    }

}
