/*
 * Immutable link from a load back to the LoadController it reports to.
 */
package unnamed;

/**
 * What a load reports back to: it holds the controller of the load.
 */
public final class LoaderHost {
    public final LoadController controller;

    public LoaderHost(LoadController controller) {
        this.controller = controller;
    }
}
