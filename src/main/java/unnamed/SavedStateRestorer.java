/*
 * Lifecycle observer whose kind selects one of three jobs. Kind 0 and the default kind accept only
 * an ON_CREATE event, unregister themselves, and then read state restored under a fixed key from a
 * saved-state registry. Kind 0 loads and instantiates the first class named in the restored list;
 * the default kind merges restored handles into a BundleHolder's bundle and marks it started. Kind
 * 1 treats the target as an array of Entry.
 */
package unnamed;

import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;

public final class SavedStateRestorer implements LifecycleStateObserver {
    public final int kind;
    public final Object target;

    public SavedStateRestorer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.LifecycleStateObserver
    public final void onStateChanged(LifecycleStateOwner lifecycleOwner, Event event) {
        switch (this.kind) {
            case 0: {
                SavedStateOwner savedStateOwner = (SavedStateOwner) this.target;
                // Any other event is only reported, and the observer stays registered.
                if (event != Event.ON_CREATE) {
                    Warnings.report("Next event must be ON_CREATE");
                    return;
                }
                // Removing the observer before reading the registry keeps a later event from
                // running this job again.
                lifecycleOwner.getLifecycle().removeObserver(this);
                Bundle restored = savedStateOwner.savedStateRegistry().consumeRestoredState("androidx.savedstate.Restarter");
                // A null bundle means nothing was restored under this key, and nothing more
                // happens.
                if (restored != null) {
                    ArrayList<String> classNames = restored.getStringArrayList("classes_to_restore");
                    // A restored bundle must carry the class list under this key, or the request
                    // fails.
                    if (classNames == null) {
                        Failures.fail("SavedState with restored state for the component \"androidx.savedstate.Restarter\" must contain list of strings by the key \"classes_to_restore\"");
                        return;
                    }
                    // Only the first class name is loaded; an empty list does nothing.
                    if (classNames.size() > 0) {
                        String className = classNames.get(0);
                        Class recreatedClass;
                        try {
                            // Passing false loads the class without running its static
                            // initializers; asSubclass throws ClassCastException if the class does
                            // not extend RecreatableComponent.
                            recreatedClass = Class.forName(className, false, SavedStateRestorer.class.getClassLoader()).asSubclass(RecreatableComponent.class);
                        } catch (ClassNotFoundException e) {
                            Failures.failWithCause(Strings.surround("Class ", className, " wasn't found"), e);
                            return;
                        }
                        Constructor declaredConstructor;
                        try {
                            declaredConstructor = recreatedClass.getDeclaredConstructor();
                        } catch (NoSuchMethodException e) {
                            // A missing no-argument constructor is rethrown as an unchecked
                            // exception with the original as its cause.
                            throw new IllegalStateException("Class " + recreatedClass.getSimpleName() + " must have default constructor in order to be automatically recreated", e);
                        }
                        // Lets a private or package-private no-argument constructor be called.
                        declaredConstructor.setAccessible(true);
                        try {
                            declaredConstructor.newInstance();
                        } catch (Exception e) {
                            Failures.failWithCause(Strings.concat("Failed to instantiate ", className), e);
                            return;
                        }
                        ((StoreOwner) savedStateOwner).getStore();
                        savedStateOwner.savedStateRegistry();
                        throw null;
                    }
                    return;
                }
                return;
            }
            case 1:
                new HashMap();
                Entry[] entryArr = (Entry[]) this.target;
                if (entryArr.length > 0) {
                    Entry entry = entryArr[0];
                    throw null;
                }
                if (entryArr.length > 0) {
                    Entry entry2 = entryArr[0];
                    throw null;
                }
                return;
            default:
                if (event != Event.ON_CREATE) {
                    // Unlike kind 0, a wrong event throws here instead of only being reported.
                    throw new IllegalStateException("Next event must be ON_CREATE, it was " + event);
                }
                lifecycleOwner.getLifecycle().removeObserver(this);
                BundleHolder bundleHolder = (BundleHolder) this.target;
                // A holder that is already started keeps its bundle, so only the first ON_CREATE
                // merges.
                if (bundleHolder.started) {
                    return;
                }
                Bundle restoredHandles = bundleHolder.repository.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
                // Starts empty, then takes the holder's existing bundle and then the restored
                // handles; putAll overwrites, so on a shared key the restored value wins.
                Bundle merged = CommonUtils.bundleOf(new Pair[0]);
                Bundle bundle = bundleHolder.savedState;
                if (bundle != null) {
                    merged.putAll(bundle);
                }
                if (restoredHandles != null) {
                    merged.putAll(restoredHandles);
                }
                bundleHolder.savedState = merged;
                bundleHolder.started = true;
                bundleHolder.dataFlow.getValue();
                return;
        }
    }
}
