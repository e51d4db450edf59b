package unnamed;

/**
 * Told the new text of a search field (SalesEdit) once an edit has been made.
 */
public interface TextChangeListener {

	void changeSalesList(String text);
}
