/*
 * Draws or measures text with a fixed Typeface while keeping any bold or italic style requested by
 * the paint. It is used for menu titles: FontUtils creates one per title with the font chosen for
 * the current language.
 */
package talvinix.indiancalc.locale;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class StyledTypefaceSpan extends TypefaceSpan {
    // Fakes bold/italic when the current paint style asks for it but the new typeface lacks it
    private static void applyTypeface(Paint paint, Typeface typeface) {
        Typeface old = paint.getTypeface();
        // Only styles the old paint asked for and the new typeface lacks survive the mask: old
        // BOLD_ITALIC (3) with a NORMAL typeface (0) gives 3, so both are faked; with a BOLD
        // typeface (1) it gives 2, so only italic is faked. A paint with no typeface counts as
        // style 0, so nothing is faked.
        int style = (old == null ? 0 : old.getStyle()) & ~typeface.getStyle();
        if ((style & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((style & Typeface.ITALIC) != 0) {
            // A negative horizontal skew slants glyphs to the right, imitating italics.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }

    /**
     * Set once in the constructor and used by both overrides; the family name given to the
     * superclass is not consulted by them.
     */
    private final Typeface typeface;

    public StyledTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    /**
     * Drawing and measuring must apply the same typeface, or text widths would not match what is
     * drawn.
     */
    @Override
    public final void updateDrawState(TextPaint drawState) {
        applyTypeface(drawState, typeface);
    }

    @Override
    public final void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
