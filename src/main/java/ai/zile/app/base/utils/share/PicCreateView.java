/*
 * A LinearLayout that can hold a content view and force it to a fixed design width while its
 * height is measured freely. It also keeps a listener behind a soft reference. Both constructors
 * call setContent with no view and zero sizes, so nothing is laid out at construction.
 */
package ai.zile.app.base.utils.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.lang.ref.SoftReference;

public class PicCreateView extends LinearLayout {
    public interface Listener {

    }

    private int designWidth = 750;
    private int designHeight = 1334;
    private SoftReference<Listener> contentView;
    private View contentView2;


    public PicCreateView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setContent(null, 0, 0);
    }


    private void setContent(View newContent, int designWidth, int designHeight) {

        this.designWidth = designWidth;
        this.designHeight = designHeight;

        this.contentView2 = newContent;
        if (this.contentView2 != null) {
            layoutContent(this.contentView2, designWidth, designHeight);
        }
    }

    private void layoutContent(View newContent, int designWidth, int designHeight) {


        newContent.layout(0, 0, designWidth, designHeight);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(designWidth, View.MeasureSpec.EXACTLY);
        // The width is fixed exactly, and the very large AT_MOST bound leaves the content free to
        // pick its own height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        newContent.measure(widthSpec, heightSpec);
        // Layout runs again after measuring so the view's final bounds match the design size.
        newContent.layout(0, 0, designWidth, designHeight);
    }

    public PicCreateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContent(null, 0, 0);
    }

    /**
     * Both branches clear the old reference first; null leaves that cleared reference in place. A
     * SoftReference can be reclaimed under memory pressure, so its get may return null.
     */
    public void setListener(Listener listener) {
        if (listener == null) {
            if (contentView != null) contentView.clear();
        } else {
            if (contentView != null) contentView.clear();
            this.contentView = new SoftReference<>(listener);
        }
    }
}
