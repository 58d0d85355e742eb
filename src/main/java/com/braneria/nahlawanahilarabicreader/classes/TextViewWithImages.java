package com.braneria.nahlawanahilarabicreader.classes;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text view that shows drawables inside its text: every marker [img src=NAME/] is drawn as the
 * drawable resource NAME. Spans already on the text (such as the caller's own ImageSpan) are
 * kept, and a marker naming no drawable stays as text.
 */
public class TextViewWithImages extends TextView {

    private static final Pattern IMAGE_MARKER = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");

    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(text, type);
            return;
        }
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        addImages(getContext(), spannable);
        super.setText(spannable, BufferType.SPANNABLE);
    }

    private static void addImages(Context context, Spannable spannable) {
        Matcher matcher = IMAGE_MARKER.matcher(spannable);
        while (matcher.find()) {
            // A marker that already carries an image (from an earlier setText) is left as it is.
            if (spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0)
                continue;
            int id = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            if (id != 0)
                spannable.setSpan(new ImageSpan(context, id), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
