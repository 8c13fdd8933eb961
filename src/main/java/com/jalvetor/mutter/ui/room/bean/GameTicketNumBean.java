/*
 * Holds a single public count, num, which starts at 0.
 */
package com.jalvetor.mutter.ui.room.bean;

public class GameTicketNumBean {

    public int num;
}
