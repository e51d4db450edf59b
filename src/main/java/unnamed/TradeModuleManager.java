/*
 * Singleton that caches four page groups fetched from the service facade, two for id 2811 and two
 * for 2812, and picks one by a type and a code. Type 6627 uses the first pair and 6626 the second.
 * Within a pair, 2811 is checked before 2812, matching either the code itself or its configured
 * value. reload refetches all four, and release frees each cached group and clears it, so the next
 * request fetches again. The config holder is taken from the global frame when the instance is
 * first made.
 */
package unnamed;

public class TradeModuleManager {
    private static TradeModuleManager instance;
    private PageGroup first2811Group;
    private PageGroup first2812Group;
    protected ConfigHolder dataManager;
    private PageGroup second2811Group;
    private PageGroup second2812Group;

    private TradeModuleManager() {
        this.first2811Group = null;
        this.first2812Group = null;
        this.second2811Group = null;
        this.second2812Group = null;
        this.dataManager = ModuleManager.getFrame().getDataManager();
    }

    /**
     * Returns 0 when the config holder has no item for the id, so an unknown code can only match
     * by itself.
     */
    private int getItemValue(int id) {
        int value = 0;
        ConfigItem configItem = (ConfigItem) this.dataManager.getItem(id);
        if (configItem != null) {
            value = configItem.getValue();
        }
        return value;
    }

    public static TradeModuleManager getInstance() {
        if (instance == null) {
            instance = new TradeModuleManager();
        }
        return instance;
    }

    /**
     * Fetched on first use and kept until release or reload; the first and second getters for the
     * same id each make their own getItem call and keep their own reference.
     */
    private PageGroup getFirst2811Group() {
        if (this.first2811Group == null) {
            this.first2811Group = (PageGroup) ServiceFacade.getItem(2811);
        }
        return this.first2811Group;
    }

    private PageGroup getFirst2812Group() {
        if (this.first2812Group == null) {
            this.first2812Group = (PageGroup) ServiceFacade.getItem(2812);
        }
        return this.first2812Group;
    }

    private PageGroup getSecond2811Group() {
        if (this.second2811Group == null) {
            this.second2811Group = (PageGroup) ServiceFacade.getItem(2811);
        }
        return this.second2811Group;
    }

    private PageGroup getSecond2812Group() {
        if (this.second2812Group == null) {
            this.second2812Group = (PageGroup) ServiceFacade.getItem(2812);
        }
        return this.second2812Group;
    }

    /**
     * Example: getTypeForCode(6627, 100), where item 100 has value 2812, returns the first 2812
     * group. getTypeForCode(6626, 2811) returns the second 2811 group. Any other type, or a code
     * matching neither id, gives null.
     */
    public TabView getTypeForCode(int type, int code) {
        if (type == 6627) {
            int itemValue = getItemValue(code);
            if (code == 2811 || itemValue == 2811) {
                return getFirst2811Group();
            }
            if (code == 2812 || itemValue == 2812) {
                return getFirst2812Group();
            }
            return null;
        } else if (type != 6626) {
            return null;
        } else {
            int itemValue = getItemValue(code);
            if (code == 2811 || itemValue == 2811) {
                return getSecond2811Group();
            }
            if (code == 2812 || itemValue == 2812) {
                return getSecond2812Group();
            }
            return null;
        }
    }

    /**
     * Overwrites all four references, without calling releaseResources on the groups it replaces.
     */
    public void reload() {
        this.first2811Group = (PageGroup) ServiceFacade.getItem(2811);
        this.first2812Group = (PageGroup) ServiceFacade.getItem(2812);
        this.second2811Group = (PageGroup) ServiceFacade.getItem(2811);
        this.second2812Group = (PageGroup) ServiceFacade.getItem(2812);
    }

    /**
     * Each group's resources are released before its field is cleared, so a later getTypeForCode
     * fetches a fresh group.
     */
    public void release() {
        if (this.first2811Group != null) {
            this.first2811Group.releaseResources();
            this.first2811Group = null;
        }
        if (this.first2812Group != null) {
            this.first2812Group.releaseResources();
            this.first2812Group = null;
        }
        if (this.second2811Group != null) {
            this.second2811Group.releaseResources();
            this.second2811Group = null;
        }
        if (this.second2812Group != null) {
            this.second2812Group.releaseResources();
            this.second2812Group = null;
        }
    }
}
