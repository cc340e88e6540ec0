package unnamed;

/**
 * What a CallHandler is given to answer a call with; a MethodResult is one.
 */
public interface Reply {
}
