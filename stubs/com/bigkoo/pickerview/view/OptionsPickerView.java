// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): picks one row in each of up
// to three linked lists (the second list depends on the first row, the third on both).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final String[] labels;
    private final NumberPicker w1;
    private final NumberPicker w2;
    private final NumberPicker w3;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private int s1, s2, s3;

    public OptionsPickerView(Context context, Options options, OnOptionsSelectListener listener, String[] labels, int[] selected) {
        super(context, options);
        this.listener = listener;
        this.labels = labels;
        s1 = selected[0];
        s2 = selected[1];
        s3 = selected[2];
        w1 = addWheel();
        w2 = addWheel();
        w3 = addWheel();
        w1.setOnValueChangedListener((p, o, n) -> {
            s1 = n;
            s2 = 0;
            s3 = 0;
            refresh();
        });
        w2.setOnValueChangedListener((p, o, n) -> {
            s2 = n;
            s3 = 0;
            refresh();
        });
        w3.setOnValueChangedListener((p, o, n) -> s3 = n);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items == null ? Collections.emptyList() : options1Items;
        items2 = options2Items;
        items3 = options3Items;
        refresh();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        s1 = option1;
        s2 = option2;
        s3 = option3;
        refresh();
    }

    private void refresh() {
        s1 = clamp(s1, items1.size());
        setValues(w1, names(items1, 0), s1);
        List<T> l2 = items2 != null && s1 < items2.size() ? items2.get(s1) : null;
        w2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        s2 = clamp(s2, l2 == null ? 0 : l2.size());
        setValues(w2, names(l2, 1), s2);
        List<List<T>> l3s = items3 != null && s1 < items3.size() ? items3.get(s1) : null;
        List<T> l3 = l3s != null && s2 < l3s.size() ? l3s.get(s2) : null;
        w3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        s3 = clamp(s3, l3 == null ? 0 : l3.size());
        setValues(w3, names(l3, 2), s3);
    }

    private static int clamp(int i, int size) {
        return size == 0 ? 0 : Math.max(0, Math.min(i, size - 1));
    }

    private String[] names(List<T> list, int column) {
        List<String> out = new ArrayList<>();
        String label = labels[column] == null ? "" : labels[column];
        if (list != null) {
            for (T t : list) {
                // Each row is the item's toString plus the label; the library first asks items
                // that implement its IPickerViewData for getPickerViewText.
                out.add(t + label);
            }
        }
        return out.toArray(new String[0]);
    }

    @Override
    protected void returnData(View submit) {
        if (listener != null && !items1.isEmpty()) {
            listener.onOptionsSelect(s1, s2, s3, submit);
        }
    }
}
