// Stand-in for the VAP player (com.tencent.qgame.animplayer, not served): the player is a video
// renderer, not rebuilt here; the view keeps what it is told to play (file, loops, scale type)
// and shows nothing.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {
    private ScaleType scaleType = ScaleType.FIT_XY;
    private int loop = 1;
    private File playing;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void startPlay(File file) {
        playing = file != null && file.isFile() ? file : null;
    }

    public void stopPlay() {
        playing = null;
    }

}
