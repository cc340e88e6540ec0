/*
 * Switches the app's launcher icon among a fixed set of activity aliases, each named by an icon
 * key. readState validates every alias declaration, records which aliases the package manager
 * reports as enabled, and asks the launcher query which ones are actually listed. selectIcon reads
 * that state, writes new enabled settings (in one batch on newer Android, otherwise enable first
 * and disable the rest afterward), and reads the state again to confirm that exactly the chosen
 * alias is on. Every method shares the insertion-ordered aliases map, and a method channel
 * listener is attached when the object is built.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import ch.scserv.sc_serv_native.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LauncherIconSwitcher {
    public final Activity activity;
    /**
     * Maps each icon key to an alias class suffix. Its insertion order fixes the order of both
     * lists in IconState, so equality between the enabled and visible lists compares their
     * contents in a consistent order.
     */
    public final LinkedHashMap aliases;
    public final MethodChannel channel;
    public final Handler mainHandler;
    public final AtomicBoolean closed;
    public final ExecutorService executor;

    public LauncherIconSwitcher(MainActivity activity, BinaryMessenger messenger) {
        this.activity = activity;
        Pair[] pairs = new Pair[] {
                new Pair("midnight", "LauncherDefault"),
                new Pair("ocean", "LauncherOcean"),
                new Pair("violet", "LauncherViolet"),
                new Pair("ember", "LauncherEmber"),
                new Pair("aurora", "LauncherAurora"),
                new Pair("sunset", "LauncherSunset"),
                new Pair("forest", "LauncherForest"),
                new Pair("arctic", "LauncherArctic"),
                new Pair("neon", "LauncherNeon"),
                new Pair("galaxy", "LauncherGalaxy"),
                new Pair("cyberpunk", "LauncherCyberpunk"),
                new Pair("retro", "LauncherRetro"),
                new Pair("sakura", "LauncherSakura"),
                new Pair("desert", "LauncherDesert"),
                new Pair("lava", "LauncherLava"),
                new Pair("glacier", "LauncherGlacier"),
                new Pair("emerald", "LauncherEmerald"),
                new Pair("gold", "LauncherGold"),
                new Pair("silver", "LauncherSilver"),
                new Pair("rose", "LauncherRose"),
                new Pair("prism", "LauncherPrism"),
                new Pair("midnight_blue", "LauncherMidnightBlue"),
                new Pair("circuit", "LauncherCircuit"),
                new Pair("carbon", "LauncherCarbon")
        };
        // Sized for the 24 pairs above so they fit without resizing. Iteration keeps the listed
        // order, with midnight first.
        LinkedHashMap aliasMap = new LinkedHashMap<>(MapsKt.mapCapacity(24));
        MapsKt.putAll(aliasMap, pairs);
        this.aliases = aliasMap;
        this.channel = new MethodChannel(messenger, "sc_serv/app_icon");
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.closed = new AtomicBoolean(false);
        // One worker thread, so submitted tasks run one at a time. MainActivity.onDestroy shuts it down.
        this.executor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory());

        // The listener is attached only after every field has been assigned, so it never sees a
        // partly built object.
        channel.addListener(new TaskHandler(0, this));
    }

    /**
     * The alias class name is the package name, a dot, then the suffix. For example, package p
     * with LauncherOcean gives the component p/p.LauncherOcean.
     */
    public final ComponentName aliasComponent(String id) {
        return new ComponentName(activity.getPackageName(), activity.getPackageName() + "." + id);
    }

    /**
     * Throws NameNotFoundException if MainActivity or any alias is absent from the installed
     * package, and IconException if a declaration or setting does not match what switching relies
     * on.
     */
    public final IconState readState() throws PackageManager.NameNotFoundException, IconException {
        String mainActivity = activity.getPackageName() + ".MainActivity";
        PackageManager pm = activity.getPackageManager();
        ComponentName component = new ComponentName(activity.getPackageName(), mainActivity);
        // MATCH_DISABLED_COMPONENTS lets a disabled component still resolve, so its flags can be
        // inspected instead of the lookup failing.
        ActivityInfo info = pm.getActivityInfo(component, PackageManager.MATCH_DISABLED_COMPONENTS);
        // Both the activity and the whole application must be enabled, because otherwise no alias
        // pointing at it could appear in the launcher.
        if (!info.enabled || !info.applicationInfo.enabled) {
            throw new IconException("icon_unavailable", "L’application Android n’est pas disponible dans le lanceur.");
        }
        ArrayList<String> enabledAliases = new ArrayList();
        for (Object entry : aliases.entrySet()) {
            String key = (String) ((Map.Entry) entry).getKey();
            String id = (String) ((Map.Entry) entry).getValue();
            PackageManager packageManager = activity.getPackageManager();
            ComponentName alias = aliasComponent(id);
            ActivityInfo aliasInfo = packageManager.getActivityInfo(alias, PackageManager.MATCH_DISABLED_COMPONENTS);
            // Each alias must have the expected class name, target MainActivity, belong to this
            // package, be exported and carry an icon. A single mismatch fails the whole read
            // rather than skipping that alias.
            if (!Intrinsics.areEqual(aliasInfo.name, aliasComponent(id).getClassName()) || !Intrinsics.areEqual(aliasInfo.targetActivity, mainActivity) || !Intrinsics.areEqual(aliasInfo.packageName, activity.getPackageName()) || !aliasInfo.exported || aliasInfo.icon == 0) {
                throw new IconException("icon_unavailable", "Une variante d’icône n’est pas disponible dans cette installation.");
            }
            boolean enabled = true;
            // A runtime setting overrides the manifest. Default (0) falls back to the manifest
            // enabled flag, 1 means on, and 2, 3 and 4 (disabled, disabled by user, disabled until
            // used) mean off.
            switch (activity.getPackageManager().getComponentEnabledSetting(aliasComponent(id))) {
                case 0: {
                    enabled = aliasInfo.enabled;
                    break;
                }
                case 1:
                    enabled = true;
                    break;
                case 2:
                case 3:
                case 4:
                    enabled = false;
                    break;
                // Any other setting value is unknown, so the state cannot be trusted as a switch
                // result.
                default: {
                    throw new IconException("icon_unconfirmed", "L’état des icônes Android est incohérent.");
                }
            }
            // Clearing the key drops disabled aliases from enabledAliases.
            if (!enabled) {
                key = null;
            }
            if (key != null) {
                enabledAliases.add(key);
            }
        }
        // Flags 0 only resolve enabled components, so this lists the entries the launcher would
        // actually show for this package.
        List<ResolveInfo> launcherActivities = activity.getPackageManager().queryIntentActivities(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER").setPackage(activity.getPackageName()), 0);
        List<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(launcherActivities, 10));
        for (ResolveInfo resolveInfo : launcherActivities) {
            names.add(resolveInfo.activityInfo.name);
        }
        Set visibleClasses = CollectionsKt.toSet(names);
        Iterable aliasIds = aliases.values();
        List<String> aliasClasses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(aliasIds, 10));
        for (Object aliasId : aliasIds) {
            aliasClasses.add(aliasComponent((String) aliasId).getClassName());
        }
        Set aliasClassNames = CollectionsKt.toSet(aliasClasses);
        // Built by walking aliases in map order, so visible follows the same order as
        // enabledAliases.
        LinkedHashMap<String, String> visibleAliases = new LinkedHashMap<>();
        for (Object entry : aliases.entrySet()) {
            Map.Entry alias = (Map.Entry) entry;
            String id = (String) alias.getValue();
            if (visibleClasses.contains(aliasComponent(id).getClassName())) {
                visibleAliases.put((String) alias.getKey(), id);
            }
        }
        List visible = CollectionsKt.toList(visibleAliases.keySet());
        // Set when the launcher shows an entry of this package that is not one of the icon aliases.
        boolean unconfirmed = false;
        // Any launcher entry outside the alias set counts. For example, if p.MainActivity itself
        // resolved for MAIN/LAUNCHER, unconfirmed would become true.
        Iterator launcherClasses = visibleClasses.iterator();
        while (launcherClasses.hasNext()) {
            Object className = launcherClasses.next();
            if (!aliasClassNames.contains((String) className)) {
                unconfirmed = true;
                break;
            }
        }
        return new IconState(enabledAliases, visible, unconfirmed);
    }

    /**
     * A request is skipped only when the current icon is confirmed. An unknown icon key makes
     * getValue throw before any change on older Android.
     */
    public final void selectIcon(String icon) throws PackageManager.NameNotFoundException, IconException {
        IconState state = readState();
        // Confirmed means exactly one alias is enabled, that same alias is the only visible one,
        // and no other launcher entry exists. For example, enabled [ocean] and visible [ocean]
        // give current icon ocean, and selecting ocean returns without writing anything.
        boolean isConfirmedState = state.enabled.size() == 1 && Intrinsics.areEqual(state.enabled, state.visible) && !state.unconfirmed;
        Object currentIcon = isConfirmedState ? CollectionsKt.first(state.enabled) : null;
        if (!Intrinsics.areEqual(currentIcon, icon)) {
            // From API 33 all alias settings are written in one batch call: the chosen alias is
            // enabled and every other alias is disabled.
            if (Build.VERSION.SDK_INT >= 33) {
                PackageManager pm = activity.getPackageManager();
                List<PackageManager.ComponentEnabledSetting> states = new ArrayList<>(aliases.size());
                for (Object entry : aliases.entrySet()) {
                    String id = (String) ((Map.Entry) entry).getKey();
                    ComponentName component = aliasComponent((String) ((Map.Entry) entry).getValue());
                    // DONT_KILL_APP keeps the running process alive across the change, and
                    // SYNCHRONOUS (API 30 and above) makes the setting persist before the call
                    // returns.
                    PackageManager.ComponentEnabledSetting aliasState = new PackageManager.ComponentEnabledSetting(component, Intrinsics.areEqual(id, icon) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP | (Build.VERSION.SDK_INT >= 30 ? PackageManager.SYNCHRONOUS : 0));
                    states.add(aliasState);
                }
                pm.setComponentEnabledSettings(states);
            } else {
                // Enable the chosen alias and verify it before disabling the others.
                activity.getPackageManager().setComponentEnabledSetting(aliasComponent((String) MapsKt.getValue(aliases, icon)), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP | (Build.VERSION.SDK_INT >= 30 ? PackageManager.SYNCHRONOUS : 0));
                // The state is re-read before anything is disabled. If the chosen alias is not
                // both enabled and visible, the method throws while the old alias is still on, so
                // the app keeps a launcher entry.
                IconState currentState = readState();
                if (currentState.enabled.contains(icon) && currentState.visible.contains(icon)) {
                    // Only aliases currently enabled are disabled, which skips needless writes for
                    // ones already off.
                    List<String> others = new ArrayList<>();
                    for (Object enabledAlias : currentState.enabled) {
                        if (!Intrinsics.areEqual((String) enabledAlias, icon)) {
                            others.add((String) enabledAlias);
                        }
                    }
                    for (String alias : others) {
                        activity.getPackageManager().setComponentEnabledSetting(aliasComponent((String) MapsKt.getValue(aliases, alias)), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP | (Build.VERSION.SDK_INT >= 30 ? PackageManager.SYNCHRONOUS : 0));
                    }
                } else {
                    throw new IconException("icon_unconfirmed", "Android n’a pas activé l’icône choisie. L’ancienne icône est conservée.");
                }
            }
            // Both paths end with a fresh read so the result reflects what Android actually
            // applied rather than what was requested.
            IconState finalState = readState();
            boolean isFinalState = finalState.enabled.size() == 1 && Intrinsics.areEqual(finalState.enabled, finalState.visible) && !finalState.unconfirmed;
            Object finalIcon = isFinalState ? CollectionsKt.first(finalState.enabled) : null;
            // For example, if ocean and ember both remain enabled, finalIcon is null, so any
            // requested icon fails confirmation and the method throws.
            if (!Intrinsics.areEqual(finalIcon, icon)) {
                throw new IconException("icon_unconfirmed", "Le changement d’icône n’a pas été confirmé par Android. Réessayez.");
            }
        }
    }
}
