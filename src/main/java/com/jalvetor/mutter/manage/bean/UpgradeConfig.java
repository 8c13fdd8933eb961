/*
 * Holds three Integer-keyed maps, one with Integer values and two with Double values, set and read
 * through plain accessors with no logic.
 */
package com.jalvetor.mutter.manage.bean;

import java.util.Map;

public class UpgradeConfig {
    /**
     * 正常升级经验配置 key：等级，value 升到下一级需要的经验值
     */
    private Map<Integer, Integer> normalLevelExp;

    /**
     * Stays null until set, as does nobleLimitExp, so callers must check for null before any
     * lookup.
     */
    private Map<Integer, Double> nobleLevelExp;

    private Map<Integer, Double> nobleLimitExp;

    public Map<Integer, Integer> getNormalLevelExp() {
        return normalLevelExp;
    }

    /**
     * Stores the given map reference, and the getter returns that same reference, so later changes
     * made through it are visible here.
     */
    public void setNormalLevelExp(Map<Integer, Integer> normalLevelExp) {
        this.normalLevelExp = normalLevelExp;
    }

    public Map<Integer, Double> getNobleLevelExp() {
        return nobleLevelExp;
    }

    public void setNobleLevelExp(Map<Integer, Double> nobleLevelExp) {
        this.nobleLevelExp = nobleLevelExp;
    }

    public Map<Integer, Double> getNobleLimitExp() {
        return nobleLimitExp;
    }

    public void setNobleLimitExp(Map<Integer, Double> nobleLimitExp) {
        this.nobleLimitExp = nobleLimitExp;
    }
}
