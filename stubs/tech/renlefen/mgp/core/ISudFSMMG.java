// Stand-in for the mini-game SDK (tech.renlefen.mgp.core, renamed vendor code, no public library): what the game tells the app.
package tech.renlefen.mgp.core;

public interface ISudFSMMG {
    /** The game's state: 0 idle (no round, or the round is over), 1 loading, 2 playing. */
    void onGameStateChange(int gameState);

    /** The player who leads the game (the captain, who may end a round). */
    void onPlayerCaptain(String userId);
}
