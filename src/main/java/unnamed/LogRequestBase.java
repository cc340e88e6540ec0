package unnamed;

/**
 * Base type of LogRequest.
 */
public abstract class LogRequestBase {
}
