package lorrador.core.loader;

/**
 * The installed game core as GameCoreLoader stores it under "ert_game_core_info": its version,
 * where it came from, and the sizes used to check that its files are complete.
 */
public class CoreInfo {
    public String version;
    public String url;
    public String fNameMd5;
    public long fTotalSize;
    public long fTotalSizeEgretDexJar;
    public long fTotalSizeLibEgretSo;
}
