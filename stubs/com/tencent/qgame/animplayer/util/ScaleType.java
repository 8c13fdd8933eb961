// Stand-in for the VAP player (com.tencent.qgame.animplayer, not served): how a video fills the view.
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
