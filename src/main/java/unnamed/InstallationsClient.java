/*
 * Gives the FID through a Task settled before it is returned: the first call writes a random UUID
 * to the store's file, and every call reads the file's text as the id.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Keeps the installation's id (FID) in its store's file, making a new one when the file is missing.
 */
public final class InstallationsClient implements InstallationsApi {
    public final FidStore store;

    public InstallationsClient(FidStore store) {
        this.store = store;
    }

    @Override
    public Task getId() {
        CompletionSource source = new CompletionSource();
        try {
            java.nio.file.Path path = store.getFile().toPath();
            if (!Files.exists(path)) {
                // Written and read as UTF-8, so the id read back is exactly the text written.
                Files.write(path, UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            source.setResult(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // An IOException while checking, writing or reading fails the task instead of being
            // thrown.
            source.setException(e);
        }
        return source.task;
    }
}
