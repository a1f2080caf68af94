// Stand-in for the IDE host: com.intellij.execution.ui, plain, called members only.
package com.intellij.execution.ui;

import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.util.ThrowableConsumer;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * One part of a settings editor: reset copies values from the settings into its component, apply writes them back. A
 * removable fragment is shown at first only when its initial selection holds; a hidden one has its component invisible.
 */
public class SettingsEditorFragment<Settings, C extends JComponent> {
  private final String id;
  private final String name;
  private final String group;
  private final C component;
  private final int priority;
  private final SettingsEditorFragmentType type;
  private final BiConsumer<? super Settings, ? super C> reset;
  private final BiConsumer<? super Settings, ? super C> apply;
  private final Predicate<? super Settings> initialSelection;
  private final List<ThrowableConsumer<? super Settings, ? extends Throwable>> validations = new ArrayList<>();
  private Function<? super Settings, ? extends List<ValidationInfo>> validation;
  private Function<? super C, ? extends JComponent> editorGetter;
  private boolean removable = true;
  private boolean selectionInitialized;

  /**
   * The name, group, priority and type are stored but never read in this stub, while the host's
   * class returns them through getters such as getName and getGroup.
   */
  public SettingsEditorFragment(String id, String name, String group, C component, int priority, SettingsEditorFragmentType type,
                                BiConsumer<? super Settings, ? super C> reset, BiConsumer<? super Settings, ? super C> apply,
                                Predicate<? super Settings> initialSelection) {
    this.id = id;
    this.name = name;
    this.group = group;
    this.component = component;
    this.priority = priority;
    this.type = type;
    this.reset = reset;
    this.apply = apply;
    this.initialSelection = initialSelection;
  }

  public SettingsEditorFragment(String id, String name, String group, C component, SettingsEditorFragmentType type,
                                BiConsumer<? super Settings, ? super C> reset, BiConsumer<? super Settings, ? super C> apply,
                                Predicate<? super Settings> initialSelection) {
    this(id, name, group, component, 0, type, reset, apply, initialSelection);
  }

  public SettingsEditorFragment(String id, String name, String group, C component, int priority,
                                BiConsumer<? super Settings, ? super C> reset, BiConsumer<? super Settings, ? super C> apply,
                                Predicate<? super Settings> initialSelection) {
    this(id, name, group, component, priority, SettingsEditorFragmentType.EDITOR, reset, apply, initialSelection);
  }

  public SettingsEditorFragment(String id, String name, String group, C component,
                                BiConsumer<? super Settings, ? super C> reset, BiConsumer<? super Settings, ? super C> apply,
                                Predicate<? super Settings> initialSelection) {
    this(id, name, group, component, 0, SettingsEditorFragmentType.EDITOR, reset, apply, initialSelection);
  }

  /** A tag: shown while the getter holds; applying writes whether it is shown. */
  public static <S> SettingsEditorFragment<S, TagButton> createTag(String id, String name, String group, Predicate<? super S> getter,
                                                                   BiConsumer<? super S, ? super Boolean> setter) {
    return new SettingsEditorFragment<>(id, name, group, new TagButton(name), SettingsEditorFragmentType.TAG,
                                        (s, button) -> button.setVisible(getter.test(s)), (s, button) -> setter.accept(s, button.isVisible()),
                                        getter);
  }

  public String getId() {
    return id;
  }

  public C component() {
    return component;
  }

  public boolean isRemovable() {
    return removable;
  }

  public void setRemovable(boolean removable) {
    this.removable = removable;
  }

  public void addValidation(ThrowableConsumer<? super Settings, ? extends Throwable> validation) {
    validations.add(validation);
  }

  public void setValidation(Function<? super Settings, ? extends List<ValidationInfo>> validation) {
    this.validation = validation;
  }

  /**
   * The getter is kept but never read in this stub, while the host's class uses it to find the
   * editor component inside the fragment's component.
   */
  public void setEditorGetter(Function<? super C, ? extends JComponent> editorGetter) {
    this.editorGetter = editorGetter;
  }

  public void resetFrom(Settings settings) {
    if (!selectionInitialized) {
      selectionInitialized = true;
      if (removable) component.setVisible(initialSelection.test(settings));
    }
    reset.accept(settings, component);
  }

  public void applyTo(Settings settings) {
    apply.accept(settings, component);
  }

  /** What the validations find wrong with the settings. */
  public List<ValidationInfo> validate(Settings settings) {
    List<ValidationInfo> result = new ArrayList<>();
    for (ThrowableConsumer<? super Settings, ? extends Throwable> check : validations) {
      try {
        check.consume(settings);
      }
      catch (Throwable e) {
        if (!(e instanceof RuntimeConfigurationException)) throw new RuntimeException(e);
        result.add(new ValidationInfo(e.getMessage(), component));
      }
    }
    if (validation != null) result.addAll(validation.apply(settings));
    return result;
  }
}
