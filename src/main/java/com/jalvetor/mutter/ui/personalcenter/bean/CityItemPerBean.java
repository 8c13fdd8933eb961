package com.jalvetor.mutter.ui.personalcenter.bean;

import java.util.Comparator;

public class CityItemPerBean {
    /*
    城市名字
     */
    public String name;
    /**
     * 城市全拼
     */
    public String index;

    /**
     * A-Z sort
     */
    public static class PinyinComparator implements Comparator<CityItemPerBean> {
        /**
         * Puts "@" entries first and "#" entries last, with every other index in plain string
         * order. Two entries that carry the same index compare as 0. A null index throws
         * NullPointerException.
         */
        @Override
        public int compare(CityItemPerBean city1, CityItemPerBean city2) {
            if (city1.index.equals(city2.index)) {
                return 0;
            } else if (city1.index.equals("@")
                    || city2.index.equals("#")) {
                return -1;
            } else if (city1.index.equals("#")
                    || city2.index.equals("@")) {
                return 1;
            } else {
                return city1.index.compareTo(city2.index);
            }
        }
    }
}
