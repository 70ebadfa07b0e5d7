/*
 * A TypefaceSpan that draws and measures text with a given Typeface object rather than a font
 * family name.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class TypefaceSpan2
extends TypefaceSpan {
    public final Typeface typeface;

    public TypefaceSpan2(Typeface typeface, String family) {
        super(family);
        this.typeface = typeface;
    }

    public static final void applyTypeface(Paint paint, Typeface typeface) {
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        Integer invertedStyle = typeface == null ? null : Integer.valueOf(~typeface.getStyle());
        // styles the old typeface had but the new one lacks are faked on the paint
        int fakeStyle = oldStyle & invertedStyle.intValue();
        // Bits 1 and 2 are Typeface.BOLD and ITALIC. An old BOLD_ITALIC (3) replaced by NORMAL (0)
        // gives 3 & ~0 = 3, so both are faked, while BOLD over BOLD gives 0. These flags are only
        // ever set here, never cleared.
        if ((fakeStyle & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }
}
