/*
 * An empty subclass of SignatureItemBean with no members of its own.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.bean

class SignatureItem01 : SignatureItemBean()
