/*
 * Returns the activity's ViewModelStore on each invoke, for code that needs a function producing
 * the store.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
