/*
 * invoke treats target as a StoreOwner and builds a new DataSource over its store on every call; a
 * target of another type fails with ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Supplier chosen by kind. Kind 3 (the one used here) supplies the saved-state handles of a
 * StoreOwner, from its store.
 */
public final class KindedSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public KindedSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return new DataSource(((StoreOwner) target).getStore());
    }
}
