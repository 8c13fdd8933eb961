/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

public class InviteFriendsListSfBean {
}
