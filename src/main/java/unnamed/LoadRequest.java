package unnamed;

/**
 * One load a LoadController starts; results are matched to the current session by identity.
 */
public final class LoadRequest {
}
