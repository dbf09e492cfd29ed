/*
 * Config entry holding a default value of 31, an index starting at -1, and flags.
 */
package unnamed;

public final class ConfigDefinition extends LinkNode {

	int defaultValue;

	public int index;

	public int flags;


	public ConfigDefinition() {
		this.defaultValue = 31;
		this.index = -1;
		this.flags = 0;
	}
}
