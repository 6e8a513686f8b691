package blob.app;

import blob.meterbank.MeterBank;

/** The key of a part that a console's views register in {@link AppContext#registry}: the part's type. */
public final class ComponentKey<T> {
    public static final ComponentKey<MeterBank> METER_BANK = new ComponentKey<>(MeterBank.class);

    public final Class<T> type;

    private ComponentKey(Class<T> type) {
        this.type = type;
    }
}
