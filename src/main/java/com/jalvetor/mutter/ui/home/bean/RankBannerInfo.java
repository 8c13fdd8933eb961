/*
 * Three lists of the same RankItem type, one per rank, each null until its setter runs; a RankItem
 * carries only an image string.
 */
package com.jalvetor.mutter.ui.home.bean;

import java.util.List;

/**
 * The daily rank banner of the home page: the top pictures of the room, wealth (caifu) and charm
 * (meili) ranks.
 */
public class RankBannerInfo {

    private List<RankItem> roomRankList;
    private List<RankItem> caifuRankList;
    private List<RankItem> meiliRankList;

    public List<RankItem> getRoomRankList() {
        return roomRankList;
    }

    public void setRoomRankList(List<RankItem> roomRankList) {
        this.roomRankList = roomRankList;
    }

    public List<RankItem> getCaifuRankList() {
        return caifuRankList;
    }

    public void setCaifuRankList(List<RankItem> caifuRankList) {
        this.caifuRankList = caifuRankList;
    }

    public List<RankItem> getMeiliRankList() {
        return meiliRankList;
    }

    public void setMeiliRankList(List<RankItem> meiliRankList) {
        this.meiliRankList = meiliRankList;
    }

    /**
     * A static nested type shared by all three lists, so a rank's pictures are read the same way
     * whichever list they come from.
     */
    public static class RankItem {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
