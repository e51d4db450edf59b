package unnamed;

/**
 * StringUtils under the name some callers use: format, split, splitSign, formatDate and the screen
 * size come from there unchanged.
 */
public class StringFormatter extends StringUtils {

    /**
     * A stock code as typed in the search box: letters and digits only, at least one character.
     */
    public static boolean isStockCodeInput(String text) {
        return isValidInput(text);
    }
}
