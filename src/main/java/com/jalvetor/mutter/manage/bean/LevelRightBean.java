/*
 * Describes one level right. It holds the level it belongs to, a description, a type code, an
 * image link and whether it is unlocked.
 */
package com.jalvetor.mutter.manage.bean;

/**
 * Description : 等级权益bean
 */
public class LevelRightBean {
    /**
     * A plain int copy of the level, with no link back to any LevelProgressBean.
     */
    private int level;
    private String desc;//权益描述
    private int rightType;//权益类型
    private String imageUrl;//权益图片链接
    /**
     * A primitive boolean, so a right is locked (false) until set otherwise.
     */
    private boolean unlock;//是否解锁

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRightType() {
        return rightType;
    }

    public void setRightType(int rightType) {
        this.rightType = rightType;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }
}
