/*
 * A plain data holder, a category holding a list of Tag, each tag carrying its own selected flag.
 * Nothing here links the two: selTagNum is stored as set and is never counted from the children's
 * flags.
 */
package com.jalvetor.mutter.ui.soultag.bean;

import java.util.List;

/**
 * A soul-tag category with its tags, as the server's soul-tag lists return it.
 */
public class SoulTagBean {

    private int id;
    private String name;
    private String icon;
    /** How many tags of this category are selected; kept in step by the edit page. */
    private int selTagNum;
    /**
     * Null until setChildren is called; callers should not assume an empty list.
     */
    private List<Tag> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSelTagNum() {
        return selTagNum;
    }

    public void setSelTagNum(int selTagNum) {
        this.selTagNum = selTagNum;
    }

    public List<Tag> getChildren() {
        return children;
    }

    public void setChildren(List<Tag> children) {
        this.children = children;
    }

    /**
     * One tag of a category; isSelect is the selection state callers read and toggle through
     * setSelect.
     */
    public static class Tag {
        private int id;
        private String name;
        /**
         * The field is isSelect but the setter is setSelect; callers use isSelect() and
         * setSelect(boolean).
         */
        private boolean isSelect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
