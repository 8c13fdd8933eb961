// Stand-in for RongCloud IMLib (io.rong.*, not served): base of message contents; a content type
// is encoded to bytes to travel, and rebuilt by its (byte[]) constructor on the other side.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    @Override
    public int describeContents() {
        return 0;
    }
}
