package com.sh.android.crystalcontroller.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that shows a long description folded to a few lines; a tap unfolds or folds it.
 */
public class CollapsibleTextView extends TextView implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private boolean mExpanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** Sets the text and folds it. */
    public void setDesc(CharSequence desc, BufferType type) {
        mExpanded = false;
        setMaxLines(COLLAPSED_LINES);
        setText(desc, type);
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
