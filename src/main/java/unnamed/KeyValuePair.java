/*
 * Plain mutable pair of key and value strings, both null until set.
 */
package unnamed;

public class KeyValuePair {
	private String key;
	private String value;

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
