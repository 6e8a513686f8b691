package blob.routing;

import blob.app.AppContext;
import blob.dsp.Sample;
import blob.layout.ChannelRange;
import blob.layout.StripLayout;
import blob.matrix.GroupOperation;
import blob.matrix.OutputNode;
import blob.matrix.Port;
import blob.matrix.RouteEndpoint;
import blob.matrix.RouteGroup;
import blob.matrix.RouteTree;
import blob.matrix.Routing;
import blob.matrix.SourceNode;
import blob.persist.Persist;
import blob.dw.Strip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @see OutputChannel
 * @see InputChannel
 */
public final class IoMatrix extends Routing.AbstractModel<AppContext<?>> {
	/**
	 * The position in this array equals the group id in sourceTree. For example, "AES" at 11
	 * matches the AES/EBU group id 11, and "USR" at 12 matches User Signal.
	 */
	public static final String[] SOURCE_TYPE_NAMES = {
		"OFF", "LCL", "AUX", "A", "B", "C", "SC", "USB", "CRD", "MOD", "PLAY", "AES", "USR", "OSC", "BUS", "MAIN", "MTX"};

	/** The source tree. */
	public final RouteTree<SourceNode> sourceTree;

	@Persist(level = 2)
	public final InputChannel[] localChannels;
	@Persist(level = 2)
	public final InputSource[] auxChannels = new InputSource[8];
	@Persist(level = 2)
	public final InputSource[] aesChannels = new InputSource[2];
	@Persist(level = 2)
	public final InputChannel[] aesAInputs = new InputChannel[48];
	@Persist(level = 2)
	public final InputChannel[] aesBInputs = new InputChannel[48];
	@Persist(level = 2)
	public final InputChannel[] aesCInputs = new InputChannel[48];
	@Persist(level = 2)
	public final InputChannel[] stageConnectInputs = new InputChannel[32];
	@Persist(level = 2)
	public final InputSource[] usbChannels = new InputSource[48];
	@Persist(level = 2)
	public final InputSource[] cardChannels = new InputSource[64];
	@Persist(level = 2)
	public final InputSource[] moduleChannels = new InputSource[64];
	@Persist(level = 2)
	public final InputSource[] userChannels;
	@Persist(level = 2)
	public final InputSource[] oscChannels = new InputSource[2];
	@Persist(level = 2)
	public final InputSource[] usbPlayerChannels = new InputSource[4];

	public OutputBank outputBank;

	private final List<RouteGroup<SourceNode>> extraGroups;

