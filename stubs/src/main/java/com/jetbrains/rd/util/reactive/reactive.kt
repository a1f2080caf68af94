// Working replacement for the rd library: com.jetbrains.rd.util.reactive, called members only.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.concurrent.CopyOnWriteArrayList

/** Something that tells its subscribers of values while their lifetime lasts. */
interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

/** A value with its changes; advising gives the current value first. */
interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>

  /** The value; a property here always holds one. */
  val valueOrNull: T
    get() = value

  /** Calls [handler] for each value with a lifetime that ends when the value is replaced. */
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    var current: LifetimeDefinition? = null
    advise(lifetime) { value ->
      current?.terminate()
      current = lifetime.createNested().also { handler(it, value) }
    }
  }
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T

  fun set(value: T)
}

/** Passes each fired value to the handlers advised on it. */
class Signal<T> : ISource<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  fun fire(value: T) {
    for (handler in handlers) handler(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isNotAlive) return
    val entry: (T) -> Unit = { handler(it) }
    handlers.add(entry)
    lifetime.onTermination { handlers.remove(entry) }
  }

  /** The values fired from the moment the flow is collected. */
  fun asFlow(): Flow<T> = callbackFlow {
    val lifetime = LifetimeDefinition()
    advise(lifetime) { trySend(it) }
    awaitClose { lifetime.terminate() }
  }
}

/** A value that tells its subscribers when it changes. */
class Property<T>(initial: T) : IProperty<T> {
  private val signal = Signal<T>()

  @Volatile
  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      signal.fire(newValue)
    }

  override val change: ISource<T>
    get() = signal

  override fun set(value: T) {
    this.value = value
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isNotAlive) return
    handler(value)
    signal.advise(lifetime, handler)
  }
}

fun <T : Any> IPropertyView<T?>.valueOrDefault(default: T): T = value ?: default

fun Signal<Unit>.fire() = fire(Unit)

/** Advises the property, handing each value on together with the one before it. */
fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  var prev: Maybe<T> = Maybe.None
  advise(lifetime) { cur ->
    handler(prev, cur)
    prev = Maybe.Just(cur)
  }
}

/** Hands each value of this source on to [target] while the lifetime lasts. */
fun <T> ISource<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) {
  advise(lifetime) { target.set(it) }
}

/** Calls [handler] once the property is false, with a lifetime that lasts until it turns true. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, handler: (Lifetime) -> Unit) {
  view(lifetime) { lt, value -> if (!value) handler(lt) }
}

/** A map whose entries can be viewed: each entry with a lifetime that ends when it is removed or replaced. */
interface IViewableMap<K : Any, V : Any> : Map<K, V> {
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit)

  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    view(lifetime) { lt, entry: Map.Entry<K, V> -> handler(lt, entry.key, entry.value) }
  }
}

/** Keeps [target] holding the transformed entries of this map while the lifetime lasts. */
fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) {
  view(lifetime) { lt, key, value ->
    target[key] = transform(value)
    lt.onTermination { target.remove(key) }
  }
}

enum class AddRemove { Add, Remove }

/** A map that reports each put and remove to its views; a value that is an rd entity is bound while it is in the map. */
class ViewableMap<K : Any, V : Any> : AbstractMutableMap<K, V>(), IViewableMap<K, V> {
  private val map = LinkedHashMap<K, V>()
  private val changes = Signal<Pair<K, V?>>()

  // the host's code may write the map from a background thread while it is read: reads see a copy
  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = synchronized(map) { LinkedHashMap(map) }.entries

  override fun clear() = synchronized(map) { map.clear() }

  override fun get(key: K): V? = synchronized(map) { map[key] }

  override fun put(key: K, value: V): V? {
    val old = synchronized(map) { map.put(key, value) }
    (value as? RdBindableBase)?.isBound = true
    if (old != value) changes.fire(key to value)
    return old
  }

  override fun remove(key: K): V? = synchronized(map) { map.remove(key) }?.also {
    (it as? RdBindableBase)?.isBound = false
    changes.fire(key to null)
  }

