package unnamed;

/**
 * One row of the branch setting list (SalesSetting): the text shown and the row's position.
 */
public class SalesItemModel {

	private String text;
	private int position;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
