/*
 * Runs a list of scene tasks as one task. Stop, init and run go to every child in order, and slot
 * counts add up. Problems that children report are merged into one ProblemException, which is
 * thrown after the last child.
 */
package blob.scene;

import blob.app.AppContext;
import blob.errors.SetupException;
import blob.preset.ProblemException;
import blob.progress.ProgressJob;
import blob.recall.RecallContext;

import java.util.ArrayList;
import java.util.List;

class ProcessorGroup extends Processor {
	final List<SceneTask> children;
	volatile boolean stopped = false;
	
	ProcessorGroup(Scene.SceneState state, AppContext<?> context, List<SceneTask> children) {
		super(state, context);
		this.children = children;
	}

	/** Allows for stopping the process mid-way */
	@Override
	public void stop() {
		stopped = true;
		for(SceneTask task : children) task.stop();
	}
	
	/** The children names are used instead */
	@Override
	public String describe() { return null; }

	@Override
	public void init(RecallContext recall) {
		stopped = false;
		SetupException failure = null;
		// Every child is initialised even after one fails; only the last SetupException is
		// rethrown.
		for(SceneTask task : children) {try {
			task.init(recall);
		} catch (SetupException e) { failure = e; }}
		
		if(failure != null) throw failure;
	}

	@Override
	public int getSlots() {
		int i = 0;
		for(SceneTask task : children) i += task.getSlots();
		return i;
	}

	@Override
	public void run(ProgressJob job) {
		ProblemException root = new ProblemException(new ArrayList<>(), new ArrayList<>());
		
		for(SceneTask task : children) {
			// After stop, run returns at once, and problems gathered so far are not thrown.
			if(stopped) return;
			try { task.run(job); } catch (ProblemException t) {
				
				// Nested groups already prefix their messages, so only leaf tasks get their
				// describe() text in front, as in "FX Rack 2: ...".
				if( task instanceof ProcessorGroup )
				{
					root.errors.addAll(t.errors);
					root.warnings.addAll(t.warnings);
				}
				else
				{
					for(String st : t.errors) root.errors.add(task.describe()+": "+st);
					for(String st : t.warnings) root.warnings.add(task.describe()+": "+st);
				}
			}
		}
		
		if(!root.errors.isEmpty() || !root.warnings.isEmpty()) throw root;
	}
}
