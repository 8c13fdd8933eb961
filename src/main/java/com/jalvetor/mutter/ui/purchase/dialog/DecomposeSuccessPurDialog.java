/*
 * Dialog with a name line, a decompose amount and a confirm button that closes it. Callers set
 * both texts through the setters before prepareShow copies them into the views; text set after
 * that does not reach the views. Touching outside the dialog does not close it.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.PreShowDialog;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class DecomposeSuccessPurDialog extends PreShowDialog implements Consumer<View> {

    @BindView(R.id.idName)
    TextView idName;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.decomposeNum)
    TextView decomposeNum;
    /**
     * Held as plain strings until prepareShow; a null value shows as empty text in the TextView.
     */
    private String idNameText;
    private String decomposeText;

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_decompose_success, parent, false);
    }

    public static DecomposeSuccessPurDialog create(Activity activity) {
        return new DecomposeSuccessPurDialog(activity);
    }

    @Override
    public void prepareShow() {
        setCanceledOnTouchOutside(false);
        idName.setText(idNameText);
        decomposeNum.setText(decomposeText);
        ViewClickUtils.setOnClick(confirm, this);
    }

    public void setIdNameText(String idNameText) {
        this.idNameText = idNameText;
    }

    public void setDecomposeText(String decomposeText) {
        this.decomposeText = decomposeText;
    }

    public DecomposeSuccessPurDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only confirm is wired to this consumer, so any click that reaches here closes the dialog.
     */
    @Override
    public void accept(View view) throws Exception {
        dismiss();
    }
}
