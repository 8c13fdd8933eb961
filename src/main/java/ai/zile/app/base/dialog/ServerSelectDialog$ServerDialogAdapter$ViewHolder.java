/*
 * A bare RecyclerView view holder with no fields, whose only constructor passes null as its item
 * view.
 */
package ai.zile.app.base.dialog;

import androidx.recyclerview.widget.RecyclerView;

public class ServerSelectDialog$ServerDialogAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected ServerSelectDialog$ServerDialogAdapter$ViewHolder() {
        super(null);
    }
}
