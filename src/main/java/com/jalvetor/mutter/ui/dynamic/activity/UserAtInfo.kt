package com.jalvetor.mutter.ui.dynamic.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcel order is userId then uName; the reading constructor must use the same order.
 */
class UserAtInfo(var userId: Int, var uName: String) : Parcelable {

    /**
     * A null name read from the parcel becomes an empty string, so uName is never null after
     * unparcelling.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(uName)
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
