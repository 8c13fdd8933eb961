package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.View
import com.jalvetor.mutter.common.dialog.BaseDialog
import io.reactivex.functions.Consumer

/**
 * Base of dialogs that handle their own view clicks: subclasses supply createContentView,
 * setupViews and accept.
 */
abstract class ClickableDialogBase protected constructor(context: Context) : BaseDialog(context), Consumer<View>
