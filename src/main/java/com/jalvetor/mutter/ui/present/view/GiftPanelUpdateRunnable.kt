/*
 * Wraps a GiftPanelLayout so showPanel(null, true) can be run later as a Runnable.
 */
package com.jalvetor.mutter.ui.present.view

internal class GiftPanelUpdateRunnable(private val layout: GiftPanelLayout) : Runnable {
    override fun run() {
        layout.showPanel(null, true)
    }
}