	public IoMatrix(AppContext context) {
		super(context);
		// The user signal count comes from the layout, so the layout must be a StripLayout.
		this.userChannels = new InputSource[((StripLayout) context.layout).userSignalCount];

		// Create the local channels
		localChannels = new InputChannel[context.getFeatureSet().getSettings().getInt("localIo", 8)];
		for (int i = 0; i < localChannels.length; i++) {
			localChannels[i] = new InputChannel(context, "LCL", i);
		}
		addSection(createSection(Arrays.asList(localChannels), "local"), false);

		// initialize channels to interface with Aux
		for (int i = 0; i < auxChannels.length; i++) {
			auxChannels[i] = new InputSource(context, "AUX", i, null, true, true);
		}
		addSection(createSection(Arrays.asList(auxChannels), "aux"), false);

		// initialize channels to interface with digital signals from the AES/EBU
		for (int i = 0; i < aesChannels.length; i++) {
			aesChannels[i] = new InputSource(context, "AES", i, null, true, true);
		}
		addSection(createSection(Arrays.asList(aesChannels), "aes"), false);

		for (int i = 0; i < aesAInputs.length; i++) {
			aesAInputs[i] = new InputChannel(context, "A", i);
		}
		addSection(createSection(Arrays.asList(aesAInputs), "aesA"), false);

		for (int i = 0; i < aesBInputs.length; i++) {
			aesBInputs[i] = new InputChannel(context, "B", i);
		}
		addSection(createSection(Arrays.asList(aesBInputs), "aesB"), false);

		for (int i = 0; i < aesCInputs.length; i++) {
			aesCInputs[i] = new InputChannel(context, "C", i);
		}
		addSection(createSection(Arrays.asList(aesCInputs), "aesC"), false);

		for (int i = 0; i < stageConnectInputs.length; i++) {
			stageConnectInputs[i] = new InputChannel(context, "SC", i);
		}
		addSection(createSection(Arrays.asList(stageConnectInputs), "stageConnect"), false);

		// Create USB channels
		for (int i = 0; i < usbChannels.length; i++) {
			usbChannels[i] = new InputSource(context, "USB", i, null, true, true);
		}
		addSection(createSection(Arrays.asList(usbChannels), "usb"), false);

		// Create card channels
		for (int i = 0; i < cardChannels.length; i++) {
			cardChannels[i] = new InputSource(context, "CRD", i, null, true, true);
		}
		addSection(createSection(Arrays.asList(cardChannels), "card"), false);

		// Create Module channels
		for (int i = 0; i < moduleChannels.length; i++) {
			moduleChannels[i] = new InputSource(context, "MOD", i, null, true, true);
		}
		addSection(createSection(Arrays.asList(moduleChannels), "module"), false);

		// user defined sources
		RouteTree<SourceNode> userSourceHierarchy = new RouteTree<>();
		RouteTree<SourceNode> userSourceHierarchySub = new RouteTree<>();

		String[] subRouteNames, mainRouteNames;
		// Entry i names group id i that addBusGroups puts into the main user tree: 0 None, 1
		// Input, 2 Aux, 3 Bus, 4 Main, 5 Matrix.
		mainRouteNames = new String[]{"OFF", "CH", "AUX", "BUS", "MAIN", "MTX"};
		// Entry i names source tree group id i that addBaseSources copies, from 0 None to 11
		// AES/EBU.
		subRouteNames = new String[]{"OFF", "LCL", "AUX", "A", "B", "C", "SC", "USB", "CRD", "MOD", "PLAY", "AES"};

		for (int i = 0; i < userChannels.length; i++) {
			// User channels 0-23 use the main tree. Channel 24 onward uses the subgroup tree.
			if (i >= 24) {
				// Subgroup channels
				userChannels[i] = new InputSource(context, "USR", i, null, true, true, userSourceHierarchySub, subRouteNames);
			} else {
				// Main group channels
				userChannels[i] = new InputSource(context, "USR", i, null, true, true, userSourceHierarchy, mainRouteNames);
			}
		}
		addSection(createSection(Arrays.asList(userChannels), "user"), false);

		// osc channels
		for (int i = 0; i < oscChannels.length; i++) {
			oscChannels[i] = new InputSource(context, "OSC", i, null, false, true);
		}
		addSection(createSection(Arrays.asList(oscChannels), "osc"), false);

		// usb player channels
		for (int i = 0; i < usbPlayerChannels.length; i++) {
			usbPlayerChannels[i] = new InputSource(context, "PLAY", i, null, true, true);
		}
		addSection(createSection(Arrays.asList(usbPlayerChannels), "usbPlayer"), false);

		// This must run after every channel array is filled, because the tree is built from those
		// arrays.
		this.sourceTree = createSourceTree(context);
		this.extraGroups = createExtraGroups();

		// These calls read sourceTree through findById, so they must come after it is built.
		addBusGroups(userSourceHierarchy, context);
		addBaseSources(userSourceHierarchySub);
	}

	private List<RouteGroup<SourceNode>> createExtraGroups() {
		List<RouteGroup<SourceNode>> result = new ArrayList<>();

		// fx sends
		RouteGroup<SourceNode> fxSends = new RouteGroup<>("FX Snd", 17);
		for (int i = 0; i < 16; i++) {
			// Each FX number gives a stereo pair of consecutive indices. For example, i = 2 gives
			// 4 and 5, labelled "FX 3 L" and "FX 3 R".
			InputSource sendL = new InputSource(deviceContext, "$SEND", i << 1, null, false, false),
				sendR = new InputSource(deviceContext, "$SEND", (i << 1) + 1, null, false, false);
			sendL.setLabel("FX " + (i + 1) + " L");
			sendR.setLabel("FX " + (i + 1) + " R");
			fxSends.items.add(sendL);
			fxSends.items.add(sendR);
		}
		result.add(fxSends);

		// monitor
		RouteGroup<SourceNode> mon1 = new RouteGroup<>("Mon", 18);
		mon1.items.add(new InputSource(deviceContext, "$MON", 0, null, false, false));
		mon1.items.add(new InputSource(deviceContext, "$MON", 1, null, false, false));
		mon1.items.add(new InputSource(deviceContext, "$MON", 2, null, false, false));
		mon1.items.add(new InputSource(deviceContext, "$MON", 3, null, false, false));
		result.add(mon1);

		return result;
	}

