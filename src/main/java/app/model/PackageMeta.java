package app.model;

/**
 * 包信息
 */
public class PackageMeta {
    /**
     * 名称
     */
    public String name;
    /**
     * 版本号
     */
    public int version;
    /**
     * 下载地址
     */
    public String url;
    /**
     * The payload of a request's answer, such as the service URL.
     */
    public String data;
}
