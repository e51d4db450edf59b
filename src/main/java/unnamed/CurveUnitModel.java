/*
 * Holds the state for one CurveUnit: the item set, a code, and display helpers, meaning graph
 * state, scale labels and four colored text series. Each helper is created from the unit's
 * matching view the first time an item needs it. loadData clears the helpers and refills them from
 * the item set; setData stores the set, loads it and re-evaluates the premium flag. handlePacket
 * turns incoming CurveDataModel packets into a CurveListener session, appending to or merging into
 * an existing session when it can and starting a new one otherwise. updatePremium reads techField,
 * which only setCode sets, so calling setCode after setData leaves the premium flag stale until
 * updatePremium runs again.
 */
package unnamed;

import com.evtanix.android.component.CurveUnit;

import java.util.Objects;

public class CurveUnitModel {
    private CurveData data;
    private int code;
    private int offset;
    /**
     * Starts at -1 from the constructor and is copied into every new session that handlePacket
     * builds.
     */
    private int sortIndex;
    private int listMode;
    private int scale;
    /**
     * Built by handlePacket for a packet that is neither appended nor merged, and cleared by
     * reset. Null means no packet has started a session since the last load.
     */
    private CurveListener session;
    /**
     * Created on the first graph-line or overlay item when the unit has a graph; later loads reuse
     * the same object.
     */
    private CurveGraphState buffer;
    private CurveColorSeries primarySeries;
    private CurveColorSeries secondarySeries;
    private CurveColorSeries tertiarySeries;
    private CurveColorSeries quaternarySeries;
    private ScaleLabels indexSeries;

    /**
     * Set when any loaded item has type 102. It decides whether a new session re-reads reverse
     * from the packet.
     */
    private boolean priceFlag;
    private boolean techField;

    final CurveUnit unit;
    /**
     * Kept between packets and refreshed only while priceFlag is set.
     */
    private boolean reverse;
    private boolean premiumTech;

    public CurveUnitModel(CurveUnit unit) {
        this.unit = unit;
        this.sortIndex = -1;
    }

    /**
     * Walks the set once and sends each item to every helper whose category it matches, so one
     * item can feed several helpers. A helper whose view is absent on the unit stays null, and its
     * items are skipped.
     */
    private void applyData(CurveData set) {
        if (set != null) {
            int count = set.size();
            for (int i = 0; i < count; i++) {
                CurveItemInfo item = set.get(i);
                if (item.isGraphLine() || item.isGraphOverlay()) {
                    // New graph state takes the current offset as its start index, so a setOffset
                    // made before the graph existed still applies.
                    if (this.buffer == null && CurveUnit.getGraph(this.unit) != null) {
                        this.buffer = new CurveGraphState(Objects.requireNonNull(CurveUnit.getGraph(this.unit)));
                        this.buffer.setStartIndex(this.offset);
                    }
                    if (this.buffer != null)
                        this.buffer.addItem(item);
                }
                if (item.isScaleLabel()) {
                    if (this.indexSeries == null && CurveUnit.getMainScale(this.unit) != null)
                        this.indexSeries = new ScaleLabels(Objects.requireNonNull(CurveUnit.getMainScale(this.unit)));
                    if (this.indexSeries != null) {
                        int precision = item.getPrecision();
                        this.indexSeries.setDecimalDigits(precision);
                        this.indexSeries.setCallback(item);
                        this.indexSeries.setDecimalDigits(item.getScalePrecision());
                    }
                }
                if (item.isPrimaryText()) {
                    if (this.primarySeries == null && CurveUnit.getTargetColorText(this.unit) != null)
                        this.primarySeries = new CurveColorSeries(Objects.requireNonNull(CurveUnit.getTargetColorText(this.unit)));
                    if (this.primarySeries != null) {
                        // Data ids 8224 and 8225 get a null unit text; every other item gets "--".
                        String unitValue = (item.getDataId() == 8224 || item.getDataId() == 8225) ? null : "--";
                        int wholeValue = item.getValue(0);
                        String key = item.isNameHidden() ? null : item.getName();
                        // Example: an item without a display value whose getValue(0) is 350 is
                        // added with 350 as both its display value and its whole value.
                        int displayValue = item.hasDisplayValue() ? item.getDisplayValue() : wholeValue;
                        this.primarySeries.addItem(key, displayValue, unitValue, wholeValue);
                        this.primarySeries.addMarker(item);
                    }
                }
                if (item.isSecondaryText()) {
                    if (this.secondarySeries == null && CurveUnit.getSecondaryColorText(this.unit) != null)
                        this.secondarySeries = new CurveColorSeries(Objects.requireNonNull(CurveUnit.getSecondaryColorText(this.unit)));
                    if (this.secondarySeries != null) {
                        String unitValue = (item.getDataId() == 8224 || item.getDataId() == 8225) ? null : "--";
                        int wholeValue = item.getValue(0);
                        String key = item.isNameHidden() ? null : item.getName();
                        int displayValue = item.hasDisplayValue() ? item.getDisplayValue() : wholeValue;
                        this.secondarySeries.addItem(key, displayValue, unitValue, wholeValue);
                        this.secondarySeries.addMarker(item);
                    }
                }
                if (item.isLeftFloater()) {
                    if (this.tertiarySeries == null && CurveUnit.getLeftFloater(this.unit) != null)
                        this.tertiarySeries = new CurveColorSeries(Objects.requireNonNull(CurveUnit.getLeftFloater(this.unit)));
                    // skips the remaining checks for this item
                    if (this.tertiarySeries == null ||
                            this.tertiarySeries.removeMarker(item))
                        continue;
                    // Floater items always use "--" as unit text, whatever their data id.
                    String unitValue = "--";
                    int wholeValue = item.getValue(0);
                    String key = item.isNameHidden() ? null : item.getName();
                    int displayValue = item.hasDisplayValue() ? item.getDisplayValue() : wholeValue;
                    this.tertiarySeries.addItem(key, displayValue, unitValue, wholeValue);
                    this.tertiarySeries.addMarker(item);
                }
                if (item.isRightFloater()) {
                    if (this.quaternarySeries == null && CurveUnit.getRightFloater(this.unit) != null)
                        this.quaternarySeries = new CurveColorSeries(Objects.requireNonNull(CurveUnit.getRightFloater(this.unit)));
                    // skips the remaining checks for this item
                    if (this.quaternarySeries == null ||
                            this.quaternarySeries.removeMarker(item))
                        continue;
                    String unitValue = "--";
                    int wholeValue = item.getValue(0);
                    String key = item.isNameHidden() ? null : item.getName();
                    int displayValue = item.hasDisplayValue() ? item.getDisplayValue() : wholeValue;
                    this.quaternarySeries.addItem(key, displayValue, unitValue, wholeValue);
                    this.quaternarySeries.addMarker(item);
                }
                // This is the only place priceFlag is set; reset clears it before each load, so it
                // reflects only the latest item set.
                if (item.getType() == 102)
                    this.priceFlag = true;
            }
        }
    }

