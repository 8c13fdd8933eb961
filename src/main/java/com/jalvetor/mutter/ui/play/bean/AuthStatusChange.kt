/*
 * It has no fields, so its type is the only information an instance carries.
 */
package com.jalvetor.mutter.ui.play.bean

class AuthStatusChange
