/*
 * A text view that only passes its constructor arguments on to AppCompatTextView and adds no
 * behaviour of its own.
 */
package MYView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view.
 */
public class TView extends AppCompatTextView {
    public TView(Context context) {
        super(context);
    }

    public TView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
