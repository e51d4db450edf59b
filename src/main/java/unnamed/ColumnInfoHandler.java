package unnamed;

/**
 * Reads a news column reply: one name, today and url value per column row, in document order
 * (see NewsListHandler for how the elements become values).
 */
public class ColumnInfoHandler extends NewsListHandler {
}
