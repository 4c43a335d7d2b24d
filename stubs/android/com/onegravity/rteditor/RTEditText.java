// Stand-in for com.onegravity.rteditor.RTEditText of the android-rteditor library
// (com.1gravity:android-rteditor), which is not served here. The project only places it in a
// layout, so it is a plain multi-line edit text.
package com.onegravity.rteditor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Lacks the library's formatted spans and RTManager registration.
 */
public class RTEditText extends AppCompatEditText {

    public RTEditText(Context context) {
        super(context);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
