/*
 * Draws a vertical fader whose thumb follows a float Property through an OptionParam, which
 * converts between values, track fractions, option indices and labels. layout derives every
 * rectangle from the bounds, and layoutThumb, layoutLevel and updateLevel place the thumb, the
 * curve band and the level line from those results, so a size change needs layout before drawing.
 * Touch, scroll, nudges and setPosition all write the property with this widget as the source, so
 * onValueChanged skips its own echoes. Options become tick lines with labels beside the track, and
 * a LevelSource and LevelCurve add an optional level line and band.
 */
package blob.fader;

import blob.metrics.Dimens;
import blob.core.PressHandler;
import blob.core.SelectListener;
import blob.label.Label;
import blob.text.ValueLabel;
import blob.feedback.Feedback;
import blob.context.Context;
import blob.math.Geometry;
import blob.touch.TouchHandler;
import blob.css.CssDocument;
import blob.geom.PointF;
import blob.geom.Rect;
import blob.theme.Theme;
import blob.and.TextStyles;
import blob.property.Property;
import blob.property.ValueListener;
import blob.param.Option;
import blob.param.OptionParam;
import blob.level.LevelCurve;
import blob.level.LevelSource;
import blob.render.Renderer;
import blob.ui.Widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class FaderWidget extends Widget implements SelectListener<Object>, TouchHandler, ValueListener {
    /**
     * Reported as the index when onSelect forwards to changeListener.
     */
    public int listIndex;
    /**
     * Drag multiplier set by applyScale; any value other than 1 also lets a drag start anywhere on
     * the widget, not only on the thumb.
     */
    private float scale = 1.0F;
    private Property<Float> valueSource;
    private OptionParam valueRange;
    /**
     * Recomputes the level line when the LevelSource changes; kept in a field so dispose can
     * remove the same instance.
     */
    private final ValueListener<Float> floatListener = (v1, v2) -> FaderWidget.this.updateLevel();
    /**
     * True only while a level source is set and reports itself valid; gates the level line in
     * drawParts.
     */
    private boolean hasLevel = false;
    private LevelCurve levelCurve;
    private LevelSource levelSource;
    private final Rect trackRect = new Rect();
    private final Rect thumbRect = new Rect();
    /**
     * Thin line drawn across the thumb; its y follows the thumb offset by labelGap.
     */
    private final Rect labelRect = new Rect();
    private float labelGap;
    private float levelY = 0.0F;
    /**
     * Hit area for grabbing the thumb: the same vertical span as thumbRect but with a positive
     * height and the wider knob width.
     */
    private final Rect endRect = new Rect();
    /**
     * Band between the LevelCurve's low and high values, placed by layoutLevel.
     */
    private final Rect levelRect = new Rect();
    /**
     * startRect is the bottom strip and handleRect the top strip of the bounds; a tap released in
     * them nudges the value by a quarter option step.
     */
    private final Rect startRect = new Rect();
    private final Rect handleRect = new Rect();
    /**
     * Horizontal extent of the tick lines, chosen in layout so they stay centred on the widget.
     */
    private float contentX;
    private float contentWidth;
    private float trackHeight;
    private float trackY;
    /**
     * Current thumb fraction, clamped by layoutThumb; values written to the property are derived
     * from it.
     */
    private float normalizedValue;
    /**
     * -1 means the next drag event records the reference y instead of moving.
     */
    private float dragStartY = -1.0F;
    private final FaderColors colors;
    public CssDocument.Section style;
    private boolean dragging;
    /**
     * 0 for none, 1 for the top strip, 2 for the bottom strip; set on touch down, cleared by a
     * real drag step and consumed on touch up.
     */
    private int hoverPart;
    protected final ValueLabel valueLabel;
    protected final Label stepLabel;
    private Marker[] markers;
    private float markerGap;
    private float markerX;
    /**
     * Longest marker label in characters; sizes the label column in layout.
     */
    private int maxLabelLength;
    PressHandler pressHandler;
    public SelectListener<FaderWidget> changeListener;
    /**
     * Mirrors focus; scrolling only works while true.
     */
    private boolean interactive;
    private Property<Boolean> modeSource;
    private final ModeListener modeListener;
    private final TextureRegion thumbTexture;
    private final TextureRegion trackTexture;
    private final Feedback feedback;
    /**
     * 0 puts marker labels right of the thumb; any other value puts them left.
     */
    int direction;

    /**
     * When false, marker labels are hidden, no label column is reserved and ticks are pulled in
     * toward the thumb.
     */
    private boolean reversed;

    /**
     * Starts with labels on the left and the style of the "fader " rule; the value label shows
     * placeholder text until layoutThumb runs with a range.
     */
    public FaderWidget(Context context) {
        super(context);
        colors = new FaderColors();
        dragging = false;
        hoverPart = 0;
        valueLabel = new ValueLabel(this.context, "");
        stepLabel = new Label(this.context, "", 0, 3);
        markers = new Marker[0];
        modeListener = new ModeListener();
        feedback = new Feedback(this);
        direction = 2;
        reversed = true;
        thumbTexture = context.assets.getSkin().thumb;
        trackTexture = context.assets.getSkin().track;
        setFaderName("");
        valueLabel.text = "-10.0";
        bounds.x = Dimens.minWidth;
        bounds.y = -1.0F;
    }


    /**
     * Only toggles the existing marker labels; the label column and tick extent change at the next
     * layout.
     */
    public final void setReversed(boolean value) {
        this.reversed = value;
        Marker[] markerArray;
        int length = (markerArray = this.markers).length;
        for (int i = 0; i < length; i++) {
            markerArray[i].labelWidget.setActive(value);
        }

    }


    /**
     * Looks up the stylesheet rule "fader " plus the name, so an empty name selects "fader ".
     */
    @Override
    public final void setFaderName(String name) {
        String fullName = "fader " + name;
        applyRule(this.palette.skin.findRule(fullName));
    }


    private void applyRule(CssDocument.StyleRule rule) {
        this.setStyle(rule.section);
    }


    /**
     * Skips work when the same section is applied again; otherwise recolours and pushes the new
     * text colour to each marker label. Markers built later take it in buildMarkers.
     */
    public final void setStyle(CssDocument.Section section) {
        if (this.style != section) {
            colors.applyStyle(section);
            this.style = section;
            Marker[] markerArray;
            int length = (markerArray = this.markers).length;

            for (int i = 0; i < length; i++) {
                markerArray[i].labelWidget.setColor(colors.textColor);
            }

        }
    }

    /**
     * One marker per option with a small label; positions stay 0 until layout runs with more than
     * two markers.
     */
    private void buildMarkers(OptionParam param) {
        Option[] options;
        Marker[] markerArray = new Marker[(options = param.getOptions()).length];
        this.maxLabelLength = 0;

        for (int i = 0; i < markerArray.length; ++i) {
            String label = options[i].label;
            this.maxLabelLength = Math.max(label.length(), this.maxLabelLength);
            Label labelWidget;
            (labelWidget = new Label(context, label, 0, 1)).setFontSize(TextStyles.charWidth);
            labelWidget.setColor(this.colors.textColor);
            markerArray[i] = new Marker(labelWidget, options[i]);
        }

        this.markers = markerArray;
    }


    /**
     * Subscribes modeListener so later mode changes rescale, and applies the current mode at once.
     */
    public final void bindMode(Property<Boolean> source) {
        this.modeSource = source;
        source.addListener(this.modeListener);
        this.applyScale(source.get().booleanValue());
    }


    /**
     * Large mode sets scale to the theme scale divided by the base unit; otherwise 1, which limits
     * drag starts to the thumb.
     */
    public final void applyScale(boolean large) {
        this.scale = large ? Theme.getScale() / Dimens.unit : 1.0F;
    }


    public final void setLabel(String label) {
        this.stepLabel.setText(label);
    }


    /**
     * Converts the position through fractionOf, clamps it, moves the thumb and writes the matching
     * value; does nothing until both value and range are bound.
     */
    public final void setPosition(float position) {
        if (this.valueSource != null && this.valueRange != null) {
            float fraction = Geometry.clamp(this.valueRange.fractionOf(position));
            this.layoutThumb(fraction);
            float value = this.valueRange.valueAt(fraction);
            this.valueSource.set(Float.valueOf(value), this);
        }
    }


    /**
     * Uses the property's own default as the range; a null source hides the widget.
     */
    public final void setValueSource(Property<Float> source) {
        if (source == null) {
            this.active = false;
        } else {
            this.bindValue(source, source.getDefault());
        }
    }


    /**
     * Detaches from any earlier property first so only one source calls back. With a null range
     * the new source is kept but not listened to, and the widget stays hidden.
     */
    public final void bindValue(Property<Float> source, OptionParam range) {
        if (source == null) {
            this.active = false;
        } else {
            if (this.valueSource != null) {
                this.valueSource.removeListener(this);
            }
            this.valueSource = source;
            if (range == null) {
                this.active = false;
            } else {
                this.setValueRange(range);
                source.addListener(this);
                this.active = true;
            }
        }
    }


    /**
     * Replaces the markers with the curve's options; layoutLevel draws the band once a curve is
     * set.
     */
    public final void setLevelCurve(LevelCurve curve) {
        this.levelCurve = curve;
        this.buildMarkers(curve);
    }


    /**
     * Places the level line at once, so valueRange must already be set, since updateLevel
     * normalizes through it.
     */
    public final void setLevelSource(LevelSource source) {
        this.levelSource = source;
        source.addListener(this.floatListener);
        this.updateLevel();
    }


    /**
     * Rebuilds markers only when the range object changes, then re-places the thumb from the
     * current value if a property is bound.
     */
    public final void setValueRange(OptionParam range) {
        if (this.valueRange != range) {
            this.buildMarkers(range);
        }

        this.valueRange = range;
        Property<Float> source;
        if ((source = this.valueSource) == null) {
            return;
        }

        // A null source makes onValueChanged treat this as an outside change, so the thumb moves
        // unless a drag is in progress.
        this.onValueChanged(source.get(), null);
        // markers were rebuilt without positions; lay out again once the size is known
        if (this.markers[0].positionY == 0.0F && this.width > 0.0F) {
            this.layout();
        }

    }


    /**
     * Unregisters from every source this widget listens to and drops the level and value
     * references.
     */
    @Override
    public final void dispose() {
        if (this.levelSource != null) {
            this.levelSource.removeListener(this.floatListener);
            this.levelSource = null;
        }

        this.levelCurve = null;
        if (this.valueSource != null) {
            this.valueSource.removeListener(this);
            this.valueSource = null;
        }

        if (this.modeSource != null) {
            this.modeSource.removeListener(this.modeListener);
        }

    }

    /**
     * Ignores updates during a drag and ones this widget wrote, since the thumb already sits
     * there; otherwise places thumb, band and level line.
     */
    private void onValueChanged(Float value, Object source) {
        if (!this.dragging && source != this) {
            this.layoutThumb(this.valueRange.normalize(value.floatValue()));
            this.layoutLevel();
            this.updateLevel();
        }

    }

    /**
     * levelY is where the thumb's label line would sit at the level value. Example with trackY 20,
     * trackHeight 200, thumb height -105 and labelGap -55.7: fraction 0.25 gives 20 + 150 + 52.5 -
     * 55.7 = 166.8.
     */
    private void updateLevel() {
        if (this.levelSource == null) {
            this.hasLevel = false;
        } else {
            float fraction = Geometry.clamp(this.valueRange.normalize(this.levelSource.get().floatValue()));
            this.levelY = this.trackY + this.trackHeight * (1.0F - fraction) - this.thumbRect.height * 0.5F + this.labelGap;
            this.hasLevel = this.levelSource.isValid();
        }
    }

    /**
     * Fraction 1 puts the thumb at trackY and 0 at trackY + trackHeight, each shifted by minus
     * half the thumb height; label line and hit area follow, and the value text comes from
     * labelFor.
     */
    private void layoutThumb(float value) {
        float fraction = Geometry.clamp(value);
        this.normalizedValue = fraction;
        this.thumbRect.y = this.trackY + this.trackHeight * (1.0F - fraction) - this.thumbRect.height * 0.5F;
        this.labelRect.y = this.thumbRect.y + this.labelGap;
        this.endRect.y = this.thumbRect.y + this.thumbRect.height;
        if (this.valueRange != null) {
            String label = this.valueRange.labelFor(fraction);
            this.valueLabel.setText(label);
        }

    }

    /**
     * Must run after the bounds change. The knob is the smaller of width and 0.3 of height: 200 by
     * 300 gives knobSize 90, thumb width 63 and thumb height -105.0.
     */
    @Override
    public final void layout() {
        this.handleRect.x = this.posX;
        this.handleRect.y = this.posY;
        this.handleRect.width = this.width;
        this.handleRect.height = Dimens.handleSize * 0.45F;
        this.startRect.x = this.posX;
        this.startRect.y = this.posY + this.height - this.handleRect.height;
        this.startRect.width = this.width;
        this.startRect.height = this.handleRect.height;
        float knobSize = Math.min(0.3F, this.width / this.height) * this.height;
        float halfWidth = this.width * 0.5F;
        this.endRect.x = Math.round(this.posX + halfWidth - knobSize * 0.5F);
        this.endRect.width = knobSize;
        float thumbWidth = knobSize * 0.7F;
        this.thumbRect.x = Math.round(this.posX + halfWidth - thumbWidth * 0.5F);
        this.thumbRect.width = thumbWidth;
        // Thumb height is kept negative and endRect takes the positive copy; the offsets below
        // depend on that sign.
        this.thumbRect.height = -thumbWidth * 1.667F;
        this.endRect.height = -this.thumbRect.height;
        this.labelRect.width = this.thumbRect.width * 0.67F;
        this.labelRect.x = this.thumbRect.x + this.thumbRect.width * 0.5F - this.labelRect.width * 0.52F;
        this.labelRect.height = this.thumbRect.height * -0.03F;
        // For the example, labelRect.height is 3.15 and labelGap is -52.5 - 3.15 = -55.66.
        this.labelGap = this.thumbRect.height * 0.5F - this.labelRect.height;
        float labelHeight = this.height * 0.03F;
        this.valueLabel.setBounds(this.posX, this.posY, this.width, labelHeight);
        float valueHeight = this.valueLabel.textHeight;
        this.stepLabel.setBounds(this.posX, this.posY + this.height - valueHeight, this.width, valueHeight);
        // The track is shortened by the thumb height and the value text height, then centred in
        // the bounds.
        this.trackHeight = this.height - this.endRect.height - valueHeight;
        this.trackY = this.posY + this.height * 0.5F - this.trackHeight * 0.5F;
        // At least three units wide, otherwise a tenth of the knob.
        float levelWidth = Math.max(knobSize * 0.1F, Dimens.unit * 3.0F);
        this.trackRect.set(this.posX + halfWidth - levelWidth * 0.5F, this.trackY, levelWidth, this.trackHeight);
        this.levelRect.x = this.trackRect.x;
        this.levelRect.width = this.trackRect.width;
        // trackY and trackHeight just changed, so band, thumb and level line are re-placed from
        // stored state.
        this.layoutLevel();
        this.layoutThumb(this.normalizedValue);
        this.updateLevel();
        float markerOffset = -valueHeight * 0.45F;
        // Label column fits at least three characters at 0.6 of the char width each.
        this.markerGap = Math.max(3, this.maxLabelLength) * TextStyles.charWidth * 0.6F;
        float extraSpace = Dimens.unit * 6.0F;
        // Wide faders (width over half the height) push labels five units further out.
        if (this.width / this.height > 0.5F) {
            extraSpace += Dimens.unit * 5.0F;
        }

        // Without labels no column is reserved, and negating extraSpace pulls the ticks inside the
        // thumb edge.
        if (!this.reversed) {
            this.markerGap = 0.0F;
            extraSpace = -extraSpace;
        }

        // marker labels go left of the thumb unless direction is 0
        if (this.direction != 0) {
            // Ticks mirror around the centre: posX 0, width 200 and contentX 40 give contentWidth
            // (100 - 40) * 2 = 120.
            this.markerX = Math.max(this.posX, this.thumbRect.x - extraSpace);
            this.contentX = this.markerX + this.markerGap;
            this.contentWidth = Math.max(0.0F, halfWidth - (this.contentX - this.posX)) * 2.0F;
        } else {
            // Mirror case: the label column ends at the right, and ticks are centred up to
            // markerX.
            this.markerX = Math.min(this.thumbRect.x + this.thumbRect.width + extraSpace, this.posX + this.width) - this.markerGap;
            this.contentWidth = (this.markerX - halfWidth - this.posX) * 2.0F;
            this.contentX = this.posX + halfWidth - this.contentWidth * 0.5F;
        }

        int hasRoom;
        // With six units or less for ticks, fall back to ticks half the width, centred, with no
        // label column; hasRoom also hides labels below.
        if ((hasRoom = this.contentWidth > Dimens.unit * 6.0F ? 1 : 0) == 0) {
            this.contentWidth = halfWidth;
            this.contentX = this.posX + halfWidth - this.contentWidth * 0.5F;
            this.markerGap = 0.0F;
        }

        // With two or fewer markers, positions are left as they were.
        if (this.markers.length > 2) {
            Marker[] markerArray;
            int length = (markerArray = this.markers).length;

            Marker marker;
            float markerY;
            int index;
            for (index = 0; index < length; ++index) {
                marker = markerArray[index];
                // Positions are track fractions with 1 at trackY: 0.25 on a 200 track at trackY 20
                // gives 170.
                markerY = (1.0F - marker.markerData.position) * this.trackHeight + this.trackY;
                marker.positionY = markerY;
            }

            float spacing = this.markers[1].positionY - this.markers[0].positionY;
            // Labels show only when enabled, the first two ticks are at least a text line apart
            // and there is room; otherwise all are hidden.
            index = reversed && spacing >= valueHeight && hasRoom != 0 ? 1 : 0;
            Marker[] markerArray1;
            int length1 = (markerArray1 = this.markers).length;

            for (int index2 = 0; index2 < length1; ++index2) {
                marker = markerArray1[index2];
                if (index != 0) {
                    marker.labelWidget.setBounds(this.markerX, marker.positionY + markerOffset, this.markerGap, valueHeight);
                    marker.labelWidget.setActive(reversed);
                } else {
                    marker.labelWidget.setActive(false);
                }
            }
        }

    }


    /**
     * x is the leftmost edge of ticks and labels; y carries the tick width plus the label column
     * width.
     */
    public final PointF getAnchor() {
        return new PointF(Math.min(this.markerX, this.contentX), this.contentWidth + this.markerGap);
    }

    /**
     * The band starts at the clamped fraction of curve.high and spans down to curve.low; a high
     * below low gives a negative height.
     */
    private void layoutLevel() {
        if (this.levelCurve != null) {
            LevelCurve curve = this.levelCurve;
            float highFraction;
            float span = (highFraction = Geometry.clamp(this.valueRange.normalize(curve.high))) - Geometry.clamp(this.valueRange.normalize(curve.low));
            this.levelRect.y = this.trackY + this.trackHeight * (1.0F - highFraction);
            this.levelRect.height = this.trackHeight * span;
        }

    }


    /**
     * Nothing is drawn while inactive, i.e. without a bound value and range.
     */
    @Override
    public final void draw(Renderer renderer, float alpha) {
        if (active) {
            this.drawParts(renderer, alpha);
            this.valueLabel.draw(renderer, alpha);
            this.stepLabel.draw(renderer, alpha);
        }
    }

    /**
     * Draw order sets layering: ticks, track, band, the drag overlay, marker labels, then thumb
     * and its lines on top.
     */
    private void drawParts(Renderer renderer, float alpha) {
        Marker[] markerArray = this.markers;
        int index;
        Marker marker;
        for (index = 0; index < markerArray.length; ++index) {
            marker = markerArray[index];
            renderer.setColor(marker.markerData.highlighted ? this.colors.activeTextColor : this.colors.textColor);
            renderer.drawTexture(this.batch, this.contentX, marker.positionY, this.contentWidth, Dimens.unit);
        }

        renderer.setColor(this.colors.trackColor);
        renderer.drawTexture(this.batch, this.trackRect.x, this.trackRect.y, this.trackRect.width, this.trackRect.height);
        if (this.levelCurve != null) {
            renderer.setColor(this.colors.levelColor);
            renderer.drawTexture(this.batch, this.levelRect.x, this.levelRect.y, this.levelRect.width, this.levelRect.height);
        }

        if (this.dragging) {
            renderer.setColor(this.colors.focusColor);
            renderer.drawTexture(this.batch, this.posX, this.posY, this.width, this.height);
        }

        for (index = 0; index < markerArray.length; ++index) {
            markerArray[index].labelWidget.draw(renderer, alpha);
        }

        renderer.setColor(this.palette.trackTint);
        // The track texture goes under the thumb texture in the same rectangle, each with its own
        // tint.
        renderer.drawTexture(this.trackTexture, this.thumbRect.x, this.thumbRect.y, this.thumbRect.width, this.thumbRect.height);
        renderer.setColor(this.colors.thumbColor);
        renderer.drawTexture(this.thumbTexture, this.thumbRect.x, this.thumbRect.y, this.thumbRect.width, this.thumbRect.height);
        renderer.setColor(this.colors.labelColor);
        renderer.drawTexture(this.batch, this.labelRect.x, this.labelRect.y, this.labelRect.width, this.labelRect.height);
        // The level line reuses the label line's size and colour at levelY.
        if (this.hasLevel) {
            renderer.drawTexture(this.batch, this.labelRect.x, this.levelY, this.labelRect.width, this.labelRect.height);
        }

    }


    /**
     * Works only with a bound value while focused. Each unit moves 0.02 against the amount's sign:
     * from 0.5, amount 1 gives 0.48 before snap.
     */
    @Override
    public final boolean onScroll(float x, float amount) {
        if (this.valueSource != null && this.interactive) {
            float nextFraction = this.valueRange.normalize(this.valueSource.get().floatValue()) + amount * -0.02F;
            this.layoutThumb(this.valueRange.snap(nextFraction));
            this.valueSource.set(Float.valueOf(this.valueRange.valueAt(this.normalizedValue)), this);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public final boolean onTouchDown(float x, float y, int pointer) {
        if (this.pressHandler != null) {
            this.pressHandler.onPress();
        }

        // Offsets by posX and posY to compare against the rects, which are stored in absolute
        // coordinates.
        float localX = x + this.posX;
        float localY = y + this.posY;
        // taps on either end area nudge the value when released
        if (this.handleRect.contains(localX, localY)) {
            this.hoverPart = 1;
        } else if (this.startRect.contains(localX, localY)) {
            this.hoverPart = 2;
        } else {
            this.hoverPart = 0;
        }

        boolean onEnd;
        if (onEnd = this.endRect.contains(localX, localY)) {
            this.feedback.start();
        }

        // At scale 1 only the thumb starts a drag; a press on an end strip is still claimed so its
        // release can nudge, and anything else is declined.
        if (scale == 1.0F && !onEnd) {
            if (this.hoverPart != 0) {
                return true;
            }

            return false;
        } else {
            this.dragStartY = -1.0F;
            this.dragging = true;
            return true;
        }
    }


    /**
     * Moves in steps: with trackHeight 200, scale 1 and threshold 0.05, a 12 px change gives 0.06,
     * so the value moves and the reference resets; smaller changes accumulate.
     */
    @Override
    public final void onTouchDragged(float x, float y) {
        if (this.valueRange == null) {
            return;
        } else if (!this.dragging) {
            return;
        } else {
            if (this.dragStartY == -1.0F) {
                this.dragStartY = y;
            }

            float delta;
            if (Math.abs(delta = (this.dragStartY - y) / this.trackHeight * this.scale) >= this.valueRange.dragThreshold) {
                this.feedback.tick();
                this.dragStartY = y;
                this.moveBy(delta);
                // A real drag step cancels the pending end-strip nudge.
                this.hoverPart = 0;
            }

        }
    }


    /**
     * Ends any drag and feedback; a press left on the top strip nudges +0.25 step, the bottom
     * strip -0.25.
     */
    @Override
    public final void onTouchUp(float x, float y, int pointer) {
        this.dragging = false;
        this.feedback.stop();
        if (this.hoverPart == 1) {
            this.nudge(0.25F);
        } else if (this.hoverPart == 2) {
            this.nudge(-0.25F);
        }

        this.hoverPart = 0;
    }


    @Override
    public final boolean canFocus() {
        if (!this.dragging) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds the amount to the current option index and converts back: indexOf 2 and 0.25 target
     * fractionOf(2.25), which moveBy snaps.
     */
    private void nudge(float amount) {
        if (this.valueRange == null) {
            return;
        }

        float index = this.valueRange.indexOf(this.normalizedValue) + amount;
        this.moveBy(this.valueRange.fractionOf(index) - this.normalizedValue);
    }

    /**
     * Snaps, places the thumb, writes the value with this as source so the echo is ignored, and
     * re-places the band; requires valueRange.
     */
    private void moveBy(float delta) {
        this.layoutThumb(this.valueRange.snap(this.normalizedValue + delta));
        if (this.valueSource != null) {
            float value = this.valueRange.valueAt(this.normalizedValue);
            this.valueSource.set(Float.valueOf(value), this);
        }

        this.layoutLevel();
    }


    public final boolean hasValue() {
        if (this.valueSource != null) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public final void onFocusChanged(boolean focused) {
        this.interactive = focused;
    }


    @Override
    public final boolean isDragging() {
        return true;
    }


    /**
     * Ignores the incoming index and reports this fader's listIndex.
     */
    @Override
    public final void onSelect(int index, Object source) {
        if (this.changeListener != null) {
            this.changeListener.onSelect(this.listIndex, this);
        }

    }


    /**
     * Value property callback; the value must be a Float.
     */
    @Override
    public final void dataChanged(Object value, Object source) {
        this.onValueChanged((Float) value, source);
    }

    /**
     * One option tick; layout fills positionY and places and toggles the label.
     */
    static final class Marker {
        public float positionY;
        public Label labelWidget;
        public final Option markerData;

        public Marker(Label label, Option option) {
            this.labelWidget = label;
            this.markerData = option;
        }
    }

    /**
     * Reapplies the drag scale when the bound mode property changes; the value must be a Boolean.
     */
    final class ModeListener implements ValueListener {
        private void applyMode(Boolean mode) {
            FaderWidget.this.applyScale(mode);
        }


        @Override
        public final void dataChanged(Object value, Object source) {
            this.applyMode((Boolean) value);
        }
    }
}
