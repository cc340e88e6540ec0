/*
 * A token request returns the installations service's getId Task unchanged, so the token is the
 * FID and a failure of getId is the token's failure.
 */
package unnamed;

/**
 * Requests messaging tokens for the installation. Firebase's servers are not rebuilt, so the token
 * Task answers the installation's id (FID) the token is bound to.
 */
public final class FidManager {
    public final InstallationsApi installations;

    public FidManager(InstallationsApi installations) {
        this.installations = installations;
    }

    /**
     * A new token Task.
     */
    public Task requestToken() {
        return installations.getId();
    }
}
