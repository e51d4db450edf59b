package unnamed;

/**
 * The news session's socket: NewsSocket under the name NewsCommunicationManager builds.
 */
public class SocketSession extends NewsSocket {
}
