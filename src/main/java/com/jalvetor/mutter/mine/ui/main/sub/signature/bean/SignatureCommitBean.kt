/*
 * Holds a sign-in commit result: streak days and a room target.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.bean

class SignatureCommitBean {
    var continueDays = 0
        private set
    var roomType = 0
        private set
    var roomId = 0
        private set
}
