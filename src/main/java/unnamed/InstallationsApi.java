package unnamed;

/**
 * The app installation's id service.
 */
public interface InstallationsApi {
    /**
     * A Task with this installation's id (FID).
     */
    Task getId();
}
