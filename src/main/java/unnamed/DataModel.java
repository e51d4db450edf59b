package unnamed;

/**
 * The data item a list row holder keeps beside its view and position (ItemHolder,
 * TransactionItemHolder and the other row holders). No caller reads anything through it.
 */
public class DataModel {
}
