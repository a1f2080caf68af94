// Stand-in for the IDE host: com.jetbrains.rd.ide.model, plain, called members only.
package com.jetbrains.rd.ide.model

/** A request of the frontend to the backend. */
abstract class RdRequest

class RdRefreshRequest : RdRequest()

class RdSaveAllRequest : RdRequest()

class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean, val forceExecuteImmediately: Boolean) : RdRequest()
