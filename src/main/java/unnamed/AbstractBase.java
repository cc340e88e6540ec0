/*
 * Abstract subclass of CodecFactory that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBase extends CodecFactory {}
