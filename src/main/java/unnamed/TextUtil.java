package unnamed;

/**
 * Text helpers for messages built from resource templates.
 */
public class TextUtil {

    /**
     * The template with its first "%s" replaced by the value; a template without one is
     * returned as it is.
     */
    public static String fillPlaceholder(String template, String value) {
        int index = template.indexOf("%s");
        if (index < 0) {
            return template;
        }
        return template.substring(0, index) + value + template.substring(index + 2);
    }
}
