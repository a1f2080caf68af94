// Stand-in for the IDE host: com.intellij.openapi.actionSystem.remoting, plain, called members only.
package com.intellij.openapi.actionSystem.remoting

/** Where an action runs in remote development. */
enum class ActionRemoteBehavior { FrontendOnly, BackendOnly }

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior?
}

/** An action that stands under the id of the action it merges with. */
interface ActionWithMergeId {
  val mergeId: String
}
