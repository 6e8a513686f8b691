package blob.links;

import blob.app.AppContext;
import blob.bindings.ParamBinding;
import blob.ids.BindingBank;
import blob.nodes.NodeAnnotations;
import blob.nodes.ValueNode;
import blob.property.Property;
import blob.routes.Route;
import blob.routing.OutputSet;

public abstract class AbstractCachedValue extends ValueNode {

	protected final AppContext<?> ctx;

	protected final Route chain;

	protected int offset = 0;

	/** Binding banks; one of them is active at a time. */
	private final BindingBank[] bnd;

	/** Selects the active bank, if any. */
	protected final Property<Integer> prm;

	private final int idx;

	/** Fixed bank index plus one, or 0 to follow the bank selector. */
	@NodeAnnotations.BankIndex
	private final int arg;

	private Property<Integer> act;

	private Property<Integer> def;

	/** Fallback value when nothing is bound. */
	protected Property<Float> thr;

	/** Inputs of the cached result. */
	private int inx = -1;

	private int ini = -1;

	/**
	 * Constructs a new {@link AbstractCachedValue} instance.
	 *
	 * @param context the context
	 * @param chain the chain
	 * @param mode the mode
	 * @param index the index
	 */
	public AbstractCachedValue(final AppContext<?> context, final Route chain, @NodeAnnotations.BankIndex final int mode,
			final int index) {
		this.ctx = context;
		this.chain = chain;
		this.arg = mode;

		this.idx = index;
		bnd = chain.controls.banks;
		if (bnd.length > 0) {
			this.prm = chain.controls.bankSelector();
			rebind();
		} else {
			this.prm = null;
			act = def = null;
		}
		if (chain.thresholdInfo != null) {
			thr = chain.thresholdInfo.value;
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
		this.idx = 0;
		this.arg = 0;

		this.prm = null;
		bnd = new BindingBank[] { new BindingBank("", new ParamBinding[] { parameter }) };
		rebind();
	}

	@Override
	public final OutputSet getOutput() {
		if (act == null) {
			if (thr != null) {
				return new OutputSet(thr, null);
			} else {
				return OutputSet.EMPTY;
			}
		}
		rebind();

		int x = Integer.MIN_VALUE;
		if (def != null) {
			x = def.get().intValue();
		}

		final int msg = act.get().intValue() + offset;

		if (matchesCache(x, msg) && cached != null) {
			return (OutputSet) cached;
		}
		inx = x;
		ini = msg;

		final OutputSet ret = computeValue(x, msg);
		setCached(ret);

		if (ret.primary != null || arg != 0) {
			return ret;
		} else {
			return new OutputSet(thr, null);
		}
	}

	/**
	 * @param inx
	 * @param ini
	 * @return true if cache matches, false if not
	 */
	public boolean matchesCache(final int inx, final int ini) {
		return this.inx == inx && this.ini == ini;
	}

	protected abstract OutputSet computeValue(final int inx, final int ini);

	@Override
	public void attach() {
		if (prm != null) {
			prm.addListener(this);
		}
		listen();
	}

	private void listen() {
		if (act == null) {
			return;
		}

		act.addListener(this);
		if (def != null) {
			def.addListener(this);
		}
	}

	@Override
	public void detach() {
		super.detach();
		if (prm != null) {
			prm.removeListener(this);
		}
		unlisten();
	}

	private void unlisten() {
		if (act == null) {
			return;
		}

		act.removeListener(this);
		if (def != null) {
			def.removeListener(this);
		}
	}

	private void rebind() {
		int nIdx;
		if ((nIdx = selectIndex()) >= bnd.length) {
			nIdx = 0;
		}
		final ParamBinding pack;
		final Property<Integer> nAc = (pack = bnd[nIdx].bindings()[idx]).primary();
		final Property<Integer> nDef = pack.secondary();
		if (nAc != act || nDef != def) {
			if (attachCount() > 0) {
				unlisten();
			}
			act = nAc;
			def = nDef;
			inx = ini = -1;
			if (attachCount() > 0) {
				listen();
			}
		}
	}

	private int selectIndex() {
		if (arg > 0) {
			return arg - 1;
		}
		if (prm != null) {
			return prm.get().intValue();
		}
		return 0;
	}

}
