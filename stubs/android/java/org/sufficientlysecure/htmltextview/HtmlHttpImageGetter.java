// Stand-in for org.sufficientlysecure:html-textview's HtmlHttpImageGetter (not served here): written
// for this project under the library's package and class name. It loads nothing from the network.
package org.sufficientlysecure.htmltextview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * ImageGetter for an HtmlTextView: every <img> is shown as a blank (transparent) square placeholder
 * one text line high; no image is fetched.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlHttpImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable placeholder = new ColorDrawable(Color.TRANSPARENT);
        int size = Math.max(textView.getLineHeight(), 1);
        placeholder.setBounds(0, 0, size, size);
        return placeholder;
    }
}
