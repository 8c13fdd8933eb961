/*
 * Supplies the current member list as UserInfo entries.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.List;

public interface MemberProvider {

    List<UserInfo>  getMembers();
}
