/*
 * Gift operations: fetch the list, fetch one gift's detail by its string, and send a gift to a uid
 * string, each reporting through an observer.
 */
package com.jalvetor.mutter.h.a.view;

import com.jalvetor.mutter.net.observer.BaseObserver;

public interface GiftSource {

    void fetchGiftList( BaseObserver observer );


    void fetchGiftDetail( String gift, BaseObserver observer );

    void sendGift( String gift, String uid, BaseObserver observer);

}
