// Stand-in for the mini-game SDK (tech.renlefen.mgp.core, renamed vendor code, no public library): one game of the game list.
package tech.renlefen.mgp.core;

public class GameInfo {
}
