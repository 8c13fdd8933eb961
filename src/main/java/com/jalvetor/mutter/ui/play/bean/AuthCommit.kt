/*
 * Immutable carrier of one skill id, which may be null.
 */
package com.jalvetor.mutter.ui.play.bean

class AuthCommit(val skillId: Int?)
