/*
 * A status result that also carries the throwable that caused it.
 */
package unnamed;

public final class ErrorResult extends StatusResult {
   public final Throwable cause;

   public ErrorResult(Throwable cause, int status) {
      super(status);
      this.cause = cause;
   }
}
