package ai.zile.app.base;

import com.jalvetor.mutter.R;

/**
 * The view ids of the base library's layouts, which live in the app's resources.
 */
public final class BaseIds {

    public static final int tvTitle = R.id.tvTitle;
    public static final int relativeBack = R.id.relativeBack;
    public static final int textViewConfirm = R.id.textViewConfirm;
    public static final int textViewConcle = R.id.textViewConcle;

    private BaseIds() {
    }
}
