// Stand-in for the IDE host: com.jetbrains.rd.protocol, plain, called members only.
package com.jetbrains.rd.protocol

import com.intellij.openapi.application.ModalityState
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** The modality under which the messages of a protocol entity are handled. */
class PermittedModalityProtocolEntities private constructor() {
  private val modalities = ConcurrentHashMap<RdBindableBase, ModalityState>()

  fun setModalityForPumping(lifetime: Lifetime, entity: RdBindableBase, modality: ModalityState) {
    modalities[entity] = modality
    lifetime.onTermination { modalities.remove(entity) }
  }

  companion object {
    private val instance = PermittedModalityProtocolEntities()

    @JvmStatic
    fun getInstance(): PermittedModalityProtocolEntities = instance
  }
}
