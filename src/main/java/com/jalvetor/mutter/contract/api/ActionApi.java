package com.jalvetor.mutter.contract.api;

/**
 * Index-based updates; note updateText takes count before index, unlike the other methods.
 */
public interface ActionApi {

    void updateTimestamp(int index, long timestamp);

    void updateSpan(int index, int count, long score);

    void updateText(int count, int index, String text);
    void updateLabel(int count, String label);
}
