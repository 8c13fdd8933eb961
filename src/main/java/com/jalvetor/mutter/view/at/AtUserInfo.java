package com.jalvetor.mutter.view.at;

/**
 * A mention sent with a post or comment: whom it names and where it stands in the text.
 */
public class AtUserInfo {

    private int userId;
    private String userName;
    private int startIndex;
    private int endIndex;

    public AtUserInfo() {
    }

    public AtUserInfo(int userId, String userName, int startIndex, int endIndex) {
        this.userId = userId;
        this.userName = userName;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
