/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.jalvetor.mutter.home.room.state

class BecameFriendsEvent
