package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Looks for the numbers on the home cards.
 */
public class TextViewStyleUtils {

    private static final Typeface DIGITS = Typeface.create("sans-serif-condensed", Typeface.BOLD);

    public static void applyDigitFont(TextView textView) {
        if (textView != null) {
            textView.setTypeface(DIGITS);
        }
    }

    /** a "%" in the text is drawn at half size next to the number */
    public static void applyPercentStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence text = textView.getText();
        int index = text == null ? -1 : text.toString().indexOf('%');
        if (index < 0) {
            return;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(0.5f), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
