/*
 * Describes a room type by roomType, roomTitle, index and a list of TagInfoBeansBean tags, and
 * converts that tag list to and from JSON text through JsonUtils. Each nested tag holds a
 * comma-separated color string. Its three background methods take the first color from that string
 * and paint a TextView or View with a rounded GradientDrawable, or use a fixed drawable resource
 * when the string is empty.
 */
package com.jalvetor.mutter.common.bean;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.JsonUtils;

import java.util.List;

public class HouseTypeTagItemBean {
    private int roomType;
    private String roomTitle;
    private int index;

    /**
     * The constructor and setTags store the caller's list itself, and getTags returns that same
     * reference, so later changes to the list show up here.
     */
    private List<TagInfoBeansBean> tags;

    // 自定义 getter 和 setter
    public List<TagInfoBeansBean> getTags() {
        return tags;
    }

    public void setTags(List<TagInfoBeansBean> tags) {
        this.tags = tags;
    }

    public HouseTypeTagItemBean(int roomType, String roomTitle, int index, List<TagInfoBeansBean> tags) {
        this.roomType = roomType;
        this.roomTitle = roomTitle;
        this.index = index;
        this.tags = tags;
    }

    public HouseTypeTagItemBean() {
    }

    /**
     * Two items are equal exactly when their roomType values match; title, index and tags are
     * ignored, and null or any other class gives false because instanceof fails.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if ( !(obj instanceof HouseTypeTagItemBean))
            return  false;
        return this.getRoomType() == ((HouseTypeTagItemBean) obj).getRoomType();
    }

    public int getIndex() {
        return index;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getRoomType() {
        return roomType;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }


    /**
     * The raw List cast makes the call resolve to the more specific typed overload, not to this
     * method, so it does not recurse; a non-List value throws ClassCastException.
     */
    public Object convertToDatabaseValue(Object value) {
        return convertToDatabaseValue((List) value);
    }

    /**
     * The String cast selects the typed overload in the same way; a non-String value throws
     * ClassCastException.
     */
    public Object convertToEntityProperty(Object value) {
        return convertToEntityProperty((String) value);
    }

    /**
     * Serializes the list passed in, not the tags field.
     */
    public String convertToDatabaseValue(List<TagInfoBeansBean> tagInfoBeans) {
        return JsonUtils.toJson(tagInfoBeans);
    }


    /**
     * The parsed list is returned only and is not stored in tags.
     */
    public List<TagInfoBeansBean> convertToEntityProperty(String s) {
        return  JsonUtils.fromJsonList(s, TagInfoBeansBean.class);
    }

    public static class TagInfoBeansBean {
        private String color;
        private int index;
        private String name;
        private String roomTagId;

        public String getColor() {
            return color;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public String getRoomTagId() {
            return roomTagId;
        }

        /**
         * Returns the text before the first comma, so "#FF8800,#FFCC00" gives "#FF8800" and a
         * value without commas comes back whole; a value made only of commas splits to an empty
         * array and gives null.
         */
        public String getTagColor() {
            String[] temp = this.color.split(",");
            return  temp.length>0 ? temp[0] : null;
        }

        /**
         * Empty or null color uses shape_room_member; otherwise the first color fills a drawable
         * with every corner rounded to 12dp, and a segment Color.parseColor cannot read throws
         * IllegalArgumentException.
         */
        public void setBg(TextView textView) {
            if (TextUtils.isEmpty(color)) {
                textView.setBackgroundResource(R.drawable.shape_room_member);
            } else {
                int color = Color.parseColor(getTagColor());
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(12f));
                textView.setBackground(gradientDrawable);
            }
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Same color rule as setBg, with shape_play_house_type as the fallback.
         */
        public void setItemBg(TextView textView) {
            if (TextUtils.isEmpty(color)) {
                textView.setBackgroundResource(R.drawable.shape_play_house_type);
            } else {
                int color = Color.parseColor(getTagColor());
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                int radius = DisplayUtils.dpToPx(8f);
                // setCornerRadii reads x,y pairs in the order top-left, top-right, bottom-right,
                // bottom-left, so the zero pair leaves only the top-right corner square.
                float[] radiusArray = {radius, radius, 0, 0, radius, radius, radius, radius};
                gradientDrawable.setCornerRadii(radiusArray);
                textView.setBackground(gradientDrawable);
            }
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Like setItemBg but for any View: it rounds all four corners to 8dp and uses
         * shape_house_type_flag when color is empty.
         */
        public void setRoomFlagBg(View view) {
            if (TextUtils.isEmpty(color)) {
                view.setBackgroundResource(R.drawable.shape_house_type_flag);
            } else {
                int color = Color.parseColor(getTagColor());
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                int radius = DisplayUtils.dpToPx(8f);
                float[] radiusArray = {radius, radius, radius, radius, radius, radius, radius, radius};
                gradientDrawable.setCornerRadii(radiusArray);
                view.setBackground(gradientDrawable);
            }
        }

        public void setRoomTagId(String roomTagId) {
            this.roomTagId = roomTagId;
        }
    }
}