	/**
	 * Adds basic sources to the target tree.
	 *
	 * @param target The target tree.
	 */
	private void addBaseSources(RouteTree<SourceNode> target) {
		// Base sources
		target.add(sourceTree.findById(0));
		// Ids 0-11 match subRouteNames entry for entry. The nodes are shared with sourceTree, not
		// copied.
		target.add(sourceTree.findById(1));
		target.add(sourceTree.findById(2));
		target.add(sourceTree.findById(3));
		target.add(sourceTree.findById(4));
		target.add(sourceTree.findById(5));
		target.add(sourceTree.findById(6));
		target.add(sourceTree.findById(7));
		target.add(sourceTree.findById(8));
		target.add(sourceTree.findById(9));
		target.add(sourceTree.findById(10));
		target.add(sourceTree.findById(11));
	}

	private void addBusGroups(RouteTree<SourceNode> tree, AppContext context) {
		// The None group comes first so that the group ids here line up with mainRouteNames.
		tree.add(sourceTree.findById(0));
		RouteGroup<SourceNode> input = new RouteGroup<>("Input", 1);
		input.items.addAll(createChannelList(context, context.layout.inputs));
		tree.add(input);

		RouteGroup<SourceNode> aux = new RouteGroup<>("Aux", 2);
		aux.items.addAll(createChannelList(context, context.layout.auxes));
		tree.add(aux);

		RouteGroup<SourceNode> bus = new RouteGroup<>("Bus", 3);
		bus.items.addAll(createChannelList(context, context.layout.groups));
		tree.add(bus);

		RouteGroup<SourceNode> main = new RouteGroup<>("Main", 4);
		main.items.addAll(createChannelList(context, context.layout.mains));
		tree.add(main);

		RouteGroup<SourceNode> matrix = new RouteGroup<>("Matrix", 5);
		matrix.items.addAll(createChannelList(context, context.layout.matrices));
		tree.add(matrix);
	}

	/**
	 * @param context The application context.
	 * @param count The channel set.
	 * @return The stereo list.
	 */
	private static List createStereoList(AppContext<?> context, ChannelRange count) {
		// Each strip gives two nodes numbered in a row from 1. Strip 1 gives 1 (L) and 2 (R), and
		// strip 2 gives 3 and 4. Each node gets its own Sample.
		List list = new ArrayList(count.count << 1);
		int i = 1;
		for (Strip route : context.stripsOf(count)) {
			SourceNode node;
			(node = SourceNode.of(i++, route)).setLabel(node.getLabel() + " L");
			node.sample = new Sample();
			list.add(node);
			(node = SourceNode.of(i++, route)).setLabel(node.getLabel() + " R");
			node.sample = new Sample();
			list.add(node);
		}
		return list;
	}

	/**
	 * @param context The application context.
	 * @param count The channel set.
	 * @return The channel list.
	 */
	private static List createChannelList(AppContext<?> context, ChannelRange count) {
		List list = new ArrayList(count.count);
		// Nodes are numbered from 1 in strip order.
		int i = 1;
		for (Strip route : context.stripsOf(count)) {
			list.add(SourceNode.of(i++, route));
		}
		return list;
	}

