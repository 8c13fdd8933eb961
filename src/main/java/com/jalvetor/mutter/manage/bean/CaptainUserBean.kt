/*
 * Holds one mutable integer game state that must be passed at construction.
 */
package com.jalvetor.mutter.manage.bean

class CaptainUserBean(
    var gameState: Int
)
