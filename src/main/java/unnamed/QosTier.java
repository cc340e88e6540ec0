/*
 * Enumerates the log request service levels; DEFAULT is the only one.
 */
package unnamed;

/**
 * Quality of service of a log request.
 */
public enum QosTier {
    DEFAULT
}
