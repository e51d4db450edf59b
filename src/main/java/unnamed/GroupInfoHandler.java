package unnamed;

/**
 * Reads one page of a news group: columnName, total, pages and currentPage once, then seq, title,
 * ctime, source and url per article (see NewsListHandler for how the elements become values).
 */
public class GroupInfoHandler extends NewsListHandler {
}
