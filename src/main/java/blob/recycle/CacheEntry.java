package blob.recycle;

public interface CacheEntry {
	long getLastUsed();
	int getRefCount();

	/**
	 * Change ref count.
	 * @param n Add ref
	 */
	void addRefs(int n);

	void evict();
}
