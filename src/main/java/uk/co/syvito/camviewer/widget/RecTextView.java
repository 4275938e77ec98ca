/*
 * Sets up a label with the rec string, the recording colour and a bold face, the same way
 * whichever constructor is used.
 */
package uk.co.syvito.camviewer.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nextbase.driveguard.R;

/**
 * The label shown over a live view while the dash cam records: a bold red "REC".
 */
public class RecTextView extends TextView {

    public RecTextView(Context context) {
        super(context);
        init();
    }

    public RecTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(R.string.rec);
        setTextColor(ContextCompat.getColor(getContext(), R.color.recording));
        // Passing getTypeface() keeps the face from the layout or style and only adds bold to it.
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
