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
	
	ProcessorGroup(Scene.SceneState g, AppContext<?> d, List<SceneTask> es) {
		super(g, d);
		children = es;
	}

	/** Allows for stopping the process mid-way */
	@Override
	public void stop() {
		stopped = true;
		for(SceneTask g : children) g.stop();
	}
	
	/** The children names are used instead */
	@Override
	public String describe() { return null; }

	@Override
	public void init(RecallContext g) {
		stopped = false;
		SetupException t = null;
		for(SceneTask c : children) {try {
			c.init(g);
		} catch (SetupException i) { t = i; }}
		
		if(t != null) throw t;
	}

	@Override
	public int getSlots() {
		int i = 0;
		for(SceneTask g : children) i += g.getSlots();
		return i;
	}

	@Override
	public void run(ProgressJob job) {
		ProblemException root = new ProblemException(new ArrayList<>(), new ArrayList<>());
		
		for(SceneTask g : children) {
			if(stopped) return;
			try { g.run(job); } catch (ProblemException t) {
				
				if( g instanceof ProcessorGroup )
				{
					root.errors.addAll(t.errors);
					root.warnings.addAll(t.warnings);
				}
				else
				{
					for(String st : t.errors) root.errors.add(g.describe()+": "+st);
					for(String st : t.warnings) root.warnings.add(g.describe()+": "+st);
				}
			}
		}
		
		if(!root.errors.isEmpty() || !root.warnings.isEmpty()) throw root;
	}
}
