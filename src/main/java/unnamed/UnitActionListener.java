package unnamed;

/**
 * What a curve unit tells its owner: an action (1 a period chosen from its menu, 2 a tech
 * switched to, 3 a premium tech clicked) with its code, a tech changed by a click on the graph,
 * and whether a premium (merged-series) tech is open to the user.
 */
public interface UnitActionListener {

    void onUnitAction(int action, int code);

    void onTechChanaged(int techType);

    boolean isPremiumTech(int techType);
}
