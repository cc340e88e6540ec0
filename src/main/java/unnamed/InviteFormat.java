/*
 * Compiles the regex once at construction; an invalid regex throws PatternSyntaxException there.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * The form an invite id must have.
 */
public final class InviteFormat {
    public final Pattern pattern;

    public InviteFormat(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