	/**
	 * Create a source tree.
	 *
	 * @param context The application context.
	 */
	private RouteTree<SourceNode> createSourceTree(AppContext context) {
		RouteTree<SourceNode> tree = new RouteTree<SourceNode>() {
			@Override
			public final RouteTree<SourceNode> view() {
				return this;
			}
		};

		RouteGroup<SourceNode> group;

		// Off
		(group = new RouteGroup<>("None", 0)).items.add(new SourceNode(1, "None"));
		// Group ids are not in insertion order: AES/EBU is 11 and User is 12 but they are added
		// elsewhere. Lookups go through findById, so the id counts, not the position.
		tree.add(group);
		// Local
		tree.add(createInputGroup("Local", 1, "Lcl", localChannels));
		// Aux
		tree.add(createGroupFromArray("Aux", 2, "Aux", auxChannels));

		// AES
		tree.add(createGroupFromArray("AES/EBU", 11, "AES", aesChannels));
		// Aes A
		tree.add(createInputGroup("AES A", 3, "A", aesAInputs));
		// Aes B
		tree.add(createInputGroup("AES B", 4, "B", aesBInputs));
		// Aes C
		tree.add(createInputGroup("AES C", 5, "C", aesCInputs));
		// Stage Connect
		tree.add(createInputGroup("Stage Con", 6, "SC", stageConnectInputs));
		// USB
		tree.add(createGroupFromArray("USB", 7, "USB", usbChannels));
		// Cards
		tree.add(createGroupFromArray("Card", 8, "C", cardChannels));
		// Modules
		tree.add(createGroupFromArray("Module", 9, "M", moduleChannels));
		// USB Player
		tree.add(createGroupFromArray("USB Player", 10, "Ply", usbPlayerChannels));
		// Oscillator
		tree.add(createGroupFromArray("Oscillator", 13, "OSC", oscChannels));
		// Bus
		tree.add(createGroup("Bus", 14, createStereoList(context, context.layout.groups)));
		// Main
		tree.add(createGroup("Main", 15, createStereoList(context, context.layout.mains)));
		// Matrix
		tree.add(createGroup("Matrix", 16, createStereoList(context, context.layout.matrices)));
		// User
		tree.add(createGroupFromArray("User Signal", 12, "Usr", userChannels));

		// Every node in the tree becomes routable, including the single "None" node.
		for (RouteGroup parent : (Iterable<? extends RouteGroup>) tree) {
			for (SourceNode node : (List<SourceNode>) parent.items) {
				node.routable = true;
			}
		}
		return tree;
	}

	/**
	 * Shortcut for creating a group of stereo sources.
	 *
	 * @param name The name for the group.
	 * @param id The id for the group as in {@link RouteTree}.
	 * @param channels The channel list.
	 */
	private static RouteGroup<SourceNode> createGroup(String name, int id, List<SourceNode> channels) {
		RouteGroup<SourceNode> group = new RouteGroup<>(name, id, "");
		group.items.addAll(channels);
		return group;
	}

	/**
	 * Shortcut for creating a group of sources.
	 *
	 * @param name The name for the group.
	 * @param id The id for the group as in {@link RouteTree}.
	 * @param labelPrefix The label prefix for routes.
	 * @param channels The channel list.
	 */
	private static RouteGroup<SourceNode> createGroupFromArray(String name, int id, String labelPrefix, InputSource[] channels) {
		return createGroupFromList(name, id, labelPrefix, Arrays.asList(channels));
	}

	/**
	 * Shortcut for creating a group of sources.
	 *
	 * @param name The name for the group.
	 * @param id The id for the group as in {@link RouteTree}.
	 * @param labelPrefix The label prefix for routes.
	 * @param channels The channel list.
	 */
	private static RouteGroup<SourceNode> createGroupFromList(String name, int id, String labelPrefix, List<InputSource> channels) {
		RouteGroup<SourceNode> group = new RouteGroup<>(name, id, labelPrefix);
		for (InputSource channel : channels) {
			// Each channel's siblings refers to the group's own item list, which is filled on the
			// next line. Every channel therefore sees all members of its group, itself included.
			channel.siblings = group.items;
		}
		group.items.addAll(channels);
		return group;
	}

