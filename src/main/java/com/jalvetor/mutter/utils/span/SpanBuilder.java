/*
 * Assembles a SpannableStringBuilder from appended text and a list of RoundBgSpan objects and puts
 * it into a TextView. Spans with offset 0 have their own text inserted, in list order, as a
 * prefix. Spans with any other offset cover existing characters, counted from the end of the
 * prefixes added before them in the list.
 */
package com.jalvetor.mutter.utils.span;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpanBuilder {


    private List<RoundBgSpan> spans;
    private StringBuffer text;
    /**
     * 当前坐标
     */
    private int offset;

    private SpanBuilder(){
        spans = new ArrayList<>();
        text = new StringBuffer();
    }

    /**
     * The offset field serves as a running cursor and is reset before each pass. Example: spans A
     * "VIP" at 0 and B "ab" at 2 with appended "hello" give "VIPhello"; A covers 0 to 3 and B
     * covers 5 to 7.
     */
    private SpannableStringBuilder buildSpannable(){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String originText = text.toString();
        StringBuffer fullText = new StringBuffer(originText);
        offset = 0;
        for (RoundBgSpan span: spans){
            if (span.getOffset() == 0){
                int len = span.toString().length();
                fullText.insert(offset,span.toString());
                offset+=len;
            }
        }
        spannableStringBuilder.append(fullText);
        // 添加span
        offset = 0;
        for (RoundBgSpan span: spans){
            if (span.getOffset() == 0){
                int len = span.toString().length();
                spannableStringBuilder.setSpan(span,offset,offset+len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                offset+=len;
            }else {
                // Spans with a nonzero offset are skipped when nothing was appended, since there
                // is no text for them to cover.
                if (originText.length() <= 0){
                    continue;
                }
                spannableStringBuilder.setSpan(span,offset+span.getOffset(),offset+span.getOffset()+span.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

        }
        return spannableStringBuilder;
    }

    public static SpanBuilder create(){
        return new SpanBuilder();
    }

    public SpanBuilder addSpan(RoundBgSpan span){
        spans.add(span);
        return this;
    }

    public void applyTo(TextView textView){
        textView.setText(buildSpannable());
    }

    public SpanBuilder append(CharSequence charSequence){
        text.append(charSequence);
        return this;
    }
}
