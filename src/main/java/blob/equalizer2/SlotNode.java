package blob.equalizer2;

import blob.tree.ParamTable;
import blob.tree.TreeNode;

/**
 * Parameter tree node abstraction used by Slot system.
 */
public interface SlotNode extends TreeNode {
	/** The node's title, as the rack page's menu lists its pages. */
	default String getLabel() {
		// Nodes that are not ParamTables get an empty label.
		return this instanceof ParamTable ? ((ParamTable) this).getHeader().title : "";
	}

	/**
	 * Applies value to every value parameter below this node.
	 */
	default void setValue(Object value) {
		Slot.propagateValue(this, value);
	}

	/**
	 * Node titled with its one-based index.
	 */
	class IndexedSlotNode extends ParamTable implements SlotNode {
		protected final int index;

		public IndexedSlotNode(int index) {
			this.index = index;
			// Titles are one-based: index 0 shows as "1".
			getHeader().title = String.valueOf(index + 1);
		}
	}

	/**
	 * Node with a fixed title.
	 */
	class NamedSlotNode extends ParamTable implements SlotNode {
		public NamedSlotNode(String category) {
			getHeader().title = category;
		}
	}
}
