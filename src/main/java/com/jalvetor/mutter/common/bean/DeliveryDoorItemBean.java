package com.jalvetor.mutter.common.bean;

/**
 * One entry of the random voice-room door list (static resource 107), as stored in the database.
 * The server's own fields are kept by Gson only where the app reads them; it reads none yet.
 */
public class DeliveryDoorItemBean {

    public Long id;

    public DeliveryDoorItemBean() {
    }
}
