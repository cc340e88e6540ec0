package unnamed;

/**
 * The installation part of a RequestKey.
 */
public final class Installation {
}
