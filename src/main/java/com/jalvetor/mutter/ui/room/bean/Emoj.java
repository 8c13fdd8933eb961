/*
 * Plain data holder for one emoji entry: id, name, picture, animation source and folder, a type
 * code, a flag, a display time and an array of result strings. Fields are read and written only
 * through paired accessors that store values as given, with no checks.
 */
package com.jalvetor.mutter.ui.room.bean;

public class Emoj {
    /**
     * Named values for emojType; setEmojType stores any int, so it does not check that the value
     * is one of these two.
     */
    public static final int EMOJ_TYPE_SVGA = 0;
    public static final int EMOJ_TYPE_GIF = 1;

    private int emojId;
    private String emojName;
    private String emojPic;
    private String anim;
    private int emojType;
    private boolean specialForMic;
    private int resultShowTime;
    private String[] results;
    private String animImagesFolder;

    public String getAnim() {
        return anim;
    }

    public String getAnimImagesFolder() {
        return animImagesFolder;
    }

    public int getEmojId() {
        return emojId;
    }

    public String getEmojName() {
        return emojName;
    }

    public String getEmojPic() {
        return emojPic;
    }

    public int getEmojType() {
        return emojType;
    }

    public int getResultShowTime() {
        return resultShowTime;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements are seen by this
     * object.
     */
    public String[] getResults() {
        return results;
    }

    public boolean isSpecialForMic() {
        return specialForMic;
    }

    public void setAnim(String anim) {
        this.anim = anim;
    }

    public void setAnimImagesFolder(String animImagesFolder) {
        this.animImagesFolder = animImagesFolder;
    }

    public void setEmojId(int emojId) {
        this.emojId = emojId;
    }

    public void setEmojName(String emojName) {
        this.emojName = emojName;
    }

    public void setEmojPic(String emojPic) {
        this.emojPic = emojPic;
    }

    public void setEmojType(int emojType) {
        this.emojType = emojType;
    }

    public void setResultShowTime(int resultShowTime) {
        this.resultShowTime = resultShowTime;
    }

    public void setResults(String[] results) {
        this.results = results;
    }

    public void setSpecialForMic(boolean specialForMic) {
        this.specialForMic = specialForMic;
    }
}
