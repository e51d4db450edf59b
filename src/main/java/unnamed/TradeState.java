package unnamed;

/**
 * The frame's view-manager slot (BaseManager.viewManager, ServiceFacade.tradeState). No manager
 * of this type is built at start, so the slot stays null.
 */
public class TradeState {
}
