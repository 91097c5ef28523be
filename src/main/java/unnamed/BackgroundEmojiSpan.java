/*
 * Draws an emoji as a replacement span. It builds the effective paint from the character styles
 * over the span's range and fills that paint's background color behind the glyph. When
 * androidx.emoji2.text.e.c().j() returns true, it also overlays a rectangle in a shared highlight
 * paint, then hands the glyph drawing to the emoji object. The per-instance merge paint and the
 * static highlight paint are both created lazily and reused across draws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.emoji2.text.m;

public final class BackgroundEmojiSpan extends BaseEmojiSpan {
    /**
     * Shared by all instances; its color is read once, on first use, so later changes to that
     * color are not seen.
     */
    private static Paint highlightPaint;

    /**
     * Reused by resolvePaint so merging styles allocates nothing per draw; its contents are
     * overwritten by each merge.
     */
    private TextPaint textPaint;

    public BackgroundEmojiSpan(m emoji) {
        super(emoji);
    }

    // Merges the character styles covering the range into a reusable paint; falls back to the given paint.
    private TextPaint resolvePaint(CharSequence text, int start, int end, Paint paint) {
        CharacterStyle[] spans;
        TextPaint textPaint = null;
        if (text instanceof Spanned) {
            spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            // Only this span covers the range, so no style needs merging; null is returned when
            // the given paint is not a TextPaint.
            if (spans.length == 0 || (spans.length == 1 && spans[0] == this)) {
                if (paint instanceof TextPaint) {
                    textPaint = (TextPaint) paint;
                }
                return textPaint;
            }
            if (this.textPaint == null) {
                this.textPaint = new TextPaint();
            }
            TextPaint textPaint2 = this.textPaint;
            // Copying the base paint first stops styles merged during the previous draw from
            // leaking into this one.
            textPaint2.set(paint);

            for (CharacterStyle span : spans) {
                span.updateDrawState(textPaint2);
            }
            return textPaint2;
        }

        if (paint instanceof TextPaint) {
            textPaint = (TextPaint) paint;
        }
        return textPaint;
    }

    private static Paint getHighlightPaint() {
        if (highlightPaint == null) {
            highlightPaint = new TextPaint();
            highlightPaint.setColor(androidx.emoji2.text.e.c().d());
            highlightPaint.setStyle(Paint.Style.FILL);
        }
        return highlightPaint;
    }

    void drawBackground(Canvas canvas, TextPaint textPaint, float left, float right, float top, float bottom) {
        // Color and style are restored afterwards because the paint may be the caller's own, and
        // it is still needed for the glyph.
        int oldColor = textPaint.getColor();
        Paint.Style style = textPaint.getStyle();
        textPaint.setColor(textPaint.bgColor);
        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, textPaint);
        textPaint.setStyle(style);
        textPaint.setColor(oldColor);
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     Paint paint) {

        TextPaint textPaint = resolvePaint(text, start, end, paint);
        if (textPaint != null && textPaint.bgColor != Color.TRANSPARENT) {
            drawBackground(canvas, textPaint, x, x + getWidth(), top, bottom);
        }
        if (androidx.emoji2.text.e.c().j()) {
            canvas.drawRect(x, top, x + getWidth(), bottom, getHighlightPaint());
        }
        getEmoji().a(canvas, x, y, textPaint == null ? paint : textPaint);
    }
}
