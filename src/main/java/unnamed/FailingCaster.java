package unnamed;

public final class FailingCaster implements ValueEncoder {
   /**
    * A single shared stateless instance. encode always throws ClassCastException.
    */
   public static final FailingCaster INSTANCE = new FailingCaster();

   static {
      FieldKey.of("clientMetrics");
   }

   @Override
   public final void encode(Object value, Object context) {
      throw new ClassCastException();
   }
}
