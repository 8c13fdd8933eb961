// Stand-in for the mini-game SDK (sdk.game.platform, renamed vendor code, no public library): the loading steps of a game.
package sdk.game.platform.engine.runtime.loading;

public enum LoadState {
    CheckCore, DownloadCore, InstallCore, LoadCore
}
