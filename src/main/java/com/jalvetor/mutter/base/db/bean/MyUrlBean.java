/*
 * Serializable holder with public fields for an ip string, a ver string and a string-to-string
 * routers map.
 */
package com.jalvetor.mutter.base.db.bean;

import java.io.Serializable;
import java.util.Map;

public class MyUrlBean implements Serializable {
    private static final long serialVersionUID = 8039526232565881184L;
    public String ip;
    public Map<String, String> routers;
    public String ver;
}
