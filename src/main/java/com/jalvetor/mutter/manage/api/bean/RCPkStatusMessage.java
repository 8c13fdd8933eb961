/*
 * PK status message made of public fields with no accessors; per-participant data sits in the
 * nested User class, whose equality ignores supporter lists.
 */
package com.jalvetor.mutter.manage.api.bean;

import java.util.List;
import java.util.Objects;

public class RCPkStatusMessage {

    //-1=PK取消, 0=邀请中, 1=PK中, 2=结算中, 3=PK平局, 4=等待惩罚, 5=结束惩罚, 6=等待支持
    public int status;
    public int roomId;
    public int pkType; //1=翻倍PK, 2=精英PK, 3=平权PK, 4=对抗PK
    public List<Integer> userIds;
    public List<User> userInfo;
    public String message;//消息
    public int seconds; //倒计时秒数,不算这条数据传输到接收所用的时间
    public long currentTimeStamp; //当前时间戳,页面使用这条时间戳来做定时,页面定时的时候不需要seconds这个参数
    public long beginTimeStamp; //开始时间戳如果大于currentTimeStamp则页面显示开始时间,没有开始时间则忽略
    public long inviteTimeStamp; //邀请时间戳如果大于currentTimeStamp则页面显示开始时间,没有开始时间则忽略

    public static class User {

        public int userId;//用户ID
        public String nickName;//用户昵称
        public String avatar;//用户头像
        public int color;//在麦位的索引
        public int score;//蓄力分数
        public List<Integer> supportUserIds; //支持人的用户id

        /**
         * Two users are equal when id, color, score, nick name and avatar all match;
         * supportUserIds is ignored, and the getClass check stops instances of a subclass from
         * matching.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            User user = (User) o;
            return userId == user.userId && color == user.color && score == user.score && Objects.equals(nickName, user.nickName) && Objects.equals(avatar, user.avatar);
        }

        /**
         * Hashes a subset of the fields that equals compares, leaving out score, so equal users
         * always share a hash while users that differ only in score collide.
         */
        @Override
        public int hashCode() {
            return Objects.hash(userId, nickName, avatar, color);
        }
    }

}
