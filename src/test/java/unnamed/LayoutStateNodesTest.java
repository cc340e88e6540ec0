/*
 * Tests three areas under Robolectric. ActivityWindowRegistry ties layout callbacks to activity
 * windows in a SidecarExtension, guarded by a static lock, and delivers each report through the
 * executor given at registration. SavedStateRestorer reacts to the first lifecycle event by kind:
 * it recreates listed components or merges saved bundles into a BundleHolder. NodeIterator walks
 * linked ListNodes either way, NodeFieldUpdater does compare-and-set on Node fields, and
 * ContextScope prints its context.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import java.util.*;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LayoutStateNodesTest {
    /**
     * Implements RecreatableComponent without a default constructor, so restoring it by class name
     * fails.
     */
    static class NoDefault implements RecreatableComponent {
        NoDefault(int i) {}
    }

    @Test
    public void layoutRegistry() throws Exception {
        var c = Robolectric.buildActivity(Activity.class).create();
        Activity a = c.get(), b = Robolectric.buildActivity(Activity.class).setup().get();
        SidecarExtension ext = new SidecarExtension();
        ActivityWindowRegistry reg = new ActivityWindowRegistry(ext);
        List<Object> got = new ArrayList<>();
        List<Runnable> tasks = new ArrayList<>();
        LayoutConsumer one = got::add, two = v -> got.add("two");
        // Activity a is created but not yet visible, so no window is added to ext.windows until
        // its window gets a token.
        reg.registerLayoutChangeCallback(a, tasks::add, one);
        assertTrue(ext.windows.isEmpty());
        c.start().resume().visible();
        assertSame(a.getWindow().getAttributes().token, ext.windows.get(a));
        // b is fully set up, so its window is added at once, with a direct executor.
        reg.registerLayoutChangeCallback(b, Runnable::run, one);
        LayoutInfoValue v = new LayoutInfoValue(List.of());
        // Reports for a go through the executor given at registration; tasks::add only queues
        // them, so nothing arrives until the queued runnables run.
        ext.reportLayoutChange(a, v);
        assertTrue(got.isEmpty());
        tasks.forEach(Runnable::run);
        assertEquals(List.of(v), got);
        // A callback added to an activity that already has a value gets that value at once.
        reg.registerLayoutChangeCallback(a, Runnable::run, two);
        assertEquals(List.of(v, "two"), got);
        // Removing one of a's two callbacks keeps a's window registered.
        reg.unregisterLayoutChangeCallback(two);
        assertEquals(2, ext.windows.size());
        // Unregistering waits on the static lock: while the lock is held here, the worker is still
        // blocked after 300 ms. Once the lock is released, removing callback one, the last for
        // both activities, clears both windows.
        ActivityWindowRegistry.lock.lock();
        Thread t = new Thread(() -> reg.unregisterLayoutChangeCallback(one));
        t.start();
        t.join(300);
        assertTrue(t.isAlive());
        ActivityWindowRegistry.lock.unlock();
        t.join();
        assertTrue(ext.windows.isEmpty());
        got.clear();
        // An Application context and a registry with a null extension each deliver a value
        // straight away instead of registering a window; the null-extension value has
        // EmptyItems.INSTANCE as its features.
        reg.registerLayoutChangeCallback(RuntimeEnvironment.getApplication(), null, got::add);
        new ActivityWindowRegistry(null).registerLayoutChangeCallback(a, null, got::add);
        assertEquals(2, got.size());
        assertSame(EmptyItems.INSTANCE, ((LayoutInfoValue) got.get(1)).features);
    }

    @Test
    public void savedState() {
        Map<String, Bundle> state = new HashMap<>();
        List<Object> removed = new ArrayList<>();
        // lo returns removed::add, so each restorer that removes itself from the lifecycle is
        // recorded in removed.
        LifecycleStateOwner lo = () -> removed::add;
        SavedStateRestorer r0 = new SavedStateRestorer(0, (SavedStateOwner) () -> state::get);
        // Kind 0 only logs a warning when the event is not ON_CREATE and stays attached.
        r0.onStateChanged(lo, Event.ON_START);
        assertEquals("Next event must be ON_CREATE", ShadowLog.getLogsForTag(Warnings.TAG).get(0).msg);
        assertTrue(removed.isEmpty());
        r0.onStateChanged(lo, Event.ON_CREATE);
        assertEquals(List.of(r0), removed);
        // Each bundle fails in its own way: no class list, an unknown class name, and a class with
        // no default constructor. Messages are matched by substring.
        String[] fails = {"list of", "x.No wasn't found", "default"}, names = {null, "x.No", NoDefault.class.getName()};
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("classes_to_restore", names[i] == null ? null : new ArrayList<>(List.of(names[i])));
            state.put("androidx.savedstate.Restarter", bundle);
            try {
                r0.onStateChanged(lo, Event.ON_CREATE);
                fail();
            } catch (IllegalStateException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(fails[i]));
            }
        }
        // Kind 1 with no entries handles ON_CREATE without throwing.
        new SavedStateRestorer(1, new Entry[0]).onStateChanged(lo, Event.ON_CREATE);

        int[] fetched = {0};
        UpdaterBase store = new NodeFieldUpdater();
        // fetched counts calls to the store supplier, showing it runs only once across two
        // ON_CREATE events.
        BundleHolder holder = new BundleHolder(state::get, () -> {
            fetched[0]++;
            return store;
        });
        holder.savedState = CommonUtils.bundleOf(new Pair[] {new Pair("a", 1), new Pair("b", 1)});
        state.put("androidx.lifecycle.internal.SavedStateHandlesProvider", CommonUtils.bundleOf(new Pair[] {new Pair("b", 2)}));
        SavedStateRestorer r2 = new SavedStateRestorer(2, holder);
        try {
            // Unlike kind 0, kind 2 throws when the first event is not ON_CREATE.
            r2.onStateChanged(lo, Event.ON_STOP);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Next event must be ON_CREATE, it was ON_STOP", e.getMessage());
        }
        // ON_CREATE merges the provider bundle over holder.savedState: b=2 replaces b=1 and a=1
        // stays.
        r2.onStateChanged(lo, Event.ON_CREATE);
        assertEquals("Bundle[{a=1, b=2}]", holder.savedState.toString());
        holder.savedState = null;
        // With no saved state, a second ON_CREATE leaves savedState null; the DataSource in
        // dataFlow still holds the supplied store.
        r2.onStateChanged(lo, Event.ON_CREATE);
        assertNull(holder.savedState);
        assertSame(store, ((DataSource) holder.dataFlow.getValue()).store);
        assertEquals(1, fetched[0]);
    }

    @Test
    public void nodes() {
        ListNode[] n = new ListNode[4];
        for (int i = 0; i < 4; i++) {
            n[i] = new ListNode();
            if (i > 0) {
                n[i - 1].next = n[i];
                n[i].previous = n[i - 1];
            }
        }
        List<Object> all = Arrays.asList((Object[]) n);
        // Mode 0 follows next links from the first node through the last, inclusive; mode 1
        // follows previous links, so its reversed result matches.
        assertEquals(all, walk(new NodeIterator(n[0], n[3], 0)));
        List<Object> back = walk(new NodeIterator(n[3], n[0], 1));
        Collections.reverse(back);
        assertEquals(all, back);
        NodeIterator it = new NodeIterator(n[0], n[3], 0);
        it.next();
        // onNodeRemoved changes only the iterator's own position and end, because the links stay
        // intact. After n[0] is returned, removing the end node n[3] and the upcoming n[1] leaves
        // only n[2].
        it.onNodeRemoved(n[3]);
        it.onNodeRemoved(n[1]);
        assertEquals(List.of(n[2]), walk(it));

        Node node = new Node();
        Waiter w = new Waiter();
        UpdaterBase u = new NodeFieldUpdater();
        // Each compare-and-set succeeds only when the current value is the expected reference:
        // head starts null, and a distinct String equal to "x" does not match.
        assertFalse(u.compareAndSetHead(node, w, w));
        assertTrue(u.compareAndSetHead(node, null, w) && node.head == w);
        node.item = "x";
        assertFalse(u.compareAndSetItem(node, new String("x"), 1));
        assertTrue(u.compareAndSetItem(node, "x", 1) && node.item.equals(1));
        node.state = new State();
        assertFalse(u.compareAndSetState(node, new State()));
        // compareAndSetState takes only the expected state and moves the node to State.NONE.
        assertTrue(u.compareAndSetState(node, node.state) && node.state == State.NONE);

        // ContextScope prints its context's toString inside the
        // CoroutineScope(coroutineContext=...) form.
        assertEquals("CoroutineScope(coroutineContext=ctx)", new ContextScope(new ScopeContext() {
            public String toString() {
                return "ctx";
            }
        }).toString());
    }

    /**
     * Drains an iterator into a list, stopping only when hasNext returns false.
     */
    private static List<Object> walk(NodeIterator it) {
        List<Object> seen = new ArrayList<>();
        while (it.hasNext()) {
            seen.add(it.next());
        }
        return seen;
    }
}
