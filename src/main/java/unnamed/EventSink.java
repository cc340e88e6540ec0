/*
 * Receives a start notice, then int-coded events carrying untyped data.
 */
package unnamed;

public interface EventSink {
   void onStart();

   void onEvent(int code, Object data);
}
