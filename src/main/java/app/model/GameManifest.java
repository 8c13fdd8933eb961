/*
 * Plain data holder for a game description: a top-level code and title, plus nested groups for
 * configuration text, version, resource package details, one extra key/value pair, the main page
 * address and server endpoints. Every field is public and mutable, and no class here has logic of
 * its own.
 */
package app.model;

import app.sdk.config.ParamMap;

import org.json.JSONArray;

public class GameManifest {
    public int code;
    public String title;
    /**
     * Stays null until something assigns it, as do all object fields in these classes.
     */
    public GameDetail detail;

    /**
     * 游戏详情信息
     */
    public static class GameDetail {
        public String gameId;              // id
        public ConfigInfo config;          // 配置信息
        public VersionInfo version;        // 版本信息
        public ResourceInfo resource;      // 资源信息
        public ExtraInfo extra;            // 附加信息
        public String url;                 // 游戏主界面地址
        public ServerList cdn;             // 服务器列表
    }

    /**
     * 服务器列表
     */
    public static class ServerList {
        public ParamMap primaryServer;  // 主服
        public ParamMap backupServer;   // 备服
        public ParamMap cdnServer;      // 资源库服务
        public ParamMap testServer;     // 测试线服务
    }

    /**
     * 附加信息
     */
    public static class ExtraInfo {
        public String key;
        public String value;
    }

    /**
     * 资源信息
     */
    public static class ResourceInfo {
        public String name;          // 游名称
        public String icon;          // 图标
        public String url;           // 游地址
        public String hash;          // hash
        /**
         * Held as text, so it must be parsed before any numeric comparison.
         */
        public String size;          // 游戏包大小
        /**
         * Raw org.json arrays; this class does not fix the element types.
         */
        public JSONArray screenshots; // 截图列表
        public JSONArray languages;   // 语言列表
    }

    /**
     * 版本信息
     */
    public static class VersionInfo {
        public String name;
        public String value;
    }

    /**
     * 配置信息
     */
    public static class ConfigInfo {
        public String title;
        public String subtitle;
        public String description;
        public String author;
        public String category;
        public String tag;
    }
}
