package unnamed;

/**
 * The client a LogRequest comes from.
 */
public final class ClientInfo {
}
