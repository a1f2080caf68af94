/*
 * Stores named ViewRegistry records built from maps keyed by style classes, and lets callers
 * switch a BaseView onto them. A caller gets a map from createMap, fills it with
 * class-to-implementation entries, and passes it to register, where createConfig copies each
 * recognised entry into a new record under the name. lookup reads one field of a named record by
 * its key class, and applyConfig points a view at a named record. Every switch of a view's record,
 * through applyConfig or reconfigure, ends in refreshRealizer, which runs the new record's refresh
 * handler and then refreshes the view's state and cache.
 */
package app.view.paint;

import app.graph.edit.GraphElementKit;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named view configurations: a map from String names to configuration records.
 */
public final class ConfigRegistry2 
{
  /**
   * Not put into configs, so getConfig("DEFAULT") throws unless a record is registered under that
   * name.
   */
  private final ViewRegistry defaultConfig = new ViewRegistry("DEFAULT");
  /**
   * Registering an existing name replaces its record, but views already pointing at the old record
   * keep it.
   */
  Map configs = new HashMap();
  /**
   * A live read-only view of the keys: it shows later register and unregister calls, and callers
   * cannot remove names through it.
   */
  Set configNames = Collections.unmodifiableSet(configs.keySet());

  private ConfigRegistry2()
  {
  }
  
  /**
   * Creates a new, empty map for collecting the values of a configuration.
   * @see #register(String, Map)
   */
  public Map createMap()
  {
    return new HashMap();
  }
  
  /**
   * Creates a new named configuration.
   * @param name the configuration name.
   * @param styleMap a mapping from style classes to the implementations to
   * use for them.
   * @see #createMap()
   */
  public void register(String name, Map styleMap)
  {
    // Only the 17 known class keys are read; missing keys leave null fields and other keys are
    // ignored.
    ViewRegistry conf = createConfig(name, styleMap);
    configs.put(name, conf);
  }

  /**
   * Looks up a property for a given configuration name and property key.
   * @param name the configuration name.
   * @param key the key.
   * @return the value stored for the given key or <code>null</code> if no
   * such value exists.
   */
  public Object lookup(String name, Class key)
  {
    // An unknown name returns null, just like an unknown key, so callers cannot tell the two
    // apart.
    ViewRegistry config = (ViewRegistry) configs.get(name);
    if (config == null) {
      return null;
    }
    // Keys match by identity, so an implementing class such as a NodeStyle subtype as key falls
    // through to null.
    if (key == NodeStyle.class) {
      return config.nodeStyle;
    }
    else if (key == EdgeStyle.class) {
      return config.edgeStyle;
    }
    else if (key == LabelStyle.class) {
      return config.labelStyle;
    }
    else if (key == PortStyle.class) {
      return config.portStyle;
    }
    else if (key == ArrowStyle.class) {
      return config.arrowStyle;
    }
    else if (key == HitTester.class) {
      return config.hitTester;
    }
    else if (key == BendStyle.class) {
      return config.bendStyle;
    }
    else if (key == SmoothingStyle.class) {
      return config.smoothingStyle;
    }
    else if (key == ShadowStyle.class) {
      return config.shadowStyle;
    }
    else if (key == SelectionStyle.class) {
      return config.selectionStyle;
    }
    else if (key == BadgeStyle.class) {
      return config.badgeStyle;
    }
    else if (key == GraphElementKit.class) {
      return config.elementKit;
    }
    else if (key == SizeStyle.class) {
      return config.sizeStyle;
    }
    else if (key == RefreshHandler.class) {
      return config.refreshHandler;
    }
    else if (key == FillStyle.class) {
      return config.fillStyle;
    }
    else if (key == TextStyle.class) {
      return config.textStyle;
    }
    else if (key == ExtraStyle.class) {
      return config.extraStyle;
    }
    return null;
  }
  
  ViewRegistry getDefaultConfig() 
  {
    return defaultConfig;
  }
  
  ViewRegistry getConfig(String name)
  {
    // Unlike lookup, an unknown name is an error here rather than null.
    ViewRegistry config = (ViewRegistry) configs.get(name);
    if(config == null){
      throw new IllegalArgumentException("Given configuration for "
          +"GenericNodeRealizer does not exist: \""+name+"\"");
    }
    return config;
  }

  public void applyConfig(BaseView view, String name) 
  {
    ViewRegistry config = getConfig(name);
    // Compared by identity, so re-applying the same record skips the refresh, while a
    // re-registered name gives a new object and forces one.
    if(view.registry != config){
      view.registry = config;
      refreshRealizer (view);
    }
  }

  public Set getConfigNames() 
  {
    return configNames;
  }

  public void unregister(String name) {
    configs.remove(name);
  }

  static void refreshRealizer(BaseView r) 
  {
    // The handler comes from the view's current record, so registry must be assigned before this
    // runs, as applyConfig and reconfigure do.
    final RefreshHandler handler = r.registry.refreshHandler;
    if(handler != null){
      handler.onRefresh(r);
    }
    r.refreshState();
    r.invalidateCache();
  }

  /**
   * The record built here is not stored in configs, so only this view uses it and getConfigNames
   * never lists it.
   */
  static void reconfigure(BaseView r, String configName, Map propertyMap) 
  {
    r.registry = createConfig(configName, propertyMap);
    refreshRealizer(r);
  }

  /**
   * propertyMap must not be null, and a value of the wrong type for its key fails with
   * ClassCastException at that cast.
   */
  private static ViewRegistry createConfig(String name, Map propertyMap) 
  {
    final ViewRegistry conf = new ViewRegistry(name);
    
    conf.nodeStyle = (NodeStyle) propertyMap.get(NodeStyle.class);
    conf.edgeStyle = (EdgeStyle) propertyMap.get(EdgeStyle.class);
    conf.labelStyle = (LabelStyle) propertyMap.get(LabelStyle.class);
    conf.portStyle = (PortStyle) propertyMap.get(PortStyle.class);
    conf.arrowStyle = (ArrowStyle) propertyMap.get(ArrowStyle.class);
    conf.hitTester = (HitTester) propertyMap.get(HitTester.class);
    conf.bendStyle = (BendStyle) propertyMap.get(BendStyle.class);
    conf.smoothingStyle = (SmoothingStyle) propertyMap.get(SmoothingStyle.class);
    conf.shadowStyle = (ShadowStyle) propertyMap.get(ShadowStyle.class);
    conf.selectionStyle = (SelectionStyle) propertyMap.get(SelectionStyle.class);
    conf.badgeStyle = (BadgeStyle) propertyMap.get(BadgeStyle.class);
    conf.elementKit = (GraphElementKit) propertyMap.get(GraphElementKit.class);
    conf.sizeStyle = (SizeStyle) propertyMap.get(SizeStyle.class);
    conf.refreshHandler = (RefreshHandler) propertyMap.get(RefreshHandler.class);
    conf.fillStyle = (FillStyle) propertyMap.get(FillStyle.class);
    conf.textStyle = (TextStyle) propertyMap.get(TextStyle.class);
    conf.extraStyle = (ExtraStyle) propertyMap.get(ExtraStyle.class);
    return conf;
  }
}
