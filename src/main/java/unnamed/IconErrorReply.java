/*
 * Meant to run later as a Runnable, it reads switcher.closed only at run time. A switcher that
 * closes after the reply is created but before it runs therefore sends no error, and the call gets
 * no answer from this reply.
 */
package unnamed;

/**
 * Answers an icon call with an error (code, message, state map), unless the switcher is closed.
 */
public final class IconErrorReply implements Runnable {
    public final LauncherIconSwitcher switcher;
    public final MethodResult result;
    public final String code;
    public final String message;
    public final Object details;
    public final int kind;

    public IconErrorReply(LauncherIconSwitcher switcher, MethodResult result, String code, String message, Object details, int kind) {
        this.switcher = switcher;
        this.result = result;
        this.code = code;
        this.message = message;
        this.details = details;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!switcher.closed.get()) {
            result.error(code, message, details);
        }
    }
}