	/**
	 * Shortcut for creating a group of inputs; e.g. AES/EBU.
	 *
	 * @param name The name for the group.
	 * @param id The id for the group as in {@link RouteTree}.
	 * @param labelPrefix The label prefix for routes.
	 * @param channels The channel list.
	 */
	private static RouteGroup<SourceNode> createInputGroup(String name, int id, String labelPrefix, InputChannel[] channels) {
		RouteGroup<SourceNode> group = new RouteGroup<>(name, id, labelPrefix);
		for (InputChannel channel : channels) {
			// The group holds each channel's SOURCE child, not the channel itself.
			InputSource source = channel.get(InputChannel.SOURCE);
			source.siblings = group.items;
			group.items.add(source);
		}
		return group;
	}

	/**
	 * Creates a routing tree from renumbered copies of the source groups, followed by the extra groups.
	 */
	public final RouteTree<SourceNode> createRoutingTree() {
		// A new tree is built on every call. The group objects are new, but their nodes and the
		// extra groups are the same objects as in sourceTree.
		RouteTree<SourceNode> result = new RouteTree<>();

		// Source ids are renumbered so that the routing id equals the index in OutputChannel's
		// group names. For example, AES/EBU goes from 11 to 3.
		result.add(copyGroup(0, 0));
		result.add(copyGroup(1, 1));
		result.add(copyGroup(2, 2));
		result.add(copyGroup(11, 3));
		result.add(copyGroup(3, 4));
		result.add(copyGroup(4, 5));
		result.add(copyGroup(5, 6));
		result.add(copyGroup(6, 7));
		result.add(copyGroup(7, 8));
		result.add(copyGroup(8, 9));
		result.add(copyGroup(9, 10));
		result.add(copyGroup(10, 11));
		result.add(copyGroup(13, 12));
		result.add(copyGroup(14, 13));
		result.add(copyGroup(15, 14));
		result.add(copyGroup(16, 15));
		result.add(copyGroup(12, 16));

		for (RouteGroup<SourceNode> group : extraGroups) {
			result.add(group);
		}

		return result;
	}

	private RouteGroup<SourceNode> copyGroup(int id, int newId) {
		// The id must exist in sourceTree, since the result is dereferenced without a check.
		RouteGroup source = sourceTree.findById(id);
		RouteGroup target = new RouteGroup<>(source.name, newId, source.prefix);
		target.items.addAll(source.items);
		return target;
	}

	@Override
	public final void onValueChanged(RouteEndpoint control, Object value) {
		// do nothing
	}

	@Override
	public final void onGroupChanged(RouteGroup<OutputNode> group, OutputNode child, GroupOperation operator) {
		// do nothing
	}

	@Override
	public final RouteTree<SourceNode> getSourceTree(int index) {
		// The same tree is returned for every index.
		return sourceTree;
	}

	@Override
	public final RouteTree<OutputNode> getOutputTree() {
		// outputBank is not assigned in this class. It must be set before this method or openPort
		// is called.
		return outputBank.outputTree;
	}

	@Override
	public final RouteTree<SourceNode> getRoutingTree(int outputLine) {
		// The output line is not used, and each call builds a new routing tree.
		return createRoutingTree();
	}

	@Override
	public final Port.InputInfo[] getInputDescriptors() {
		return new Port.InputInfo[]{new Port.InputInfo(0, "Input")};
	}

	@Override
	public final Port.OutputInfo[] getOutputDescriptors() {
		return new Port.OutputInfo[]{
			new Port.OutputInfo("Local", 0, 0),
			new Port.OutputInfo("Aux", 1, 1),
			new Port.OutputInfo("AES/EBU", 2, 10),
			new Port.OutputInfo("AES A", 3, 2),
			new Port.OutputInfo("AES B", 4, 3),
			new Port.OutputInfo("AES C", 5, 4),
			new Port.OutputInfo("USB", 6, 6),
			new Port.OutputInfo("USB-Rec", 7, 9),
			new Port.OutputInfo("Card", 8, 7),
			new Port.OutputInfo("Module", 9, 8),
			new Port.OutputInfo("Stage Con", 10, 5)
		};
	}

	@Override
	public final Port openPort(Port.OutputInfo info) {
		// Each port takes the items of the output tree group found by info.treeId and builds a new
		// routing tree on demand.
		return createPort(outputBank.outputTree.findById(info.treeId).items, this::createRoutingTree);
	}
}
