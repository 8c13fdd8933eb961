/*
 * Wraps one nullable String name in a read-only property; null allowed.
 */
package com.jalvetor.mutter.event

class NameHolder(val name: String?)
