package app.runtime.download;

/**
 * A downloaded game package: its id and hash, the file it was saved to, its size in bytes and
 * when it was last used (ms), so old packages can be dropped first.
 */
public class DownloadRecord {
    public long id;
    public String hash;
    public String fileName;
    public long size;
    public long lastUsed;
}
