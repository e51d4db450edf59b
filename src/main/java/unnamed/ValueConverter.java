package unnamed;

/**
 * Turns the level text of a status row ("金钻>" or "金钻 >", a MemberLevel name with the row's arrow)
 * into the ProductType that opens that product's services; an unknown name gives null.
 */
public class ValueConverter {

    public static ProductType convert(String value) {
        String name = value != null && value.endsWith(">") ? value.substring(0, value.length() - 1).trim() : value;
        MemberLevel[] levels = MemberLevel.values();
        for (int i = 0; i < levels.length; i++) {
            if (levels[i].displayName.equals(name)) {
                return ProductType.copyValues()[i];
            }
        }
        return null;
    }
}
