// Stand-in for the mini-game SDK (tech.renlefen.mgp.core, renamed vendor code, no public library): the result of initialising the game SDK.
package tech.renlefen.mgp.core;

public interface ISudListenerInitSDK {
    void onSuccess();

    void onFailure(int errCode, String errMsg);
}
