// Stand-in for the IDE host: com.jetbrains.rd.ide.model, plain, called members only.
package com.jetbrains.rd.ide.model

/** A solution (project) that the backend shares with the frontend. */
class Solution(val name: String)
