/*
 * Carries an integer status code for subclasses and callers to inspect.
 */
package unnamed;

/**
 * A result that carries a status code.
 */
public class StatusResult {
    public final int status;

    public StatusResult(int status) {
        this.status = status;
    }
}
