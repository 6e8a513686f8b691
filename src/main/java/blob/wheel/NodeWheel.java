/*
 * Lays out nodes around a round control and labels some of them with values from an option
 * parameter. createNodes builds the nodes and lays them out; layout stores the center and radius,
 * then calls the layoutNodes and initShape hooks, which do nothing in the base class.
 * CircularWheel fills those hooks and drawNodes in. updateNodes passes one color value to every
 * label.
 */
package blob.wheel;

import blob.context.Context;
import blob.format.Format;
import blob.label.Label;
import blob.amn.ArcBuilder;
import blob.metrics.Dimens;
import blob.param.OptionParam;
import blob.render.Renderer;
import blob.and.TextStyles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;

/**
 * Nodes with value labels placed around a round control.
 */
public class NodeWheel {
	/**
	 * Empty until createNodes runs, so updateNodes and drawNodes do nothing before then.
	 */
	Node[] nodes = new Node[0];
	protected final Context context;
	protected float centerY;
	protected float centerX;
	protected float radius;
	protected float progress = 0.3f;
	private final int nodeCount;
	private final int nodesPerRing;

	NodeWheel(Context context, int nodeCount, int nodesPerRing) {
		this.context = context;
		this.nodeCount = nodeCount;
		this.nodesPerRing = nodesPerRing;
	}

	public final void updateNodes(float amount) {
		for (int i = 0; i < this.nodes.length; i++) {
			Node node = this.nodes[i];
			if (node.body != null) {
				node.body.setColor(amount);
			}
		}
	}

	public final float getProgress() {
		return this.progress;
	}

	public final void createNodes(OptionParam param) {
		Node[] nodes = new Node[this.nodeCount];

		// Labels get evenly spaced positions from 0 to 1: 10 nodes with 4 per ring give labels at
		// i = 0, 4 and 8 with positions 0, 0.5 and 1, and a single label uses 0.
		int ringCount = (int) Math.ceil((float) this.nodeCount / this.nodesPerRing);
		float step = ringCount == 1 ? 1 : 1f / (ringCount - 1);
		float stepCurr = 0;
		int half = this.nodeCount / 2;
		for (int i = 0; i < this.nodeCount; i++) {
			Node node = new Node();
			// Only every nodesPerRing-th node gets a value label
			if (i % this.nodesPerRing == 0) {
				node.body = new Label(this.context, formatLabel(param, stepCurr), 0, 1);
				node.body.setStyle(TextStyles.nodeLabel);
				stepCurr += step;
			}
			nodes[i] = node;
		}
		// Center and radius stay 0 until layout is first called with different values.
		layoutNodes(nodes);
		this.nodes = nodes;
	}

	protected void initShape(TextureRegion sprite) {

	}

	protected void layoutNodes(Node[] nodes) {

	}

	public void drawNodes(Renderer batch) {

	}

	private static String formatLabel(OptionParam param, float progress) {
		return Format.format(param.fromPosition(progress), 0, false);
	}

	public final void layout(TextureRegion sprite, float centerX, float centerY, float radius) {
		// A first call with center and radius all 0 also returns here, because the fields start at
		// 0.
		if (this.centerX == centerX && this.centerY == centerY && this.radius == radius) {
			return;
		}

		this.centerX = centerX;
		this.centerY = centerY;
		this.radius = radius;
		layoutNodes(this.nodes);
		initShape(sprite);
	}

	public static final class CircularWheel extends NodeWheel {
		private PolygonRegion ringTexture;

		public CircularWheel(Context context, int nodeCount, int nodesPerRing) {
			super(context, nodeCount, nodesPerRing);
		}

		@Override
		protected final void initShape(TextureRegion sprite) {
			ArcBuilder ab = this.context.graphics.shapes().arcs;
			// Dot radius is 5% of the wheel radius but at least two pixels; a radius of 100 gives
			// 5.
			float size = Math.max(Dimens.pixel * 2f, this.radius * 0.05f);
			this.ringTexture = ab.buildArc(0, 0, size, size, 0, 360f + 20f, sprite, 1);
		}

		@Override
		protected final void layoutNodes(Node[] nodes) {
			// Nodes span 270 degrees, starting at 136 degrees
			float angle = (float) Math.toRadians(270f / 2f + 1f);
			// With 10 nodes the step is 30 degrees, so the last node lands at 406, which is 46
			// degrees.
			float step = (float) Math.toRadians(270.0 / (nodes.length - 1));
			// Dots sit at 75% of the radius, while labels are centered on the full radius.
			float offset = this.radius * 0.75f;
			for (int i = 0; i < nodes.length; i++) {
				Node node = nodes[i];
				double c = Math.cos(angle);
				double s = Math.sin(angle);
				node.x = (float) (this.centerX + offset * c);
				node.y = (float) (this.centerY + offset * s);

				if (node.body != null) {
					float size = this.radius * 0.3f;

					// The label box is a square 30% of the radius wide, centered on its point.
					node.body.setBounds(
							(float) (this.centerX + this.radius * c) - size / 2,
							(float) (this.centerY + this.radius * s) - size / 2,
							size, size);
				}

				angle += step;
			}
		}

		@Override
		public final void drawNodes(Renderer batch) {
			batch.setColorRgba(1, 1, 1, 1);

			for (int i = 0; i < this.nodes.length; i++) {
				Node node = this.nodes[i];
				batch.drawRegion(this.ringTexture, node.x, node.y);
				if (node.body != null) {
					node.body.draw(batch, 1);
				}
			}
		}
	}

	static final class Node {
		float x;
		float y;
		Label body;
	}
}
