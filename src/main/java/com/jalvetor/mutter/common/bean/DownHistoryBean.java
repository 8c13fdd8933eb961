/*
 * Holds a name and a description; Name is a public field, while desc is private behind its
 * accessors.
 */
package com.jalvetor.mutter.common.bean;

public class DownHistoryBean {
    public String Name;
    private String desc;

    public DownHistoryBean(String name, String desc) {
        // The parameter differs from the field only in case, so no this qualifier is needed.
        Name = name;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return Name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        Name = name;
    }

    public DownHistoryBean() {
    }

}