    /**
     * Empties the helpers before a reload. It drops the session, clears graph items, scale labels
     * and the primary and secondary series, and clears priceFlag. The helper objects themselves
     * are kept for reuse.
     */
    private void reset() {
        this.session = null;
        if (this.buffer != null && this.buffer.getCount() > 0)
            this.buffer.clearItems();
        if (this.indexSeries != null) {
            this.indexSeries.clearCallbackAndExtras();
            this.indexSeries.clearLabels();
        }
        if (this.primarySeries != null && this.primarySeries.getItemCount() > 0) {
            this.primarySeries.clearMarkers();
            this.primarySeries.clearItems();
        }
        if (this.secondarySeries != null && this.secondarySeries.getItemCount() > 0) {
            this.secondarySeries.clearMarkers();
            this.secondarySeries.clearItems();
        }
        this.priceFlag = false;
    }

    /**
     * Static accessors return the same fields as the matching instance getters.
     */
    public static CurveColorSeries getPrimarySeries(CurveUnitModel model) {
        return model.primarySeries;
    }

    public static CurveColorSeries getSecondarySeries(CurveUnitModel model) {
        return model.secondarySeries;
    }

    public static CurveColorSeries getTertiarySeries(CurveUnitModel model) {
        return model.tertiarySeries;
    }

    public static CurveColorSeries getQuaternarySeries(CurveUnitModel model) {
        return model.quaternarySeries;
    }

    public CurveColorSeries getSecondarySeries() {
        return this.secondarySeries;
    }

    public void setCode(int code) {
        // Only the low 16 bits are kept; for example 0x12345 becomes 0x2345. techField is then
        // derived from the masked value.
        this.code = code & 0xFFFF;
        this.techField = MessageCodes.isMergedSeries(this.code);
    }

    public void setData(CurveData data) {
        // The set is stored before loading, so later packets in handlePacket merge into the same
        // set that was just displayed.
        this.data = data;
        loadData(data);
        updatePremium();
    }

