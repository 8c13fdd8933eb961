/*
 * View contract that shows a field either as an int or as text.
 */
package com.jalvetor.mutter.mvp.contract;

import com.jalvetor.mutter.core.BaseView;

public interface FieldView extends BaseView {
    void showField(int value);

    void showFieldText(String value);
}
