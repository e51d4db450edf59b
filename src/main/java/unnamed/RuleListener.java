/*
 * Callback through which a RuleReceiver passes on a received item.
 */
package unnamed;

public interface RuleListener
{
	void receiveData(CachedItem item, RuleReceiver receiver);
}
