/*
 * A clickable text span that runs a callback when clicked and draws its text in a resource color,
 * underlined on request.
 */
package app.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickableTextSpan
extends ClickableSpan {
    public final Function0<Unit> onClickAction;
    public final TextView textView;
    /**
     * A color resource id, not a packed color value. It is resolved against the TextView's context
     * on every draw.
     */
    public final int color;
    public final boolean underlined;

    public ClickableTextSpan(Function0<Unit> onClickAction, TextView textView, int color, boolean underlined) {
        this.onClickAction = onClickAction;
        this.textView = textView;
        this.color = color;
        this.underlined = underlined;
    }

    @Override
    public void onClick(View view) {
        this.onClickAction.invoke();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super is not called, so ClickableSpan's default link color and underline are replaced.
        // When underlined is false, the paint's own underline state is left unchanged.
        textPaint.setColor(ContextCompat.getColor(this.textView.getContext(), this.color));
        if (this.underlined) {
            textPaint.setUnderlineText(true);
        }
    }
}
