/*
 * Turns the channels stored in a scene state into one recall task per channel and applies each
 * channel's stored settings to its device. During init each stored channel reference is mapped
 * through the recall context, and channels that do not map are left out. Each ChannelStrip loads
 * its stored data at init, resolves its device at run, and reports a missing type or channel as a
 * problem instead of failing the whole recall.
 */
package blob.scene;

import blob.channel.Channel;
import blob.app.AppContext;
import blob.preset.ProblemException;
import blob.progress.ProgressJob;
import blob.recall.ChannelSettings;
import blob.recall.RecallContext;
import blob.ref.ChannelRef;
import blob.types.ChannelType;
import blob.types.TypeNames;
import blob.types.TypeRegistry;
import blob.util.Bits;

import java.util.ArrayList;

public final class ChannelGroup extends ProcessorGroup {

	ChannelGroup(Scene.SceneState state, AppContext<?> context) {
		super(state, context, new ArrayList<>());
	}

	@Override
	public final String describe() {
		return  "CH";
	}

	@Override
	public final void init(RecallContext recall) {
		var types = context.model.channelTypes;
		
		// The first pass adds a strip for every mapped channel, each with the fixed flag value
		// 2048.
		for(Scene.SceneChannel stored : state.channels) {
			var ref = recall.map(stored.ref);
			if(ref != null) children.add(new ChannelStrip(state, this.context, ref, stored, types, 2048));
		}
		for(Scene.SceneChannel stored : state.channels) {
			var ref = recall.map(stored.ref);
			
			if(ref != null) {
				/* Drop the flag bits the recall types don't allow */
				int flags = Integer.MAX_VALUE;
				// Starting from Integer.MAX_VALUE, 64 is cleared when position 2 of recall.types
				// is not set and 1 when position 0 is not set; with neither set the strip gets
				// 0x7FFFFFBE.
				if(!Bits.isSet(recall.types, 2)) flags &= ~64;
				if(!Bits.isSet(recall.types, 0)) flags &= ~1;
				children.add(new ChannelStrip(state, this.context, ref, stored, types, flags));
			}
		}
		// The base init initialises exactly the children built above, so they must be added first.
		super.init(recall);
	}
	
	final static class ChannelStrip extends Processor {
		final ChannelRef channel;
		final TypeRegistry<ChannelType> types;
		final Scene.SceneChannel entry;
		private ChannelSettings panel;
		private Channel device;
		final int flags;
		
		ChannelStrip(Scene.SceneState state, AppContext<?> context, ChannelRef channel, Scene.SceneChannel entry, 
				TypeRegistry<ChannelType> types, int flags) {
			super(state, context);
			this.channel = channel;
			this.types = types;
			this.entry = entry;
			this.flags = flags;
		}

		@Override
		public final String describe() {
			return device == null ? "Ch"+channel.type+","+channel.number : device.toString();
		}
		
		@Override
		public final void init(RecallContext recall) {
			panel = new ChannelSettings(context);
			panel.load(entry.data);
		}
		
		@Override
		public final int getSlots() { return 1; }

		/**
		 * Each strip counts as one progress slot, and the step in finally is taken whether the
		 * strip applies, skips or throws.
		 */
		@Override
		public final void run(ProgressJob job) {
			try {
				try {
					device = channel.resolve(types, context);
				} catch (ChannelRef.TypeUnavailableException e) {
					ArrayList<String> problems;
					(problems = new ArrayList<>()).add("Channel type not available: "+TypeNames.nameOf(channel.type));
					throw new ProblemException(problems, new ArrayList<>());
				}
				
				catch (ChannelRef.ChannelUnavailableException e) {
					ArrayList<String> problems;
					(problems = new ArrayList<>()).add("Channel "+channel.number+" of type "+TypeNames.nameOf(channel.type)+" not available");
					throw new ProblemException(problems, new ArrayList<>());
				}
				
				// An inactive device is skipped without reporting a problem.
				if (!device.isActive()) return;
				
				panel.apply(device, flags);
				
			} finally {
				job.step();
			}
		}
	}
}
