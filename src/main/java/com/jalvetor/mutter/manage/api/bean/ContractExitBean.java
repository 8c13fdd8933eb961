/*
 * Describes one relation level entry: a numeric level, a level type string, a display name and a
 * score, all stored and returned as plain fields with no checks.
 */
package com.jalvetor.mutter.manage.api.bean;

public class ContractExitBean {

    private int relationLevel;
    /**
     * relationLevelType is a String kept separately from the numeric relationLevel; nothing here
     * keeps the two consistent.
     */
    private String relationLevelType;
    private String relationName;
    private int relationScore;

    public int getRelationLevel() {
        return relationLevel;
    }

    public String getRelationLevelType() {
        return relationLevelType;
    }

    public String getRelationName() {
        return relationName;
    }

    public int getRelationScore() {
        return relationScore;
    }

    public void setRelationLevel(int relationLevel) {
        this.relationLevel = relationLevel;
    }

    public void setRelationLevelType(String relationLevelType) {
        this.relationLevelType = relationLevelType;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public void setRelationScore(int relationScore) {
        this.relationScore = relationScore;
    }
}
