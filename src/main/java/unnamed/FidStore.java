/*
 * Immutable holder of the File where InstallationsClient reads and writes the installation's id.
 */
package unnamed;

import java.io.File;

/**
 * The file that caches the installation's id (FID).
 */
public final class FidStore {
    private final File file;

    public FidStore(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
