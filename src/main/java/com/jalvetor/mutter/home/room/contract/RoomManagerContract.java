package com.jalvetor.mutter.home.room.contract;

import com.jalvetor.mutter.contract.MicController;

/**
 * The manager actions RoomManagerPresenter offers; RoomMenuBlock holds the presenter as its
 * MicController.
 */
public interface RoomManagerContract extends MicController {
}
