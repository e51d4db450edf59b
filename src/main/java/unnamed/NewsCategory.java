/*
 * Three news categories; copyValues returns a fresh copy of the constants array.
 */
package unnamed;

public enum NewsCategory
{
    JDZZX, YYBJX, XZYJ;

    public static NewsCategory[] copyValues()
    {
        return (NewsCategory[])values().clone();
    }
}
