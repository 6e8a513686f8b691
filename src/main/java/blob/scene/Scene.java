/*
 * Captures the console's channels, console settings and FX racks as serialized scene data, and
 * recalls that data later through a chain of processor tasks. loadScene reads the live state into
 * a SceneState and writes it to sceneData. process and listChannels each read sceneData back into
 * a fresh SceneState. process builds the chain, initialises it, sets the progress total from its
 * slot count and runs it, and cancel stops the chain built by the last process call.
 */
package blob.scene;

import blob.channel.Channel;
import blob.console.ConsoleSettings;
import blob.data.DataContainer;
import blob.loading.LoadException;
import blob.mapping.RemapState;
import blob.app.AppContext;
import blob.errors.SetupException;
import blob.fx.FxRackSettings;
import blob.fxparams.FxParams;
import blob.mapping.Key;
import blob.recall.Preset;
import blob.progress.ProgressJob;
import blob.progress.ProgressListener;
import blob.recall.ChannelSettings;
import blob.recall.RecallContext;
import blob.recall.RecallItem;
import blob.ref.ChannelRef;
import blob.serial.FormatException;
import blob.serial.Node;
import blob.serial.NodeReader;
import blob.serial.NodeWriter;
import blob.util.Bits;
import blob.view.View;

import java.util.ArrayList;
import java.util.List;

public final class Scene extends Preset {
	private RecallContext session;
	
	public Scene(final AppContext<?> context) {
		super(context, null);
	}
	
	@Override
	public final List<RecallItem> items() {
		List<RecallItem> result = ConsoleSettings.items();
		return new ArrayList<RecallItem>(result);
	}
	
	@Override
	public final String describe() {
		return "scene";
	}
	
	@Override
	public final View createView() {
		return new View();
	}
	
	/** Lists the channels stored in the scene with their names */
	public final ChannelPool listChannels() {
		// Each stored channel yields a pool item even without name data; its name then stays
		// empty.
		ChannelPool racks = new ChannelPool();
		SceneState state;
		NodeReader.read(state = new SceneState(), sceneData, false);
		for(SceneChannel c : state.channels) {
			ChannelPool.PoolItem it = new ChannelPool.PoolItem();
			it.name = "";
			it.mapper = c.ref;
			racks.items.add(it);
			Node name;
			if((name = c.data.child("name")) == null) continue;
			Node generic;
			if((generic = name.child("generic")) == null) continue;
			it.name = generic.getString(FxParams.Generic.name.key, "");
			// An empty generic name falls back to the fixed name, and the type is read only when
			// generic data exists, becoming -1 when its key is absent.
			if(it.name.equals("")) it.name = name.getString("fixed", "");
			it.type = generic.getInt(FxParams.Generic.st.key, -1); 
		}
		return racks;
	}
	
	public static final class SceneChannel {
		@Key(name = "ref") public ChannelRef ref;
		@Key(name = "data") public Node data;
	}
	
	public static final class SceneState {
		@Key(name = "ch") 		public List<SceneChannel> channels = new ArrayList<>();
		@Key(name = "fx") 		public List<Node> fxRacks = new ArrayList<>();
		@Key(name = "console") public Node console;
	}
	
	private ProcessorGroup chain;
	
	@Override
	public final void cancel() {
		// Does nothing before the first process call.
		if(chain != null) chain.stop();
	}
	
	public final void process(final RecallContext recall, final ProgressListener listener) {
		SetupException failure = null;
		SceneState state;
		NodeReader.read(state = new SceneState(), sceneData, false);
		
		List<SceneTask> children = new ArrayList<>();
		
		children.add(new SceneChannelGroupHolder(state, context));
		children.add(new ChannelGroup(state, context));
		
		// FX racks are recalled only when position 1 of recall.types is set.
		if(Bits.isSet(recall.types, 1)) children.add(new FxRackGroup(state, context));
		
		ProgressJob progress = new ProgressJob(listener);
		
		// The chain is kept in a field so that cancel can reach it.
		chain = new ProcessorGroup(state, context, children);
		/* Run the chain even if the setup failed, report the failure afterwards */
		try {
			chain.init(recall);
		} catch (SetupException t) {
			failure = t;
		}
		
		// Each channel strip and FX rack counts as one slot, so each job.step moves progress
		// forward by one.
		progress.total = chain.getSlots();
		
		chain.run(progress);
		
		// A ProblemException from run leaves before this line, so a setup failure is rethrown only
		// when the run reported no problems.
		if(failure != null) throw failure;
	}
	
	public final void loadScene(final RecallContext recall) {
		session = recall;
		types = recall.types;
		
		SceneState scene = new SceneState();
		var model = context.model;
		final var channelTypes = model.channelTypes; 
		
		/* all the channels */
		for(Channel c : context.channels) {
			ChannelSettings settings = new ChannelSettings(context);
			settings.read(c, -1);
			SceneChannel scd = new SceneChannel();
							 // Each channel is stored with a reference built from the type
							 // registry, so that a later recall can map it back to a device.
							 scd.ref = ChannelRef.of(channelTypes, c);
							 scd.data = settings.toNode();
			scene.channels.add(scd);
		}
		
		/* the current console */
		ConsoleSettings console = new ConsoleSettings(context);
		console.read(null, -1);
		scene.console = console.toNode();
		
		/* the current fx rack data and patch */
		if(context.console != null)
		{
			FxRackSettings e = new FxRackSettings(context);
			// One FxRackSettings instance is reused, and each read refills it before toNode
			// converts it; names must hold at least as many entries as racks.
			for(int i_ = 0; i_<context.console.racks.length; i_++) {				
				e.read(context.console.racks[i_], context.console.names.get(i_));
				scene.fxRacks.add(e.toNode());
			}
		}
		
		/* serialize the scene */
		this.sceneData = NodeWriter.write(scene, false);
	}

	/** Captures the console's current values as the state says (see loadScene(RecallContext)). */
	public final void setRemapState(final RemapState state) {
		loadScene(state);
	}
	
	/** Takes a saved scene to recall it; data that holds no scene is refused. */
	public final void loadScene(final DataContainer saved) throws LoadException {
		// A missing container, or one without a data child, raises LoadException before anything
		// is read.
		if (saved == null || saved.child("data") == null) throw new LoadException();
		read(saved);
	}
	
	/** The channels the scene holds, for their remap. */
	public final SceneData buildDescriptor() {
		return SceneData.of(listChannels());
	}

	@Override
	public final void unsupported(Channel d, int i) {
		// Any unsupported channel ends the load with a FormatException.
		throw new FormatException();
	}
}
