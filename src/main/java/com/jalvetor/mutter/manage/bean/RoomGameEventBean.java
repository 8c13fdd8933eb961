/*
 * Carries a show flag, a game id and a code in public fields that callers read and change
 * directly.
 */
package com.jalvetor.mutter.manage.bean;

public class RoomGameEventBean {

    public boolean isShow = false;
    public long gameId = 0;
    public String code = "";
    RoomGameEventBean(boolean isShow){
        this.isShow = isShow;
    }

    /**
     * This public constructor always sets isShow to true. Only the package-private one can build a
     * hidden instance, leaving gameId 0 and code empty.
     */
    public RoomGameEventBean(long gameId,String code){
        this.isShow = true;
        this.gameId = gameId;
        this.code = code;
    }


}
