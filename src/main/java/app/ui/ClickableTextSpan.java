package app.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import mb.i_2;

import ub.a_2;

/**
 * Runs the given action when clicked and paints its text with a color resolved through the view's
 * context.
 */
public final class ClickableTextSpan
extends ClickableSpan {
    public final a_2<i_2> onClickAction;
    public final TextView textView;
    public final int color;
    public final boolean underlined;

    public ClickableTextSpan(a_2<i_2> onClickAction, TextView textView, int color, boolean underlined) {
        this.onClickAction = onClickAction;
        this.textView = textView;
        this.color = color;
        this.underlined = underlined;
    }

    @Override
    public void onClick(View view) {
        this.onClickAction.b();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // reading this field initializes the helper class before the color lookup
        Object lock = b0.a_2.a;
        textPaint.setColor(b0.a_2.d_2.a(this.textView.getContext(), this.color));
        // Underline is only ever switched on. When underlined is false, the paint keeps whatever
        // underline setting it already had.
        if (this.underlined) {
            textPaint.setUnderlineText(true);
        }
    }
}
