/*
 * Declares the interface through which an encoded field reports its protobuf field number.
 */
package unnamed;

/**
 * The number of a field in the protobuf form of an encoded object.
 */
public interface ProtoTag {
    int tag();
}
