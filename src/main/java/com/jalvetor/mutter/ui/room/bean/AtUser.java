/*
 * Holds one mentioned user with a position, length and name; equality and hash use only userId, so
 * entries for the same user match in sets and maps.
 */
package com.jalvetor.mutter.ui.room.bean;

public class AtUser {
    public int position;
    public int userId;
    public int length;
    public String userName;

    public AtUser() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AtUser) {
            return obj.hashCode() == hashCode();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.userId;
    }

}
