// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): picks a date and time;
// type says which of year, month, day, hour, minute, second have a wheel, and the range bounds
// the choice.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Builds one platform NumberPicker for each field that type turns on, and keeps every wheel in
 * step with one Calendar that is held inside the start and end bounds; the Android-PickerView
 * library draws its own WheelView wheels rather than using NumberPicker.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, Options options, OnTimeSelectListener listener, boolean[] type, String[] labels,
                          Calendar start, Calendar end, Calendar date, boolean cyclic) {
        super(context, options);
        this.listener = listener;
        this.type = type;
        this.labels = labels;
        this.start = start;
        this.end = end;
        for (int i = 0; i < 6; i++) {
            if (type[i]) {
                int field = i;
                pickers[i] = addWheel();
                pickers[i].setWrapSelectorWheel(cyclic);
                pickers[i].setOnValueChangedListener((p, o, n) -> {
                    int base = field == 0 ? minOf(field) : field == 2 ? 1 : 0;
                    this.date.set(FIELDS[field], base + n);
                    clampToRange();
                    refresh();
                });
            }
        }
        setDate(date);
    }

    private int minOf(int i) {
        return i == 0 ? (start != null ? start.get(Calendar.YEAR) : 1900) : i == 2 ? 1 : 0;
    }

    private int maxOf(int i) {
        switch (i) {
            case 0: return end != null ? end.get(Calendar.YEAR) : 2100;
            case 1: return 11;
            case 2: return date.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    private void clampToRange() {
        if (start != null && date.before(start)) {
            date.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && date.after(end)) {
            date.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void refresh() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) {
                continue;
            }
            int min = minOf(i), max = maxOf(i);
            String[] values = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                values[v - min] = (i == 1 ? v + 1 : v) + (labels[i] == null ? "" : labels[i]);
            }
            setValues(pickers[i], values, date.get(FIELDS[i]) - min);
        }
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis((date != null ? date : Calendar.getInstance()).getTimeInMillis());
        clampToRange();
        refresh();
    }

    @Override
    protected void returnData(View submit) {
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), submit);
        }
    }
}