    /**
     * Does nothing unless an item set and graph state exist and the packet is a CurveDataModel. An
     * append packet adds to the current session. A packet with field 33282 merges into the session
     * when the code is a merged series or 7115. Any other packet starts a new session.
     * Synchronized so that concurrent packets replace or extend the session one at a time.
     */
    public synchronized void handlePacket(CachedItem packet) {
        // Computed before any branch; only the new-session branch uses it.
        boolean technical = (getCode() == CurveUnit.getTechType(this.unit));
        if (this.data != null && this.buffer != null && packet instanceof CurveDataModel) {
            CurveDataModel response = (CurveDataModel) packet;
            if (response.isAppend() && this.session != null) {
                this.session.appendData(response, this.data);
                // For series-1 codes with a positive last Y, the graph's last position becomes x 0
                // and y the session's last index.
                if (MessageCodes.isSeries1(this.code) && this.buffer.getLastY() > 0) {
                    this.buffer.setLastX(0);
                    this.buffer.setLastY(this.session.getLastIndex());
                }
            } else if (this.session != null && response.hasField(33282)) {
                // Codes of neither kind only reset the graph state here, without merging.
                if (MessageCodes.isMergedSeries(this.code)) {
                    this.session.mergeData(response, this.data);
                } else if (this.code == 7115) {
                    this.session.mergeData(response, this.data);
                }
                this.buffer.reset();
            } else {
                // When priceFlag is clear, reverse keeps its previous value and that value goes
                // into the new session.
                if (this.priceFlag)
                    this.reverse = response.hasField(32774);
                this.session = new CurveListener(this.code);
                this.session.setSortIndex(this.sortIndex);
                this.session.setListMode(this.listMode);
                this.session.setReverse(this.reverse);
                // For codes other than the unit's tech type, the new session gets no data from
                // this packet.
                if (technical)
                    this.session.loadData(response, this.data);
                this.buffer.reset();
            }
        }
    }

    public int getScale() {
        return this.scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void loadData(CurveData set) {
        reset();
        applyData(set);
    }

    public int getCode() {
        return this.code;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        // Existing graph state is updated at once; if none exists yet, applyData applies the
        // stored offset when it creates one.
        if (this.buffer != null)
            this.buffer.setStartIndex(offset);
    }

    public int getOffset() {
        return this.offset;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public CurveData getData() {
        return this.data;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public CurveListener getSession() {
        return this.session;
    }

    public CurveGraphState getBuffer() {
        return this.buffer;
    }

    public CurveColorSeries getPrimarySeries() {
        return this.primarySeries;
    }

    public ScaleLabels getIndexSeries() {
        return this.indexSeries;
    }

    public CurveColorSeries getTertiarySeries() {
        return this.tertiarySeries;
    }

    public CurveColorSeries getQuaternarySeries() {
        return this.quaternarySeries;
    }

    /**
     * Blanks displayed values without removing items. It resets the graph state and sets the text
     * of each primary, tertiary and quaternary item and each scale label to the empty string.
     */
    public void clearValues() {
        if (this.buffer != null)
            this.buffer.reset();
        if (this.primarySeries != null) {
            int count = this.primarySeries.getItemCount();
            for (int idx = 0; idx < count; idx++) {
                CurveItem ict = this.primarySeries.getItem(idx);
                ict.setValue("");
            }
        }
        if (this.indexSeries != null) {
            int count = this.indexSeries.getLabelCount();
            for (int idx = 0; idx < count; idx++) {
                ScaleLabel sl = this.indexSeries.getLabel(idx);
                sl.setText("");
            }
        }
        if (this.tertiarySeries != null) {
            int count = this.tertiarySeries.getItemCount();
            for (int idx = 0; idx < count; idx++) {
                CurveItem ict = this.tertiarySeries.getItem(idx);
                ict.setValue("");
            }
        }
        if (this.quaternarySeries != null) {
            int count = this.quaternarySeries.getItemCount();
            for (int idx = 0; idx < count; idx++) {
                CurveItem ict = this.quaternarySeries.getItem(idx);
                ict.setValue("");
            }
        }
    }

    /**
     * Codes that are not merged series always count as premium-available. For merged series the
     * unit's action listener decides, so it must be non-null then.
     */
    public void updatePremium() {
        if (!this.techField) {
            this.premiumTech = true;
        } else {
            this.premiumTech = CurveUnit.getUnitActionListener(this.unit).isPremiumTech(this.code);
        }
    }

    public int getSessionSize() {
        // -1 tells "no session" apart from a session of size 0.
        return (this.session != null) ? this.session.size() : -1;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public boolean hasPriceFlag() {
        return this.priceFlag;
    }

    public boolean isTechField() {
        return this.techField;
    }

    public boolean isPremiumAvailable() {
        return this.premiumTech;
    }
}
