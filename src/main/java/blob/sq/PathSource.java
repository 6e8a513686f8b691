package blob.sq;

import blob.ll.NameArgs;
import blob.preset2.PresetEntry;
import blob.oa.DspCommand;
import blob.meta.Meta;
import blob.control.ControlGroup;

@Meta(name = "cmGlobalPath")
public interface PathSource {
	/** Left path command. */
	String pathLeft();

	/** Right path command. */
	String pathRight();

	/** Up path command. */
	String pathUp();

	/** Down path command. */
	String pathDown();

	/** Returns path value. */
	String pathAt(int id);

	/** Returns name key. */
	default String chNameKey(int id) {
		return ("#chName/2/".concat(String.valueOf(id)));
	}

	String pathRoot();

	String pathForBlock(PresetEntry entry);

	String pathForByte(PresetEntry entry, byte id);

	String pathFor(PresetEntry entry, int id);

	String pathForAlt(PresetEntry entry, int id);

	String pathForByteAlt(PresetEntry entry, byte id);

	String pathForKind(PresetEntry entry, int id);

	String pathBlend(int start, int end);

	String homePath();

	String backPath();

	String menuPath();

	String selectPath();

	String enterPath();

	String cancelPath();

	String confirmPath();

	String nextPath();

	String previousPath();

	String firstPath();

	/** The path of the second value of a preset section. */
	String secondPath();

	/** The path of the value that a preset section's helper binds. */
	String helperPath();

	/** The path of the show's mode: scenes or cues. */
	String showModePath();

	String lastPath();

	String openPath();

	String closePath();

	String refreshPath();

	String togglePath();

	String resetPath();

	String statusPath();

	String selectionPath();

	String bankPath();

	String pagePath();

	String scenePath();

	String layerPath();

	String layoutPath();

	/** Returns indexed path. */
	String slotPath(int id);

	/** Returns indexed path. */
	String groupPath(int id);

	/** Returns indexed path. */
	String channelPath(int id);

	/** Returns the path sent by the dsp command. */
	String dspPath(int id);

	/** Returns indexed path. */
	String indexPath(int id);

	/** Registers a dsp command. */
	default void putDsp(int param, ControlGroup map) {
		DspCommand dsp = new DspCommand();
		dsp.path = dspPath(param);
		map.put("dsp", dsp);
	}

	/** Registers a rename command. */
	default void putRc(int param, String name, ControlGroup map) {
		NameArgs c0 = new NameArgs();
		c0.name = name;
		c0.sceneId = param;
		map.put("rc", c0);
	}

	/** Registers a dsp and a rename command. */
	@Deprecated
	default void putDspAndRc(int param, String name, ControlGroup map) {
		putDsp(param, map);
		putRc(param, name, map);
	}
}
