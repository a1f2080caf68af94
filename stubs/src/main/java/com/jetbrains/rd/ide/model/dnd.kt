// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

/** Whether a drop copies or moves. */
enum class RdDndActionType { Copy, Move }

/** Where a drop goes relative to its target. */
enum class RdDndOrderType { Before, Inside, After }

/** Which drops a node takes: anywhere around it, or only into itself. */
enum class RdDndTargetType { Default, Inside }
