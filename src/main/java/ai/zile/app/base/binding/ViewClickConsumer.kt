package ai.zile.app.base.binding

import android.view.View
import io.reactivex.functions.Consumer

/**
 * Receives the view that was clicked; ViewBindingAdapters hands view clicks to it.
 */
interface ViewClickConsumer : Consumer<View>
