package blob.actions;

import blob.property.Property;

/** A menu toggle that is on while the page value is its page, and that selects its page when set. */
public final class SetSlotAction extends Property<Boolean> {
    private final Property<Integer> page;
    private final int index;

    public SetSlotAction(Property<Integer> page, int index) {
        super(page.get() == index);
        this.page = page;
        this.index = index;
    }

    @Override
    public Boolean get() {
        return page.get() == index;
    }

    @Override
    public void set(Boolean value, Object source) {
        if (Boolean.TRUE.equals(value))
            page.set(index, source);
    }
}
