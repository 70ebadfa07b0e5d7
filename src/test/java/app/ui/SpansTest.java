/*
 * Checks two text spans. ClickableTextSpan runs its action on click and colours the text,
 * underlining it only when asked. TypefaceSpan2 swaps in a new typeface and fakes whichever of
 * bold or italic the paint wanted but the new face lacks.
 */
package app.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy Paint drops fake bold
public class SpansTest {
    @Test
    public void clickableTextSpan() {
        Context context = RuntimeEnvironment.getApplication();
        TextView view = new TextView(context);
        // A one-element array lets the lambda count clicks, since a captured local must be
        // effectively final.
        int[] clicks = {0};
        // The action returns Unit.INSTANCE, as a Kotlin function type expects.
        ClickableTextSpan span = new ClickableTextSpan(() -> { clicks[0]++; return Unit.INSTANCE; }, view, android.R.color.holo_red_dark, true);
        span.onClick(view);
        assertEquals(1, clicks[0]);
        TextPaint paint = new TextPaint();
        span.updateDrawState(paint);
        assertEquals(context.getColor(android.R.color.holo_red_dark), paint.getColor());
        assertTrue(paint.isUnderlineText());
        paint = new TextPaint();
        new ClickableTextSpan(() -> Unit.INSTANCE, view, android.R.color.holo_red_dark, false).updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
    }

    @Test
    public void typefaceSpanFakesLostStyles() {
        Typeface italic = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        TextPaint paint = new TextPaint();
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        // Bold-italic paint with an italic face: bold is lost, so fake bold is expected, while
        // italic survives and needs no skew.
        new TypefaceSpan2(italic, "sans-serif").updateDrawState(paint);
        assertSame(italic, paint.getTypeface());
        assertTrue(paint.isFakeBoldText());
        assertEquals(0f, paint.getTextSkewX(), 0);
        paint = new TextPaint();
        paint.setTypeface(italic);
        // Italic paint with a plain face: italic is lost, so a -0.25 skew stands in for it, and
        // since nothing asked for bold there is no fake bold.
        new TypefaceSpan2(Typeface.DEFAULT, "sans-serif").updateMeasureState(paint);
        assertFalse(paint.isFakeBoldText());
        assertEquals(-0.25f, paint.getTextSkewX(), 0);
    }
}
