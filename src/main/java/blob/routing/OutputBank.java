/*
 * Builds the bank of routable outputs. The constructor fills each family of OutputChannel arrays
 * and registers each family as a named section of this ParamTable. It then assembles a RouteTree
 * of grouped outputs from those same arrays. One source routing tree is obtained from the IoMatrix
 * and handed to every channel built here, so all channels share it.
 */
package blob.routing;

import blob.app.AppContext;
import blob.matrix.OutputNode;
import blob.matrix.RouteGroup;
import blob.matrix.RouteTree;
import blob.matrix.SourceNode;
import blob.param.ParamTable;

import java.util.Arrays;

public final class OutputBank extends ParamTable {
	/**
	 * Built at the end of the constructor; its groups hold the same OutputChannel objects as the
	 * arrays below.
	 */
	public final RouteTree<OutputNode> outputTree;

	/* OUTPUTS */
	public final OutputChannel[] localOutputs = new OutputChannel[8];
	/**
	 * The loops use each array's length, so changing a size changes how many channels are created,
	 * sectioned and grouped for that family.
	 */
	public final OutputChannel[] auxOutputs = new OutputChannel[8];
	public final OutputChannel[] aesOutputs = new OutputChannel[2];
	public final OutputChannel[] aesAOutputs = new OutputChannel[48];
	public final OutputChannel[] aesBOutputs = new OutputChannel[48];
	public final OutputChannel[] aesCOutputs = new OutputChannel[48];
	public final OutputChannel[] stageConnectOutputs = new OutputChannel[32];
	public final OutputChannel[] usbOutputs = new OutputChannel[48];
	public final OutputChannel[] cardOutputs = new OutputChannel[64];
	public final OutputChannel[] moduleOutputs = new OutputChannel[64];
	public final OutputChannel[] userOutputs = new OutputChannel[24];
	public final OutputChannel[] oscOutputs = new OutputChannel[2];
	public final OutputChannel[] recOutputs = new OutputChannel[4];

