/*
 * Models one post in a feed: the post body and counters, the author, an optional audio clip,
 * images, a linked room, mentions, and the viewer's followed and liked flags. The four nested
 * types are inner classes, not static. Each instance keeps a hidden reference to a DynamicInfoBean
 * and must be built through one, as in info.new DynamicContentBean(). Serializing any nested
 * instance also writes its enclosing bean. There is no logic, and every field goes through plain
 * accessors except lastRead.
 */
package com.jalvetor.mutter.ui.dynamic.bean;

import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.view.at.AtUserInfo;

import java.io.Serializable;
import java.util.List;

public class DynamicInfoBean implements Serializable {

    /**
     * Null when the post has no audio clip set. Callers must check before reading duration or url.
     */
    private DynamicAudioInfoBean audioInfo;
    private DynamicContentBean content;
    private List<AtUserInfo> contentAtInfoEntityList;
    /**
     * Both flags are primitive booleans and read false until set.
     */
    private boolean followed;
    /**
     * Public, with no getter or setter unlike every other field here, so code reads and writes it
     * directly.
     */
    public boolean lastRead;
    private boolean liked;
    /**
     * Null until set. Null and an empty list are distinct states, so callers must handle both.
     */
    private List<DynamicResourceBean> resourceList;
    private DynamicRoomBean roomInfo;
    private String tagName;
    private String topicColor;

    /**
     * A User from the register package. While this field is non-null, serializing the bean
     * requires User to be serializable as well.
     */
    private User userInfo;

    public DynamicAudioInfoBean getAudioInfo() {
        return audioInfo;
    }

    public DynamicContentBean getContent() {
        return content;
    }

    public List<AtUserInfo> getContentAtInfoEntityList() {
        return contentAtInfoEntityList;
    }

    public List<DynamicResourceBean> getResourceList() {
        return resourceList;
    }

    public DynamicRoomBean getRoomInfo() {
        return roomInfo;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTopicColor() {
        return topicColor;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setAudioInfo(DynamicAudioInfoBean audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void setContent(DynamicContentBean content) {
        this.content = content;
    }

    public void setContentAtInfoEntityList(List<AtUserInfo> contentAtInfoEntityList) {
        this.contentAtInfoEntityList = contentAtInfoEntityList;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setResourceList(List<DynamicResourceBean> resourceList) {
        this.resourceList = resourceList;
    }

    public void setRoomInfo(DynamicRoomBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTopicColor(String topicColor) {
        this.topicColor = topicColor;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * An inner class rather than a static nested one. Every instance holds a reference to its
     * outer DynamicInfoBean, and Java serialization of it carries that outer bean and everything
     * the bean holds.
     */
    public class DynamicAudioInfoBean implements Serializable {
        /**
         * A primitive int, so it reads 0 when no duration was set. The unit is not fixed by this
         * class.
         */
        private int duration;
        private String url;

        public int getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Also an inner class. It carries the post text and counters, with each int reading 0 and each
     * String null until set.
     */
    public class DynamicContentBean implements Serializable {
        private String belongAddress;
        private int category;
        private int commentCount;
        private String content;
        /**
         * A long, so values beyond the int range fit, unlike the int counters beside it.
         */
        private long createTime;
        private int id;
        /**
         * Kept as an int, not a boolean, so any integer can be stored. Which values count is
         * decided outside this class.
         */
        private int isTop;
        private int likeCount;
        private int sex;
        private int status;
        private int topicId;
        private String topicName;
        private int userId;
        /**
         * status and verifyStatus are both bare ints that default to 0. Their meanings come from
         * values agreed elsewhere.
         */
        private int verifyStatus;

        public String getBelongAddress() {
            return belongAddress;
        }

        public int getCategory() {
            return category;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getSex() {
            return sex;
        }

        public int getStatus() {
            return status;
        }

        public int getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public int getUserId() {
            return userId;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setBelongAddress(String belongAddress) {
            this.belongAddress = belongAddress;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }
    }

    /**
     * One image of the post. Like its siblings it is an inner class, so a list of these keeps its
     * owning DynamicInfoBean reachable.
     */
    public class DynamicResourceBean implements Serializable {
        private int contentId;
        private int height;
        private int id;
        /**
         * order is a separate field from the element's position in resourceList, so the two can
         * disagree.
         */
        private int order;
        private int status;
        private String url;
        /**
         * A second address next to url. Which of the two is shown is chosen outside this class.
         */
        private String watermarkUrl;
        private int width;

        public int getContentId() {
            return contentId;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public int getOrder() {
            return order;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public String getWatermarkUrl() {
            return watermarkUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWatermarkUrl(String watermarkUrl) {
            this.watermarkUrl = watermarkUrl;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * The room linked to the post. It is an inner class, so the same outer-reference and
     * serialization rules apply.
     */
    public class DynamicRoomBean implements Serializable {
        private int onlineNum;
        /**
         * passwordState and roomType are ints rather than booleans or enums. Their meanings come
         * from values agreed elsewhere.
         */
        private int passwordState;
        private int roomId;
        private String roomName;
        private int roomType;

        public int getOnlineNum() {
            return onlineNum;
        }

        public int getPasswordState() {
            return passwordState;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getRoomType() {
            return roomType;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public void setPasswordState(int passwordState) {
            this.passwordState = passwordState;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }
    }
}
