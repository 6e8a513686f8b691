/*
 * Effect rack of sixteen FX modules shown as two pages of eight slots, with 96 signal ports. The
 * constructor creates the ports, then the slots, and then asks the factory for each module,
 * passing this rack and the module's index. Both pages are sublist views of the shared slot list.
 */
package blob.wingfx;

import blob.app.AppContext;
import blob.equalizer2.EffectRack;
import blob.equalizer2.Slot;
import blob.choice.LabeledValue;
import blob.di.Signal;
import blob.wingapp.WingAppContext;

import java.util.ArrayList;
import java.util.List;

public final class FxBank extends EffectRack<FxModule> {

  public interface FxFactory {

    FxModule create(EffectRack<?> owner, int ix, AppContext<?> ctx);
  }
  private final List<Slot<?>> firstBank;
  private final List<Slot<?>> secondBank;

  public FxBank(WingAppContext data, FxFactory creator) {

    ports = new Signal[96];
    for (int i = 0; i < ports.length; i++) {
      ports[i] = new Signal();
    }

    initSlots(16);
    effects = new FxModule[16];

    for (int i = 0; i < 16; i++) {
      effects[i] = creator.create(this, i, data);
    }
    // Both sublists stay backed by slots, so changes to slot entries show through them.
    firstBank = slots.subList(0, 8);
    secondBank = slots.subList(8, 16);
  }

  @Override
  public List<LabeledValue<String>> getLabels() {
    List<LabeledValue<String>> out = new ArrayList<>();
    out.add(LabeledValue.of("Premium", 0));
    out.add(LabeledValue.of("Standard", 1));
    return out;
  }

  @Override
  public List<Slot<?>> getSlots(int page) {
    // Page 1 gives slots 8–15. Any other page number, including out-of-range values, gives slots
    // 0–7.
    return page == 1 ? secondBank : firstBank;
  }

  @Override
  public int getOffset(int page) {
    // For example, page 1 gives offset 6 and page 0 gives offset 0.
    return page * 6;
  }

  @Override
  public Slot<?> getSlot(int page, int slot) {
    return null;
  }
}
