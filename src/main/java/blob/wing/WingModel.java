/*
 * Registers the Wing device family. It supplies fixed metadata (six slots, a resource name, a key,
 * three variants), view and UI factories, and a channel-name list of 16 buses and 8 matrices.
 * createEffects builds eleven feature sets, one per routing version range, and getDefaultFx takes
 * the first of them. parseRouting turns a routing string into a VersionNumber and moves develop
 * builds forward to the next second-level version. Two Wing panels are added to the registry's
 * panels only once a device is present.
 */
package blob.wing;

import blob.data.DataContainer;
import blob.features.FeatureSet;
import blob.choice.LabeledValue;
import blob.models.ModelVariant;
import blob.registry.Registry;
import blob.panels.Panel;
import blob.aaa.ServiceHub;
import blob.ui.UiProvider;
import blob.versions.Version;
import blob.versions.VersionNumber;
import blob.viewmodels.ViewModel;
import blob.views.DeviceView;
import blob.wingpanels.WingPrimaryPanel;
import blob.wingpanels.WingSecondaryPanel;
import blob.wingui.WingUiProvider;
import blob.wingviews.WingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WingModel extends Registry {

  public WingModel() {
    super("Wing");
  }

  @Override
  public int getSlotCount() {
    return 6;
  }

  @Override
  public String getResourceName() {
    return "b_wing";
  }

  @Override
  public int getFamilyId() {
    return 0;
  }

  @Override
  public DeviceView createView(DataContainer view, ViewModel model) {
    return new WingView(view);
  }

  @Override
  public FeatureSet getDefaultFx(int wing) {
    // Builds a fresh array of all eleven sets on every call and keeps only index 0, WingDgRoutes.
    return createEffects(wing)[0];
  }

  @Override
  public Version parseRouting(String routing) {
    int ix;
    boolean develop = false;
    // Everything from the first hyphen on is cut off. The develop check runs on the whole string
    // before the cut, so "3.0.8-develop" gives "3.0.8" with develop set to true.
    if ((ix = routing.indexOf("-")) != -1) {
      develop = routing.contains("develop");
      routing = routing.substring(0, ix);
    }

    VersionNumber o = VersionNumber.parse(routing, 3, 10);

    // Develop builds: bump the second part and zero the rest
    if (develop) {
      // For example, 3.0.8 from a develop build becomes 3.1.0.
      o.parts[1]++;
      for (int i = 2; i < o.parts.length; i++) {
        o.parts[i] = 0;
      }
    }
    return o;
  }

  @Override
  public List<ModelVariant> getVariants() {
    return Arrays.asList(
        new ModelVariant("Wing", 0),
        new ModelVariant("Wing Rack", 2),
        new ModelVariant("Wing Compact", 1)
    );
  }

  @Override
  public LabeledValue<String>[] getChannelNames() {
    List<LabeledValue<String>> out = new ArrayList<>();
    int ix = 0;

    // ix keeps counting across both loops, so Bus 1–16 get ids 0–15 and Mtx 1–8 get ids 16–23, 24
    // entries in all.
    for (int b = 1; b <= 16; b++) {
      out.add(LabeledValue.of("Bus " + b, ix++));
    }
    for (int m = 1; m <= 8; m++) {
      out.add(LabeledValue.of("Mtx " + m, ix++));
    }

    return out.toArray(new LabeledValue[out.size()]);
  }

  @Override
  public UiProvider createUi() {
    return new WingUiProvider();
  }

  @Override
  public String getKey() {
    return "wing";
  }

  @Override
  public List<Panel> getPanels(ServiceHub sig) {

    List<Panel> out = super.getPanels(sig);
    // Without a device, only the registry's base panels are returned.
    if (sig.getState().device.get() == null) {
      return out;
    }

    out.add(new WingPrimaryPanel(sig));
    out.add(new WingSecondaryPanel(sig));
    return out;
  }

  @Override
  public FeatureSet[] createEffects(int wing) {
    // getDefaultFx returns index 0, so WingDgRoutes must stay first. Every set shares the same
    // component and wing.
    return new FeatureSet[]{
        new WingDgRoutes(component, wing),                  // 0
        new WingFlRoutes(component, wing),                  // 1
        new WingChannelRoutes(component, wing),             // 2
        new WingDcaRoutes(component, wing),                 // 3
        new WingRoutesRev6(component, wing),                // 4
        new WingRoutesRev5(component, wing),                // 5
        new WingRoutesRev4(component, wing),                // 6
        new WingRoutesRev3(component, wing),                // 7
        new WingRoutesRev2(component, wing),                // 8
        new WingBaseRoutes(component, wing),                // 9
        new WingInitialRoutes(component, wing)              // 10
    };
  }
}
