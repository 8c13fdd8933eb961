/*
 * A DialogFragment that applies the app's full-screen dialog style in onCreate, before its dialog
 * is built.
 */
package ai.zile.app.base.view;

import ai.zile.app.base.AppStyles;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class FullScreenDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, AppStyles.DialogFragment_FullScreen);
    }
}
