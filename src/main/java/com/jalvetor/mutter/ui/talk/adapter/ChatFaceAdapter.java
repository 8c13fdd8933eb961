/*
 * Turns a fixed emoji list into swipeable pages for a ViewPager and keeps a row of dot indicators
 * in step with the visible page. The constructor does all the work up front. It slices the list
 * into chunks of 27, builds one grid RecyclerView per chunk backed by ChatFaceItemAdapter, and
 * adds one dot per page to the caller's LinearLayout. The pager then only attaches and detaches
 * these prebuilt views. onPageSelected moves the selected state between dots, using currentPage as
 * the shared cursor.
 */
package com.jalvetor.mutter.ui.talk.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatFaceAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private Context context;

    /**
     * Prebuilt page views, one per chunk; their order defines the pager positions, and the same
     * index is used in indicators.
     */
    private List<RecyclerView> pages;

    private List<ImageView> indicators = new ArrayList<>();

    /**
     * Index of the dot currently selected; it starts at 0 to match the dot selected in the
     * constructor.
     */
    private int currentPage;

    private String[] emojis = new String[] {
            "🙂","😀","😬","😁","🤣",
            "😂","😄","😅","😆","😇",
            "😉","😊","🙃","☺️","😋",
            "😌","😍","😘","😗","😙",
            "😚","😜","🤪","🙄","🤔",
            "🤭","😡","🤮","😝","😛",
            "😎","😏","😶","😐","😑",
            "😒","🤫","😳","😞","😠",
            "😔","😕","😣","😖","😫",
            "😩","😤","😮","😱","😨",
            "😰","😯","😦","😧","😢",
            "😥","😪","😓","😭","😵",
            "😲","😷","😴","💤","💩",
            "😈","👿","👹","👺","💀",
            "👻","👽","😺","😸","😹",
            "😻","😼","😽","🙀","😿",
            "😾","🙌","👏","👋","👍",
            "👎","👊","✊","👌","✋",
            "👐","💪","🙏","👆","👇",
            "👈","👉","💅","👄","👅",
            "👂","👃","🐵","🙈","🙉",
            "🙊","🐒","🐔","🐧","🐦",
            "🐸","🐙","🐣","🐥","🌛",
            "🌝","🌛","🌜","🌞","🌙",
            "🌟","💫","✨️","💕","💞",
            "💗","💖","💘","💔","👚",
            "👕","👖","👘","💄","💋",
            "👭","🚶","🏃","🙇","💁",
            "💃","👯","👫","🙆","👬",
            "🙋","👀","👤","👶","👦",
            "🌹","🍦","🎂","🍵","☕️",
            "🍼","🍩","🍺","🍻"
    };

    public boolean containsEmoji(String emoji) {
        // Wraps the array on every call and compares by string equality, so only an exact match of
        // a stored sequence counts.
        return Arrays.asList(emojis).contains(emoji);
    }

    public ChatFaceAdapter(Context context, LinearLayout indicator,
                           ChatFaceItemAdapter.FaceSelectListener listener) {
        this.context = context;
        this.pages = new ArrayList<>();
        List<List<String>> itemList = new ArrayList<>();
        List<String> items = null;
        for (int i = 0; i < emojis.length; i ++) {
            // A new chunk starts at every multiple of 27: i = 0 opens the first, i = 27 stores
            // indices 0 to 26 and opens the second, and so on.
            if (i % 27 == 0) {
                if (items != null) {
                    itemList.add(items);
                }
                items = new ArrayList<>();
            }
            items.add(emojis[i]);
        }
        // The last chunk is never stored inside the loop, so it is added here, whether it is full
        // or partial.
        itemList.add(items);

        for (int i = 0; i < itemList.size(); i ++) {
            RecyclerView recyclerView = new RecyclerView(context);
            // Seven columns: a full chunk of 27 emojis plus the delete cell that
            // ChatFaceItemAdapter appends makes 28 cells, exactly four rows.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
            recyclerView.setAdapter(new ChatFaceItemAdapter(
                    itemList.get(i).toArray(new String[0]),
                    listener
            ));

            int padding = DisplayUtils.dpToPx(16.0F);
            recyclerView.setPadding(padding, padding, padding, padding);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            pages.add(recyclerView);

            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(6.0F),
                    DisplayUtils.dpToPx(6.0F)
            );
            layoutParams.leftMargin = DisplayUtils.dpToPx(2.0F);
            layoutParams.rightMargin = DisplayUtils.dpToPx(2.0F);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(R.drawable.pager_indicator);
            // Only the first dot starts selected, matching the initial page and the currentPage
            // value of 0.
            if (i == 0) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            indicators.add(imageView);
            // Dots are added to the caller's layout in page order, so the i-th dot stands for page
            // i.
            indicator.addView(imageView);
        }
    }


    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView view = pages.get(position);
        // Pages are reused rather than recreated; destroyItem must detach them first, because an
        // Android view can have only one parent.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears the previously selected dot before marking the new one, then updates the cursor
        // so the next change knows which dot to clear.
        indicators.get(currentPage).setSelected(false);
        indicators.get(position).setSelected(true);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 自定义间隔
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        //行间距
        private int verticalSpace;
        //列间距
        private int horizontalSpace;
        private int spanCount;
        /**
         * Gives every cell half the horizontal gap on each side, so neighbours end up separated by
         * the full gap, and adds the vertical gap above every row except the first. With 7 spans,
         * positions 0 to 6 divide by 7 to 0 and get no top offset, while position 7 starts row
         * two. Any other layout manager counts as one span, so only position 0 is treated as the
         * first row.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //获取View 在整个数据集合的位置
            int itemPosition = parent.getChildLayoutPosition(view);
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            spanCount = layoutManager instanceof GridLayoutManager
                    ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
            //判断是不是第一行 如果是第一行则不需要指定行间距（TOP的间距）
            if (itemPosition / spanCount == 0) {
                outRect.top = 0;
            }else {
                outRect.top = verticalSpace;
            }
            //宫格布局设置间距是根据左右的边距均分确定的
            //   [距离左侧的边距  控件 控件之间边距   控件  距离右侧边距  ]
            outRect.left = horizontalSpace / 2;
            outRect.right = horizontalSpace / 2;
        }
    }
}
