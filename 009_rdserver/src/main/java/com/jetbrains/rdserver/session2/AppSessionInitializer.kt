package com.jetbrains.rdserver.session2

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import kotlinx.coroutines.CoroutineScope

// Coroutine body that notifies the listener before the app session is initialized
internal fun appSessionInitializer(
  listener: RemoteClientSessionListener,
  lifetimeDefinition: LifetimeDefinition,
  session: RemoteAppSessionImpl,
): suspend CoroutineScope.() -> Unit = {
  listener.beforeAppSessionInitialized(lifetimeDefinition, session)
}
