package blob.knob;

import blob.context.Context;
import blob.property.Property;
import blob.property.ValueListener;
import blob.common.AdjustListener;
import blob.ui.ClickListener;
import blob.ui.LongClickListener;
import blob.common.PressListener;
import blob.drag.DragHandler;
import blob.editor.ValueEditor;
import blob.label.Label;
import blob.math.Geometry;
import blob.model.PropertyKey;
import blob.model.PropertySource;
import blob.param.OptionParam;
import blob.property.SimpleProperty;
import blob.scroll.ScrollStep;
import blob.aag.Session;
import blob.settings.KnobSettings;
import blob.ui.Widget;
import blob.window.EditorFactory;

/**
 * Base class for knob-based value input widgets.
 *
 * <p>Provides the core interaction logic: value dragging, scroll adjustment,
 * focus handling, and value text display. Subclasses define
 * the visual rendering via {@code layout}, {@code draw}, and
 * {@link #applyValue(float)}.</p>
 */
public abstract class BaseKnob extends Widget
		implements ClickListener, PressListener<Object>, LongClickListener, AdjustListener, EditorFactory,
		ValueListener {

    /** Current knob position. */
    protected float value;

    /** Display label area showing the parameter name. */
    protected final Label labelArea = new Label(this.context, "", 0, 0);

    /** Display value area showing the current numeric value. */
    protected final Label valueArea = new Label(this.context, "", 0, 0);

    /** Drag listener managing mouse interaction and drag events. */
    protected final DragHandler dragListener = new DragHandler(
            this, this, this, this, this);

    /** Knob input settings: drag scaling and click actions. */
    protected KnobSettings settings;

    /** The property binding that drives this knob's value. */
    public Property<Float> valueBinding = SimpleProperty.EMPTY;

    /** Parameter model defining the value range and display formatting. */
    public OptionParam valueModel;

    /** Creates the value editor; this knob by default. */
    public EditorFactory valueOwner = this;

    /** Whether opening the value editor is disabled. */
    public boolean disabled = false;

    /** Whether this knob's binding is the currently selected value. */
    protected boolean selected = false;

    /** Whether this knob has focus. */
    private boolean armed;

    /** Whether a drag operation is currently in progress. */
    private boolean dragging = false;

    /**
     * The shared selected-value property. This knob listens to it and is
     * removed from it when detached.
     */
    private final Property<Property<Float>> valueRef;

    /** Listener on {@link #valueRef}. */
    private final ValueListener<Property<Float>> valueListener = new SelectionListener();

    /**
     * Creates a new BaseKnob with the specified UI context.
     *
     * @param context the application context for theme lookups
     */
    public BaseKnob(Context context) {
        super(context);

        this.settings = new Session(context).workspace.preferences.knobs.settings();

        Session session = new Session(context);
        if (session.workspace == null) {
            // Without a workspace, this private property is never set by anyone else, so the
            // selection highlight does not change.
            this.valueRef = new SimpleProperty<>(null);
        } else {
            this.valueRef = session.workspace.focus.selectedValue;
            // This listener is removed again in fireListeners.
            this.valueRef.addListener(this.valueListener);
        }
    }

    /** Sets the text color of both labels. */
    public void setTextColor(float color) {
        labelArea.setColor(color);
        valueArea.setColor(color);
    }

    /**
     * Returns the label area of this knob.
     *
     * @return the Label instance for the knob's display text
     */
    public final Label labelArea() {
        return this.labelArea;
    }

    /**
     * Sets the knob input settings.
     *
     * @param settings the settings to use
     */
    public final void setSettings(KnobSettings settings) {
        this.settings = settings;
    }

    /**
     * Sets the value binding source property.
     *
     * @param source the property to bind this knob to
     */
    public final void setValueSource(Property<Float> source) {
        // Unlike bindValueFull, this adds no listener to the source.
        this.valueBinding = source;
        this.valueModel = source.getParam();
    }

    /**
     * Sets the parameter model defining the value range and formatting.
     *
     * @param model the parameter model
     */
    public void setFormat(OptionParam model) {
        this.valueModel = model;
        // The track length is scaled by the drag setting, e.g. 0.09 * 2 = 0.18.
        float range = trackLength();

        // The model must be set before this call, because onValueChanged returns early without
        // one.
        if (this.valueBinding != null) {
            onValueChanged(this.valueBinding.get(), null);
        }

        range *= this.settings.dragScale();

        this.dragListener.range = range;
        // The step is never above 0.01: precision 0.1 gives 0.01 and precision 0.001 gives 0.001.
        this.dragListener.minStep = Math.min(0.01f, model.precision);
    }

    /**
     * Binds this knob's label to a string property.
     *
     * @param text the string property to display as the knob label
     */
    public void bindText(Property<String> text) {
        labelArea.bind(text);
    }

    // ------ binding methods ------

    /**
     * Binds this knob to a keyed property on a property source.
     *
     * @param propertySource the property source containing the target
     * @param propertyName the key of the property to bind to
     */
    public final void bindSource(PropertySource propertySource, PropertyKey propertyName) {
        if (propertySource == null) {
            // A missing source deactivates the knob instead of failing.
            setActive(false);
            return;
        }

        Property<Float> property = propertySource.getProperty(propertyName);
        bindValue(property);
    }

    /**
     * Binds this knob to a string-keyed property on a property source.
     *
     * @param propertySource the property source containing the target
     * @param propertyKey the string key of the property to bind to
     */
    public final void bindSourceKey(PropertySource propertySource, String propertyKey) {
        if (propertySource == null) {
            setActive(false);
            return;
        }

        Property<Float> property = propertySource.findProperty(propertyKey);
        bindValue(property);
    }

    /**
     * Binds this knob's value directly to a property.
     *
     * @param source the value property to bind
     */
    public final void bindValue(Property<Float> source) {
        if (source == null) {
            setActive(false);
            return;
        }

        this.valueModel = source.getParam();
        // The label shows the model's name.
        bindValueFull(source, valueModel, this.valueModel.getName());
    }

    /**
     * Binds this knob's value with a custom label.
     *
     * @param source the value property to bind
     * @param label the custom label to display
     */
    public final void bindValueWithLabel(Property<Float> source, String label) {
        if (source == null) {
            setActive(false);
            return;
        }

        bindValueFull(source, source.getParam(), label);
    }

    /**
     * Binds this knob's value with a specific parameter model.
     *
     * @param source the value property to bind
     * @param model the parameter model
     */
    public final void bindValueWithModel(Property<Float> source, OptionParam model) {
        if (source == null) {
            setActive(false);
            return;
        }

        bindValueFull(source, model, model.getName());
    }

    /**
     * Performs the full value binding setup.
     *
     * @param source the value property to bind
     * @param model the parameter model
     * @param label the label text to display
     */
    public void bindValueFull(Property<Float> source, OptionParam model, String label) {
        if (source == null) {
            setActive(false);
            return;
        }

        // The knob becomes active again even if an earlier null source had deactivated it.
        setActive(true);

        setText(label);
        this.valueBinding = source;
        // Any earlier binding keeps this knob as a listener until detach or dispose removes it.
        this.valueBinding.addListener(this);

        // With a null model, the earlier format, range and step stay in place.
        if (model != null) {
            setFormat(model);
        }

        // Recomputes the highlight, since the new binding may already be the selected value.
        this.valueListener.dataChanged(this.valueRef.get(), null);
    }

    /** Whether this knob is currently bound to a value property. */
    public final boolean isEnabled() {
        // Compares identity with the EMPTY sentinel that dispose and detach restore.
        return this.valueBinding != SimpleProperty.EMPTY;
    }

    // ------ lifecycle methods ------

    /**
     * Unbinds this knob from its value property and cleans up resources.
     */
    @Override
    public void dispose() {
        this.labelArea.dispose();

        if (this.valueBinding != null) {
            this.valueBinding.removeListener(this);
            // After this, isEnabled and hasContent report false.
            this.valueBinding = SimpleProperty.EMPTY;
        }
    }

    /** Lets go of the bound value, as before binding another (the knob stays where it is). */
    @Override
    public void detach() {
        if (this.valueBinding != null) {
            this.valueBinding.removeListener(this);
            this.valueBinding = SimpleProperty.EMPTY;
        }
    }

    @Override
    public void fireListeners() {
        // The selection listener is removed here, not in dispose.
        this.valueRef.removeListener(this.valueListener);

        super.fireListeners();
    }

    /**
     * Sets the knob's label text unless the label is bound.
     *
     * @param text the new label text
     */
    public final void setText(String text) {
        // A bound label keeps showing its bound text.
        if (!this.labelArea.isBound()) {
            this.labelArea.setText(text);
        }
    }

    /** Binds the knob to a value, shown in the format under the label (as {@link #bindValueFull}). */
    public final void bind(Property<Float> source, OptionParam format, String label) {
        bindValueFull(source, format, label);
    }

    /** Shows a value in a format without a label, as an unassigned knob shows 0 as "Unassigned". */
    public final void setValue(Property<Float> source, OptionParam format) {
        bindValueFull(source, format, "");
    }

    /** Unbinds the knob from its value (as {@link #dispose}). */
    @Override
    public void clear() {
        dispose();
    }

    /** Whether the knob is bound to a value. */
    @Override
    public boolean hasContent() {
        return isEnabled();
    }

    /**
     * Sets the knob's secondary display label (value string).
     *
     * @param text the value string to display
     */
    public final void setLabel(String text) {
        this.valueArea.setText(text);
    }

    /**
     * Returns the drag track length factor, scaled by the settings' drag scale.
     *
     * @return the drag track length fraction
     */
    protected abstract float trackLength();

    // ------ value methods ------

    /** {@inheritDoc} */
    @Override
    public void layout() { }

    /**
     * Called when the value property changes. Updates the knob's displayed value.
     *
     * @param newValue the new value from the property
     * @param sender the object that changed it
     */
    public final void onValueChanged(Float newValue, Object sender) {
        // Ignored while dragging so the drag owns the value, and ignored for this knob's own
        // updates, which updateValue sends with itself as sender. Without a model there is nothing
        // to convert.
        if (this.dragging || sender == this || this.valueModel == null) {
            return;
        }

        // Convert the model value to a knob position.
        float normalized = this.valueModel.toPosition(newValue);

        // setValue clamps the position before applying it.
        setValue(normalized);

        // The label shows the model value, not the position.
        updateText(newValue);
    }

    // ------ input event methods ------

    /** Starts a drag operation on touch. */
    @Override
    public boolean onTouchDown(float x, float y, int pressure) {
        if (this.valueModel == null) {
            // Without a model the touch is not consumed.
            return false;
        }

        setDragging(true);
        this.dragListener.begin(x, y, pressure);

        if (this.valueBinding != null) {
            // Touching makes this knob's binding the shared selected value, which highlights it.
            this.valueRef.set(this.valueBinding, (Object) this);
        }

        return true;
    }

    /**
     * Handles touch drag, forwarding to the drag listener if dragging is
     * active.
     *
     * @param x the drag X coordinate
     * @param y the drag Y coordinate
     */
    @Override
    public void onTouchDragged(float x, float y) {
        if (!this.dragging) {
            return;
        }

        this.dragListener.drag(x, y);
    }

    /**
     * Finishes a drag operation and commits the final value.
     *
     * @param x the release X coordinate
     * @param y the release Y coordinate
     * @param pressure the pressure value
     */
    @Override
    public void onTouchUp(float x, float y, int pressure) {
        if (!this.dragging) {
            return;
        }

        setDragging(false);
        this.dragListener.end();

        // Re-applies the position and commits it once the drag ends.
        setValue(value);
        updateValue();
    }

    /**
     * Sets the dragging state and refreshes the visual rendering.
     *
     * @param dragging whether the knob is currently being dragged
     */
    protected final void setDragging(boolean dragging) {
        this.dragging = dragging;
        refresh();
    }

    /**
     * Hook for subclasses to update their visual state. Called when the
     * dragging, focus or selection state changes.
     */
    protected abstract void refresh();

    /** Whether this knob may take focus; not while dragging. */
    @Override
    public final boolean canFocus() {
        // Focus is refused during a drag.
        return !this.dragging;
    }

    /**
     * Whether this knob is currently being dragged.
     *
     * @return true if a drag is in progress
     */
    public final boolean isBeingDragged() {
        return this.dragging;
    }

    /** Whether this knob currently has focus. */
    public final boolean isArmed() {
        return armed;
    }

    /**
     * Adjusts the knob's value via scroll input while focused.
     *
     * @param deltaX the horizontal scroll delta
     * @param deltaY the vertical scroll delta
     * @return {@code true} if the value was adjusted, {@code false} otherwise
     */
    @Override
    public boolean onScroll(float deltaX, float deltaY) {
        // Scrolling changes the value only while the knob has focus.
        if (this.valueModel == null || !isArmed())
            return false;

        setValue(ScrollStep.apply(deltaY, value, this.valueModel));

        updateValue();

        return true;
    }

    /**
     * Called when focus changes. Updates the armed state.
     *
     * @param focused whether this knob now has focus
     */
    @Override
    public void onFocusChanged(boolean focused) {
        this.armed = focused;
        refresh();
    }

    /** {@inheritDoc} */
    @Override
    public final boolean isDragging() {
        return true;
    }

    // ------ value manipulation methods ------

    /**
     * Sets the knob's position and applies it to the visual representation.
     *
     * @param newValue the new position
     */
    public final void setValue(float newValue) {
        // Subclasses only ever receive clamped positions.
        value = Geometry.clamp(newValue);
        applyValue(value);
    }

    /**
     * Applies a position to the knob's visual representation. Must be
     * implemented by subclasses.
     *
     * @param value the knob position
     */
    protected abstract void applyValue(float value);

    /** Adjusts the knob value by a delta amount. */
    @Override
    public void adjustValue(float delta) {
        setValue(value + delta);
        updateValue();
    }

    /**
     * Converts the current position to model units and updates the binding
     * and the value label if the value changed.
     */
    private void updateValue() {
        if (this.valueModel == null) {
            return;
        }

        // The position is converted to model units and then snapped to the model's steps.
        float currentValue = this.valueModel.fromPosition(value);
        float newValue = this.valueModel.snapValue(currentValue);

        // Nothing to do when the bound value is unchanged.
        if (newValue == valueBinding.get()) {
            return;
        }

        // sync upstream value
        this.valueBinding.set(Float.valueOf(newValue), this);

        // sync UI label
        updateText(currentValue);
    }

    /**
     * Updates the value label with the model's formatted text for the given
     * value.
     */
    public void updateText(float value) {
        String text = this.valueModel.format(value);
        this.valueArea.setText(text);
    }

    // ------ action methods ------
    /** Runs the configured click action. */
    @Override
    public void onClick(int button) {
        runAction(settings.clickAction);
    }

    /** Runs the configured press action. */
    @Override
    public final void onPress(int button, Object userData) {
        runAction(settings.pressAction);
    }

    /** Runs the configured long-click action. */
    @Override
    public void onLongClick(int button) {
        runAction(settings.longClickAction);
    }

    /**
     * Creates the value editor for entering exact values.
     *
     * @param context the application context
     * @return a new value editor component
     */
    @Override
    public final ValueEditor createEditor(Context context) {
        return new ValueEditor(context, this.settings);
    }

    /** Runs a knob action: 2 resets to the default position, 1 opens the value editor. */
    protected final boolean runAction(int action) {
        // Action 2 resets and action 1 opens the editor. Both return true even when nothing could
        // be done; any other action returns false.
        if (action == 2) {
            if (this.valueModel != null) {
                setValue(this.valueModel.getDefault());
                updateValue();
            }
            return true;
        }

        if (action == 1) {
            if (this.valueBinding != null) {
                openEditor();
            }
            return true;
        }

        return false;
    }

    protected void openEditor() {
        // A disabled knob never opens the editor.
        if (valueModel == null || disabled)
            return;

        // valueOwner lets another factory supply the editor; by default it is this knob.
        ValueEditor editor = valueOwner.createEditor(context);
        editor.edit(valueBinding, valueModel);
        editor.show();
    }

    /** Called when the bound value property changes. */
    @Override
    public void dataChanged(Object data, Object sender) {
        onValueChanged((Float) data, sender);
    }

    /**
     * Listener that updates the highlight state when the selected value
     * property changes.
     */
    final class SelectionListener implements ValueListener {

        /**
         * Updates the highlight state based on whether the selected
         * property is this knob's value binding.
         *
         * @param data the newly selected property
         */
        private void updateHighlight(Property<Float> data) {
            // Compares property identity, not values.
            selected = valueBinding == data;
            refresh();
        }

        /** Responds to a change of the selected value property. */
        @Override
        public final void dataChanged(Object data, Object sender) {
            // Assumes the selected value holds a Property<Float>.
            updateHighlight((Property<Float>) data);
        }

    }

}
