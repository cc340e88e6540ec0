package unnamed;

/**
 * The messaging plugin whose calls answer through TaskHandler kind 9.
 */
public final class MessagingPlugin {
}