  /** Tells [handler] of each entry that is put, and of its removal, while the lifetime lasts. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) {
    view(lifetime) { entryLifetime, key, value ->
      handler(AddRemove.Add, key, value)
      entryLifetime.onTermination { if (lifetime.isAlive) handler(AddRemove.Remove, key, value) }
    }
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    val change = { key: K, value: V? ->
      entryLifetimes.remove(key)?.terminate()
      if (value != null) {
        val entryLifetime = lifetime.createNested()
        entryLifetimes[key] = entryLifetime
        handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(key, value))
      }
    }
    entries.toList().forEach { (key, value) -> change(key, value) }
    changes.advise(lifetime) { (key, value) -> change(key, value) }
  }
}

/** A list whose adds and removes can be advised. */
interface IViewableList<T : Any> : List<T>, ISource<ViewableList.Event<T>>

/** A list that reports each add and remove to its subscribers; advising replays the elements it holds. */
class ViewableList<T : Any> : AbstractMutableList<T>(), IViewableList<T> {
  sealed class Event<T>(val index: Int, val value: T) {
    class Add<T>(index: Int, value: T) : Event<T>(index, value)
    class Remove<T>(index: Int, value: T) : Event<T>(index, value)
  }

  private val items = ArrayList<T>()
  private val changes = Signal<Event<T>>()

  override val size: Int
    get() = items.size

  override fun get(index: Int): T = items[index]

  override fun add(index: Int, element: T) {
    items.add(index, element)
    changes.fire(Event.Add(index, element))
  }

  override fun removeAt(index: Int): T = items.removeAt(index).also { changes.fire(Event.Remove(index, it)) }

  override fun set(index: Int, element: T): T = removeAt(index).also { add(index, element) }

  override fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit) {
    if (lifetime.isNotAlive) return
    items.toList().forEachIndexed { index, value -> handler(Event.Add(index, value)) }
    changes.advise(lifetime, handler)
  }

  /** Calls [handler] for each element with a lifetime that ends when the element is removed. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val elementLifetimes = ArrayList<LifetimeDefinition>()
    advise(lifetime) { event ->
      when (event) {
        is Event.Add -> lifetime.createNested().let {
          elementLifetimes.add(event.index, it)
          handler(it, event.index, event.value)
        }
        is Event.Remove -> elementLifetimes.removeAt(event.index).terminate()
      }
    }
  }
}

/** A property that holds no value until one is set; subscribers get the values once there are. */
class OptProperty<T : Any>(initial: T? = null) : ISource<T> {
  private val signal = Signal<T>()

  @Volatile
  var valueOrNull: T? = initial
    private set

  val change: ISource<T>
    get() = signal

  fun set(value: T) {
    if (valueOrNull == value) return
    valueOrNull = value
    signal.fire(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (lifetime.isNotAlive) return
    valueOrNull?.let(handler)
    signal.advise(lifetime, handler)
  }
}

fun <T : Any> OptProperty<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** Advises the property, skipping null values. */
fun <T : Any> IPropertyView<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) {
  advise(lifetime) { if (it != null) handler(it) }
}

/** A view of this property through [transform]: its value and its changes, transformed. */
fun <T, R> IPropertyView<T>.map(transform: (T) -> R): IPropertyView<R> {
  val source = this
  return object : IPropertyView<R> {
    override val value: R
      get() = transform(source.value)
    override val change: ISource<R> = object : ISource<R> {
      override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.change.advise(lifetime) { handler(transform(it)) }
    }

    override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.advise(lifetime) { handler(transform(it)) }
  }
}

/** Calls [handler] with the first value only, while the lifetime lasts. */
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = lifetime.createNested()
  advise(once) {
    if (once.isAlive) {
      once.terminate()
      handler(it)
    }
  }
}

/** Runs the actions queued on it. */
interface IScheduler {
  fun queue(action: () -> Unit)
}
