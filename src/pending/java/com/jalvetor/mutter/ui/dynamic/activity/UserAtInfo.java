package com.jalvetor.mutter.ui.dynamic.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user picked in MarkupContactsActivity for an @ mention, handed back in the result intent
 * under "userAtInfos".
 */
public class UserAtInfo implements Parcelable {

    private final int userId;
    private final String userName;

    public UserAtInfo(int userId, String userName) {
        this.userId = userId;
        this.userName = userName == null ? "" : userName;
    }

    protected UserAtInfo(Parcel in) {
        this(in.readInt(), in.readString());
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserAtInfo> CREATOR = new Creator<UserAtInfo>() {
        @Override
        public UserAtInfo createFromParcel(Parcel in) {
            return new UserAtInfo(in);
        }

        @Override
        public UserAtInfo[] newArray(int size) {
            return new UserAtInfo[size];
        }
    };
}
