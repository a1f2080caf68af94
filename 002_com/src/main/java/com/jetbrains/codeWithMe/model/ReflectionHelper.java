/*
 * Provides static helpers that build argument arrays and resolve methods and fields by a numeric
 * id. The packing helpers return their varargs array, and the empty helpers build a new
 * zero-length array on each call. Each method and field lookup here throws the
 * IllegalStateException from unresolved, naming the id.
 */
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Lookup runtime of the obfuscated code: packs call arguments and resolves members by opaque id.
 * No id table ships with the program, so each lookup throws, naming the id.
 */
public class ReflectionHelper {
  protected ReflectionHelper() {
  }

  /**
   * Varargs already yields an array, so it is returned as is; passing one Object[] hands that same
   * array back, not a one-element wrapper.
   */
  public static Object[] args(Object... args) {
    return args;
  }

  public static Object[] pack(Object... args) {
    return args;
  }

  public static Object[] packArgs(Object... args) {
    return args;
  }

  public static Object[] packKeyedArgs(Object... args) {
    return args;
  }

  public static Object[] elementArgs(Object... args) {
    return args;
  }

  public static Object[] childArgs(Object... args) {
    return args;
  }

  public static Object[] toArguments(Object... args) {
    return args;
  }

  /**
   * A new empty array on each call, so no caller shares it.
   */
  public static Object[] noArgs() {
    return new Object[0];
  }

  public static Object[] emptyArgs() {
    return new Object[0];
  }

  public static Object[] empty() {
    return new Object[0];
  }

  public static Method method(long id, long key) {
    throw unresolved(id);
  }

  public static Method findMethod(long id, long key) {
    throw unresolved(id);
  }

  public static Method lookupMethod(long id, long key) {
    throw unresolved(id);
  }

  public static Method resolveMethod(long id, long key) {
    throw unresolved(id);
  }

  public static Field field(long id, long key) {
    throw unresolved(id);
  }

  public static Field findField(long id, long key) {
    throw unresolved(id);
  }

  public static Field lookupField(long id, long key) {
    throw unresolved(id);
  }

  public static Field resolveField(long id, long key) {
    throw unresolved(id);
  }

  /**
   * Returned rather than thrown so each lookup can write throw unresolved(id), letting the
   * compiler see that the method never returns normally.
   */
  static IllegalStateException unresolved(long id) {
    return new IllegalStateException("No call target for id " + id);
  }
}
