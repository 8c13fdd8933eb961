/*
 * Holds a user's level progress: the current and next levels, the score bounds for those levels,
 * the current score, today's experience, the daily experience limit, the user id and a list of
 * level rights. It is a plain bean, with no calculation between its fields.
 */
package com.jalvetor.mutter.manage.bean;

import java.util.List;

/**
 * description：进度条实体
 */
public class LevelProgressBean {

    private int level;
    private int currentLevelScore;
    private int nextLevelScore;
    /**
     * An Integer rather than an int, so it can be null, unlike the other numeric fields that
     * default to 0. Callers that unbox it must check for null first.
     */
    private Integer nextLevel;
    private int score;
    private int todayExp;
    private int expLimit;
    private int uid;
    /**
     * Holds the rights for each level as LevelRightBean entries. It is null until it is set.
     */
    private List<LevelRightBean> rightList;

    public int getCurrentLevelScore() {
        return currentLevelScore;
    }

    public void setCurrentLevelScore(int currentLevelScore) {
        this.currentLevelScore = currentLevelScore;
    }

    public int getExpLimit() {
        return expLimit;
    }

    public void setExpLimit(int expLimit) {
        this.expLimit = expLimit;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Integer getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(Integer nextLevel) {
        this.nextLevel = nextLevel;
    }

    public int getNextLevelScore() {
        return nextLevelScore;
    }

    public void setNextLevelScore(int nextLevelScore) {
        this.nextLevelScore = nextLevelScore;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<LevelRightBean> getRightList() {
        return rightList;
    }

    public void setRightList(List<LevelRightBean> rightList) {
        this.rightList = rightList;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTodayExp() {
        return todayExp;
    }

    public void setTodayExp(int todayExp) {
        this.todayExp = todayExp;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
