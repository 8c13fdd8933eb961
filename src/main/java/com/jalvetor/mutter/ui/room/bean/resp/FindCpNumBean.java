/*
 * Serializable holder of two ints, a remaining count and a first-time marker, each with a plain
 * getter and setter.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import java.io.Serializable;

public class FindCpNumBean implements Serializable {

        private int remainGetCpNum;
        /**
         * Held as an int rather than a boolean, so its meaning depends on the value the producer
         * sends.
         */
        private int ifFirstGetCp;

        public int getIfFirstGetCp() {
            return ifFirstGetCp;
        }

        public int getRemainGetCpNum() {
            return remainGetCpNum;
        }

        public void setIfFirstGetCp(int ifFirstGetCp) {
            this.ifFirstGetCp = ifFirstGetCp;
        }

        public void setRemainGetCpNum(int remainGetCpNum) {
            this.remainGetCpNum = remainGetCpNum;
        }

}
