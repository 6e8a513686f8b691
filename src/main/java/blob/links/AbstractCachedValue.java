package blob.links;

import blob.app.AppContext;
import blob.bindings.ParamBinding;
import blob.ids.BindingBank;
import blob.nodes.NodeAnnotations;
import blob.nodes.ValueNode;
import blob.property.Property;
import blob.routes.Route;
import blob.routing.OutputSet;

/**
 * Resolves a primary and optional secondary int property from the active binding bank and caches
 * the computed output by that pair of values.
 */
public abstract class AbstractCachedValue extends ValueNode {

	protected final AppContext<?> ctx;

	protected final Route chain;

	protected int offset = 0;

	/** Binding banks; one of them is active at a time. */
	private final BindingBank[] banks;

	/** Selects the active bank, if any. */
	protected final Property<Integer> bankSelector;

	private final int bindingIndex;

	/** Fixed bank index plus one, or 0 to follow the bank selector. */
	@NodeAnnotations.BankIndex
	private final int fixedBank;

	private Property<Integer> primary;

	private Property<Integer> secondary;

	/** Fallback value when nothing is bound. */
	protected Property<Float> fallback;

	/** Inputs of the cached result. */
	private int cachedSecondary = -1;

	private int cachedPrimary = -1;

	/**
	 * Constructs a new {@link AbstractCachedValue} instance.
	 *
	 * @param context the context
	 * @param chain the chain
	 * @param fixedBank the fixed bank index plus one, or 0 to follow the bank selector
	 * @param index the index
	 */
	public AbstractCachedValue(final AppContext<?> context, final Route chain, @NodeAnnotations.BankIndex final int fixedBank,
			final int index) {
		this.ctx = context;
		this.chain = chain;
		this.fixedBank = fixedBank;

		this.bindingIndex = index;
		banks = chain.controls.banks;
		// With no banks, primary stays null and getOutput returns the fallback or EMPTY without
		// calling rebind.
		if (banks.length > 0) {
			this.bankSelector = chain.controls.bankSelector();
			rebind();
		} else {
			this.bankSelector = null;
			primary = secondary = null;
		}
		// Only set from the chain's threshold info; the parameter constructor leaves it null.
		if (chain.thresholdInfo != null) {
			fallback = chain.thresholdInfo.value;
		}
	}

	/**
	 * Constructs a new {@link AbstractCachedValue} instance.
	 *
	 * @param context the context
	 * @param parameter the parameter
	 */
	public AbstractCachedValue(final AppContext<?> context, final ParamBinding parameter) {
		this.ctx = context;
		this.chain = null;
		this.bindingIndex = 0;
		this.fixedBank = 0;

		this.bankSelector = null;
		// A single bank holding the given binding, so bindingIndex 0 and bank 0 always resolve.
		banks = new BindingBank[] { new BindingBank("", new ParamBinding[] { parameter }) };
		rebind();
	}

	@Override
	public final OutputSet getOutput() {
		// Checked before rebind, which would index banks[0] and fail when there are no banks.
		if (primary == null) {
			if (fallback != null) {
				return new OutputSet(fallback, null);
			} else {
				return OutputSet.EMPTY;
			}
		}
		// Resolved on every read, so a bank change is picked up even before its listener fires.
		rebind();

		// Integer.MIN_VALUE stands for a missing secondary in the cache key.
		int secondaryValue = Integer.MIN_VALUE;
		if (secondary != null) {
			secondaryValue = secondary.get().intValue();
		}

		final int primaryValue = primary.get().intValue() + offset;

		if (matchesCache(secondaryValue, primaryValue) && cached != null) {
			return (OutputSet) cached;
		}
		cachedSecondary = secondaryValue;
		cachedPrimary = primaryValue;

		final OutputSet ret = computeValue(secondaryValue, primaryValue);
		setCached(ret);

		// With no primary result, a selector-driven value falls back; a fixed bank returns the
		// result unchanged.
		if (ret.primary != null || fixedBank != 0) {
			return ret;
		} else {
			return new OutputSet(fallback, null);
		}
	}

	/**
	 * @param secondaryValue
	 * @param primaryValue
	 * @return true if cache matches, false if not
	 */
	public boolean matchesCache(final int secondaryValue, final int primaryValue) {
		return this.cachedSecondary == secondaryValue && this.cachedPrimary == primaryValue;
	}

	protected abstract OutputSet computeValue(final int secondaryValue, final int primaryValue);

	@Override
	public void attach() {
		if (bankSelector != null) {
			bankSelector.addListener(this);
		}
		listen();
	}

	private void listen() {
		if (primary == null) {
			return;
		}

		primary.addListener(this);
		if (secondary != null) {
			secondary.addListener(this);
		}
	}

	@Override
	public void detach() {
		super.detach();
		if (bankSelector != null) {
			bankSelector.removeListener(this);
		}
		unlisten();
	}

	private void unlisten() {
		if (primary == null) {
			return;
		}

		primary.removeListener(this);
		if (secondary != null) {
			secondary.removeListener(this);
		}
	}

	private void rebind() {
		int bank;
		// A selector index past the last bank falls back to bank 0.
		if ((bank = selectIndex()) >= banks.length) {
			bank = 0;
		}
		final ParamBinding binding;
		final Property<Integer> newPrimary = (binding = banks[bank].bindings()[bindingIndex]).primary();
		final Property<Integer> newSecondary = binding.secondary();
		// Listeners move only while attached, and the cache reset forces a recompute for the new
		// properties.
		if (newPrimary != primary || newSecondary != secondary) {
			if (attachCount() > 0) {
				unlisten();
			}
			primary = newPrimary;
			secondary = newSecondary;
			cachedSecondary = cachedPrimary = -1;
			if (attachCount() > 0) {
				listen();
			}
		}
	}

	/**
	 * A fixed bank wins over the selector; with neither, bank 0 is used.
	 */
	private int selectIndex() {
		if (fixedBank > 0) {
			return fixedBank - 1;
		}
		if (bankSelector != null) {
			return bankSelector.get().intValue();
		}
		return 0;
	}

}
