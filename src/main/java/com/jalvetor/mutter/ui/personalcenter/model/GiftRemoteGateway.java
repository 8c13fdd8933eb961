/*
 * Forwards four report variants unchanged to their RequestApi counterparts. The variants report by
 * two user ids and a count, by bill id and order id, by bill id and reason text, or by bill id,
 * user id and cause. Each result reaches the caller through a BaseObserver of Object.
 */
package com.jalvetor.mutter.ui.personalcenter.model;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.api.OrderActionApi;
import com.jalvetor.mutter.api.RequestApi;

public class GiftRemoteGateway implements OrderActionApi {
    @Override
    public void reportWithTimestamp(int fromId, int toId, long count, BaseObserver<Object> observer) {
        RequestApi.reportWithTimestamp(fromId, toId, count, observer);
    }

    @Override
    public void reportWithId(int billId, long orderId, BaseObserver<Object> observer) {
        RequestApi.reportWithId(billId, orderId, observer);
    }

    @Override
    public void reportWithReason(int billId, String reason, BaseObserver<Object> observer) {
        RequestApi.reportWithReason(billId, reason, observer);
    }

    @Override
    public void reportWithContent(int billId, int userId, String cause, BaseObserver<Object> observer) {
        RequestApi.reportWithContent(billId, userId, cause, observer);
    }
}
