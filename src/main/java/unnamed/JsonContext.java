package unnamed;

/**
 * The JSON converter that asks adapter factories for adapters. No factory here reads from it.
 */
public final class JsonContext {
}
