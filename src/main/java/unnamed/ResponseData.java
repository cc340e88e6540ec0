package unnamed;

/**
 * The response part of a RequestKey.
 */
public final class ResponseData {
}
