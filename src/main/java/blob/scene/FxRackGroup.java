/*
 * Builds one recall task per FX rack and applies each rack's stored settings to the console rack
 * at the same index. Nothing is built when there is no console.
 */
package blob.scene;

import blob.app.AppContext;
import blob.fx.FxRackSettings;
import blob.progress.ProgressJob;
import blob.recall.RecallContext;

import java.util.ArrayList;

final class FxRackGroup extends ProcessorGroup {

	FxRackGroup(Scene.SceneState state, AppContext<?> context) {
		super(state, context, new ArrayList<>());
	}

	@Override
	public final String describe() {
		return "FX";
	}

	@Override
	public final void init(RecallContext recall) {
		// Returning here also skips the base init, so the children stay as they were.
		if(context.console == null) return;
		// Only indices present in both the stored racks and the console's names are used; 4 stored
		// and 3 named gives racks 0 to 2.
		int racks = Math.min(state.fxRacks.size(), context.console.names.size());
		// Clearing keeps repeated init calls from piling up duplicate racks.
		children.clear();
		for(int i=0;i<racks;i++) children.add(new FxRack(state, this.context, i));
		
		super.init(recall);
	}
	
	final static class FxRack extends Processor {
		final int index;
		private FxRackSettings rack;
		
		FxRack(Scene.SceneState state, AppContext<?> context, int index) {
			super(state, context);
			this.index = index;
		}
		
		@Override
		public final String describe() {
			return "FX Rack "+(index+1);
		}
		
		@Override
		public final void init(RecallContext recall) {
			rack = new FxRackSettings(context);
			rack.load(state.fxRacks.get(index));
		}
		
		@Override
		public final int getSlots() { return 1; }

		@Override
		public final void run(ProgressJob job) {
			try {
				rack.apply(context.console, index);
			} finally {
				job.step();
			}
		}
	}
}
