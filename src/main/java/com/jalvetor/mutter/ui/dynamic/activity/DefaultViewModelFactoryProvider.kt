/*
 * Returns the activity's default ViewModelProvider.Factory on each invoke, for code that takes a
 * factory-producing function.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
