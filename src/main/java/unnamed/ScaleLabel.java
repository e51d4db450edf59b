/*
 * Holds one scale label's text, optional key, value and position for a ScaleLabels owner; only
 * text and position are read back, and the text can be replaced after creation.
 */
package unnamed;

public class ScaleLabel {
	final ScaleLabels owner; 
	private String text;
	private String key; 
	private int position;
	private int value;
	
	public ScaleLabel(ScaleLabels owner,
			String key, int value, String text, int position) {
		this.owner = owner;
		setKeyAndText(key, text);
		setValueAndPosition(value, position);
	}
	
	public String getText() {
		return text;
	}

	public void setValueAndPosition(int value, int position) {
		this.value = value;
		this.position = position;
	}
	
	public void setText(String text) {
		this.text = text;
	}

	public void setKeyAndText(String key, String text) {
		this.key = key;
		this.text = text;
	}
	
	public int getPosition() {
		return position;
	}
}
