package app.view.paint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class manages pre-defined configurations of {@link ConfiguredView} instances.
 * Configurations here are defined like a mapping from config names to
 * the appropriate individual implementation instances of the corresponding interface.
 */
public final class ConfigRegistry {
    /**
     * Kept outside the configs map, so it is not listed in getNames, and apply cannot select it by
     * name unless something is registered under "DEFAULT".
     */
    private final Configuration defaultConfig = new Configuration("DEFAULT");
    // maps String names to Configuration instances
    Map configs;
    // set of names
    Set configNames;

    ConfigRegistry() {
        // build the default configuration
        defaultConfig.bendHandler = new DefaultBendHandler();
        defaultConfig.pathCalculator = new DefaultPathCalculator();
        // create internal map
        configs = new HashMap();
        // This is a live read-only view of the map's keys, so it reflects later register and
        // unregister calls without being rebuilt.
        configNames = Collections.unmodifiableSet(configs.keySet());
    }

    /**
     * Creates a new Map of default implementations to use with a view.
     *
     * @return default mappings between basic interface types and their implementations
     */
    public Map defaultMappings() {
        // Every call builds new instances, so views configured from separate calls share no
        // handler objects. The result alone meets register's mandatory keys.
        Map map = new HashMap();
        map.put(BendHandler.class, new DefaultBendHandler());
        map.put(PathCalculator.class, new DefaultPathCalculator());
        return map;
    }

    /**
     * Creates a new configuration containing the implementations available
     * in the supplied Map and registers it with this registry.
     * The Map keys are the interface classes, the values the instances to use.
     * Instances for <code>PathCalculator.class</code> (path calculator) and
     * <code>BendHandler.class</code> (bend handler) are mandatory.
     *
     * @param name a unique name to identify this configuration afterwards
     * @param data the set of implementations to use for this configuration
     * @throws IllegalArgumentException if a mandatory instance is missing
     */
    public void register(String name, Map data) {
        // Only the listed interface classes are read. Other keys in the map are ignored, and
        // absent optional keys stay null.
        Configuration c = new Configuration(name);
        c.l1Impl = (L1) data.get(L1.class);
        c.psImpl = (PS) data.get(PS.class);
        c.p2Impl = (P2) data.get(P2.class);
        c.bpImpl = (BP) data.get(BP.class);
        c.veImpl = (Ve) data.get(Ve.class);
        c.pathCalculator = (PathCalculator) data.get(PathCalculator.class);
        c.ywImpl = (YW) data.get(YW.class);
        c.azImpl = (Az) data.get(Az.class);
        c.tvImpl = (tv) data.get(tv.class);
        c.baImpl = (BA) data.get(BA.class);
        c.bendHandler = (BendHandler) data.get(BendHandler.class);
        c.amImpl = (Am) data.get(Am.class);
        c.arImpl = (Ar) data.get(Ar.class);
        c.pkImpl = (Pk) data.get(Pk.class);
        c.w7Impl = (W7) data.get(W7.class);
        c.tuImpl = (tU) data.get(tU.class);
        // The checks run before the put, so a rejected configuration leaves the registry
        // unchanged.
        if (c.pathCalculator == null) {
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        if (c.bendHandler == null) {
            throw new IllegalArgumentException("Need BendHandler instance!");
        }
        // Registering an existing name replaces the earlier configuration. Views already holding
        // it keep their own reference.
        configs.put(name,c);
    }

    /**
     * Gets a value of the configuration with the specified name.
     *
     * @param configName the name of the configuration
     * @param key        the key for which the corresponding value will be returned
     * @return the value for the given key in the specified configuration
     *         or null if no configuration or key found
     */
    public Object get(String configName, Class key) {
        Object o = null;
        Configuration c = (Configuration) configs.get(configName);
        if (c != null) {
            // Keys are compared by class identity, so passing a subclass or an implementation
            // class returns null.
            if (key == L1.class) o = c.l1Impl;
            else if (key == PS.class) o = c.psImpl;
            else if (key == P2.class) o = c.p2Impl;
            else if (key == BP.class) o = c.bpImpl;
            else if (key == Ve.class) o = c.veImpl;
            else if (key == PathCalculator.class) o = c.pathCalculator;
            else if (key == YW.class) o = c.ywImpl;
            else if (key == Az.class) o = c.azImpl;
            else if (key == tv.class) o = c.tvImpl;
            else if (key == BA.class) o = c.baImpl;
            else if (key == BendHandler.class) o = c.bendHandler;
            else if (key == Am.class) o = c.amImpl;
            else if (key == Ar.class) o = c.arImpl;
            else if (key == Pk.class) o = c.pkImpl;
            else if (key == W7.class) o = c.w7Impl;
            else if (key == tU.class) o = c.tuImpl;
        }
        return o;
    }

    Configuration getDefaultConfig() {
        return this.defaultConfig;
    }

    /**
     * Applies the named configuration to the specified view.
     * If the configuration is already set on the view it is not reapplied.
     *
     * @param view   the {@link ConfiguredView} to configure
     * @param config the name of the configuration to use
     * @throws IllegalArgumentException if no configuration is registered under the name
     */
    public void apply(ConfiguredView view, String config) {
        // A null or unknown name throws, because no configuration is ever stored under a null
        // name.
        Configuration c = (Configuration) configs.get(config);
        if (c == null) {
            throw new IllegalArgumentException();
        }
        // The identity check skips both the install step and the view update when the same
        // configuration object is already set.
        if (ConfiguredView.configurationOf(view) != c) {
            //set
            ConfiguredView.setConfiguration(view, c);
            // The Pk implementation is installed before updateView, so the update already sees it.
            if (ConfiguredView.configurationOf(view).pkImpl != null) {
                ConfiguredView.configurationOf(view).pkImpl.install(view);
            }
            //and update
            view.updateView();
        }
    }

    /**
     * Gets the String names of all registered configurations.
     *
     * @return all keys of this registry in an unmodifiable Set
     */
    public Set getNames() {
        return configNames;
    }

    /**
     * Removes the configuration associated with the specified name from
     * this registry. If no configuration is associated with the name
     * nothing happens.
     *
     * @param name the registration name of the configuration
     */
    public void unregister(String name) {
        configs.remove(name);
    }
}
