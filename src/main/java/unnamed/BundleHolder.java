/*
 * Holds a state registry, a lazily computed value built from the owner, and a saved Bundle with a
 * started flag.
 */
package unnamed;

import android.os.Bundle;

public final class BundleHolder implements StateProvider {
    public final LazyValue dataFlow;
    public final StateRegistry repository;
    public Bundle savedState;
    public boolean started;

    public BundleHolder(StateRegistry registry, StoreOwner owner) {
        // getClass() makes a null registry fail here with a NullPointerException.
        registry.getClass();
        this.repository = registry;
        this.dataFlow = new LazyValue(new KindedSupplier(3, owner));
    }
}
