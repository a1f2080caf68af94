package app.view.paint;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

/**
 * An object that contains some font metrics information.
 */
class TextMetrics {
    double width;
    float ascent;
    float descent;
    String text;

    /**
     * Calculates font metrics for the given text using the supplied font and
     * font render context.
     *
     * @param text the text for which to calculate the values
     * @param font the font to use
     * @param ctx  the font render context
     */
    TextMetrics(String text, Font font, FontRenderContext ctx) {
        TextLayout layout;

        this.text = text;
        // TextLayout rejects an empty string with IllegalArgumentException and a null one with
        // NullPointerException, so callers must pass non-empty text.
        layout = new TextLayout(this.text, font, ctx);
        // Width comes from the font's string bounds, while ascent and descent come from the
        // layout.
        width = font.getStringBounds(this.text, ctx).getWidth();
        ascent = layout.getAscent();
        descent = layout.getDescent();
    }

}
