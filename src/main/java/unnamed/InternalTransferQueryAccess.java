package unnamed;

/**
 * The type of the argument that lets DYHInternalTransferQuery build its TransferQueryHandler; it carries nothing.
 */
public final class InternalTransferQueryAccess {

    private InternalTransferQueryAccess() {
    }
}