	public OutputBank(AppContext context, IoMatrix ioMatrix) {
		// Created once and shared by every channel in this bank rather than one per channel.
		RouteTree<SourceNode> sourceTree = ioMatrix.createRoutingTree();

		for (int i = 0; i < localOutputs.length; i++) {
			// Each channel gets a short tag, a longer label and its zero-based index within its
			// family, so the first local output has index 0.
			localOutputs[i] = new OutputChannel(context, sourceTree, "LCL", "Local", i);
		}
		// createSection receives a fixed-size list view backed by the array, keyed by a lowercase
		// family name; every family here passes false.
		addSection(createSection(Arrays.asList(localOutputs), "local"), false);

		// create the aux outputs
		for (int i = 0; i < auxOutputs.length; i++) {
			auxOutputs[i] = new OutputChannel(context, sourceTree, "AUX", "Aux", i);
		}
		addSection(createSection(Arrays.asList(auxOutputs), "aux"), false);

		// create aes outputs
		for (int i = 0; i < aesOutputs.length; i++) {
			aesOutputs[i] = new OutputChannel(context, sourceTree, "AES", "AES", i);
		}
		addSection(createSection(Arrays.asList(aesOutputs), "aes"), false);

		// create aes A outputs
		for (int i = 0; i < aesAOutputs.length; i++) {
			aesAOutputs[i] = new OutputChannel(context, sourceTree, "A", "A", i);
		}
		addSection(createSection(Arrays.asList(aesAOutputs), "aesA"), false);

		// create aes B outputs
		for (int i = 0; i < aesBOutputs.length; i++) {
			aesBOutputs[i] = new OutputChannel(context, sourceTree, "B", "B", i);
		}
		addSection(createSection(Arrays.asList(aesBOutputs), "aesB"), false);

		// create aes C outputs
		for (int i = 0; i < aesCOutputs.length; i++) {
			aesCOutputs[i] = new OutputChannel(context, sourceTree, "C", "C", i);
		}
		addSection(createSection(Arrays.asList(aesCOutputs), "aesC"), false);

		for (int i = 0; i < stageConnectOutputs.length; i++) {
			stageConnectOutputs[i] = new OutputChannel(context, sourceTree, "SC", "SC", i);
		}
		addSection(createSection(Arrays.asList(stageConnectOutputs), "stageConnect"), false);

		// create usb outputs
		for (int i = 0; i < usbOutputs.length; i++) {
			usbOutputs[i] = new OutputChannel(context, sourceTree, "USB", "USB", i);
		}
		addSection(createSection(Arrays.asList(usbOutputs), "usb"), false);

		// card outputs
		for (int i = 0; i < cardOutputs.length; i++) {
			cardOutputs[i] = new OutputChannel(context, sourceTree, "CRD", "Card", i);
		}
		addSection(createSection(Arrays.asList(cardOutputs), "card"), false);

		// module outputs
		for (int i = 0; i < moduleOutputs.length; i++) {
			moduleOutputs[i] = new OutputChannel(context, sourceTree, "MOD", "Mod", i);
		}
		addSection(createSection(Arrays.asList(moduleOutputs), "module"), false);

		// create osc outputs
		for (int i = 0; i < oscOutputs.length; i++) {
			oscOutputs[i] = new OutputChannel(context, sourceTree, "OSC", "Osc", i);
		}
		addSection(createSection(Arrays.asList(oscOutputs), "osc"), false);

		// create recorder outputs
		for (int i = 0; i < recOutputs.length; i++) {
			recOutputs[i] = new OutputChannel(context, sourceTree, "REC", "USB-Rec", i);
		}
		addSection(createSection(Arrays.asList(recOutputs), "rec"), false);

		// Must stay after all the loops: createOutputTree reads the arrays, and any slot not yet
		// filled would be added to a group as null.
		this.outputTree = createOutputTree();
	}

	/**
	 * @return A newly allocated root for an output tree.
	 */
	private RouteTree<OutputNode> createOutputTree() {
		RouteTree<OutputNode> outputTree = new RouteTree<>();
		// Groups are added in a different order from their numeric ids; AES/EBU has id 10 but is
		// added third, and Stage Con, with id 5, follows Module, with id 8.
		outputTree.add(createOutputGroup("Local", 0, localOutputs));
		outputTree.add(createOutputGroup("Aux", 1, auxOutputs));
		outputTree.add(createOutputGroup("AES/EBU", 10, aesOutputs));
		outputTree.add(createOutputGroup("AES A", 2, aesAOutputs));
		outputTree.add(createOutputGroup("AES B", 3, aesBOutputs));
		outputTree.add(createOutputGroup("AES C", 4, aesCOutputs));
		outputTree.add(createOutputGroup("USB", 6, usbOutputs));
		outputTree.add(createOutputGroup("Card", 7, cardOutputs));
		outputTree.add(createOutputGroup("Module", 8, moduleOutputs));
		outputTree.add(createOutputGroup("Stage Con", 5, stageConnectOutputs));
		outputTree.add(createOutputGroup("USB Recorder", 9, recOutputs));
		return outputTree;
	}

	/**
	 * Shortcut for creating a group of outputs.
	 * @param name The group name.
	 * @param id The id for the group as in {@link RouteTree}.
	 * @param outputs The routes to add.
	 */
	private static RouteGroup<OutputNode> createOutputGroup(String name, int id, OutputChannel[] outputs) {
		// Every group built here passes an empty string as the third constructor argument.
		RouteGroup<OutputNode> group = new RouteGroup<>(name, id, "");
		// Channel references are added, so changes made to a channel through an array show through
		// the tree. Putting a new object into an array slot later does not change the group.
		group.items.addAll(Arrays.asList(outputs));
		return group;
	}
}
