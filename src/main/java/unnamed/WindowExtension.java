package unnamed;

/**
 * A device's window extension, as the registry holds it. SidecarExtension is the one in use.
 */
public interface WindowExtension {
}
