package ai.zile.app.base;

import com.jalvetor.mutter.R;

/**
 * The base library's layouts, which live in the app's resources.
 */
public final class BaseLayouts {

    public static final int base_layout_dialog_token_invalid = R.layout.base_layout_dialog_token_invalid;

    private BaseLayouts() {
    }
}
