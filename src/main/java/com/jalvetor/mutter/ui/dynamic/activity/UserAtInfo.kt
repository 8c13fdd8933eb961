package com.jalvetor.mutter.ui.dynamic.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcel order is userId then userName; the reading constructor must use the same order.
 */
class UserAtInfo(var userId: Int, var userName: String) : Parcelable {

    /**
     * A null name read from the parcel becomes an empty string, so userName is never null after
     * unparcelling.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserAtInfo> {
        override fun createFromParcel(parcel: Parcel): UserAtInfo {
            return UserAtInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserAtInfo?> {
            return arrayOfNulls(size)
        }
    }
}
