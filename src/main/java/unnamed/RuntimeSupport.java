package unnamed;

/**
 * Runtime support handed to DeferredAction's kind 5 constructor (which does not store it).
 */
public class RuntimeSupport {
}
