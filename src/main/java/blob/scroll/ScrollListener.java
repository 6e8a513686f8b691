/*
 * Receives the press, move and release of a pointer drag, with the pointer index and, for press
 * and release, the button.
 */
package blob.scroll;

public interface ScrollListener {
	public abstract void onDragDown(int x, int y, int pointer, int button);
	public abstract void onDragMove(int x, int y, int pointer);
	public abstract void onDragUp(int x, int y, int pointer, int button);
}
