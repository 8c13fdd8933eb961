/*
 * Wraps a single name, exposed both as the public field Name and through getName and setName.
 */
package com.jalvetor.mutter.common.bean;

public class GiftLableBean {
    public String Name;

    public GiftLableBean(String name) {
        Name = name;
    }

    public GiftLableBean() {
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
