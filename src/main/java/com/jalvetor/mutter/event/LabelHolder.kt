/*
 * Wraps one nullable String label in a read-only property; null allowed.
 */
package com.jalvetor.mutter.event

class LabelHolder(val label: String?)
