package blob.label;

import blob.and.FontCache;
import blob.and.TextStyles;
import blob.context.Context;
import blob.geom.PointF;
import blob.geom.Rect;
import blob.metrics.Dimens;
import blob.render.Renderer;
import blob.ui.Widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

/**
 * A text drawn with the program's font cache. The alignment places it across its bounds: 0 left,
 * 1 centred, 2 right, 3 left and vertically centred; it is drawn on at most the given number of lines,
 * in the theme's label colour unless it is given another.
 */
public class Label extends Widget {
    public int alignment;
    /** 0: the text is drawn on the label's lines as they are; otherwise it also wraps at its width. */
    public int wrapMode;
    public SizeListener sizeListener;
    /** The size of the text as it is laid out. */
    public final Rect textBounds = new Rect(0, 0, 0, 0);
    private final int lines;
    private String text;
    private int textSize = TextStyles.SIZE_M;
    private float color = palette.labelColor;
    private blob.property.Property<String> binding;
    private final blob.property.ValueListener<String> bindingListener = (text, source) -> setText(text);
    private BitmapFont font;
    private BitmapFontCache cache;

    public Label(Context context, String text) {
        this(context, text, 0, 1);
    }

    public Label(Context context, String text, int alignment) {
        this(context, text, alignment, 1);
    }

    public Label(Context context, String text, int alignment, int lines) {
        super(context);
        this.text = text;
        this.alignment = alignment;
        this.lines = lines;
        setFont();
    }

    /** Told when the size of the text changes. */
    public interface SizeListener {
        void onSizeChanged(Rect textBounds);
    }

    public final String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        measure();
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
        layout();
    }

    public final void setTextSize(int size) {
        textSize = size;
        setFont();
    }



    /** The same as {@link #setTextSize}. */
    public final void setFontSize(int size) {
        setTextSize(size);
    }

    /** Sets the text size (one of {@link TextStyles}' sizes). */
    public final void setStyle(int size) {
        setTextSize(size);
    }

    /** The same as {@link #setColor(float)}. */
    public final void setPackedColor(float packedColor) {
        setColor(packedColor);
    }

    /** Shows the text of a property and follows its changes, until disposed. */
    public final void bind(blob.property.Property<String> text) {
        unbind();
        binding = text;
        text.addListener(bindingListener);
        setText(text.get());
    }

    /** Whether the text follows a property. */
    public final boolean isBound() {
        return binding != null;
    }

    private void unbind() {
        if (binding != null)
            binding.removeListener(bindingListener);
        binding = null;
    }

    /** The packed text colour. */
    public final float getColor() {
        return color;
    }

    public final void setColor(float packedColor) {
        color = packedColor;
        if (cache != null) cache.setColors(color);
    }

    private void setFont() {
        BitmapFont old = font;
        TextStyles styles = context.host.fonts;
        font = styles.getFont(styles.snapSize(textSize));
        cache = font.newFontCache();
        if (old != null) FontCache.releaseGlyph(old);
        measure();
    }

    private void measure() {
        GlyphLayout layout = new GlyphLayout(font, text);
        boolean changed = layout.width != textBounds.width || layout.height != textBounds.height;
        textBounds.width = layout.width;
        textBounds.height = layout.height;
        layout();
        if (changed && sizeListener != null)
            sizeListener.onSizeChanged(textBounds);
    }

    @Override
    public PointF getPreferredSize() {
        bounds.x = textBounds.width + Dimens.spacing * 2 + padding * 2;
        bounds.y = Math.max(Dimens.lineHeight, textBounds.height * lines + Dimens.spacing);
        return bounds;
    }

    @Override
    protected void layout() {
        int align = alignment == 1 ? Align.center : alignment == 2 ? Align.right : Align.left;
        float x = alignment == 0 || alignment == 3 ? posX + Dimens.spacing : posX;
        float w = alignment == 1 ? width : width - Dimens.spacing;
        cache.clear();
        GlyphLayout layout = cache.setText(text, x, 0, Math.max(0, w), align, lines > 1 || wrapMode != 0);
        textBounds.x = x;
        textBounds.y = posY + (height - layout.height) / 2;
        cache.setPosition(0, textBounds.y);
        cache.setColors(color);
    }

    @Override
    public void draw(Renderer renderer, float alpha) {
        for (int page = 0; page < font.getRegions().size; page++)
            if (cache.getVertexCount(page) > 0)
                renderer.draw(font.getRegion(page).getTexture(), cache.getVertices(page), 0, cache.getVertexCount(page));
    }

    @Override
    public boolean onTouchDown(float x, float y, int button) {
        return false;
    }

    @Override
    public void onTouchDragged(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y, int button) {
    }

    @Override
    public void dispose() {
        unbind();
        FontCache.releaseGlyph(font);
    }
}
