/*
 * Serializable holder for a draw-rules display: a title, a list of rule lines and a button label,
 * each with a plain getter and setter.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import java.io.Serializable;
import java.util.List;

public class LuckDrawRulesBean implements Serializable {

    private List<String> ruleList;
    private String buttonName;
    private String title;

    public String getButtonName() {
        return buttonName;
    }

    public List<String> getRuleList() {
        return ruleList;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    /**
     * Keeps the given list by reference. Java serialization of this bean succeeds only if that
     * list's implementation is itself serializable.
     */
    public void setRuleList(List<String> ruleList) {
        this.ruleList = ruleList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
