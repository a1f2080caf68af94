package com.jetbrains.thinclient.projectView

import com.intellij.ide.dnd.aware.DnDAwareTree
import com.intellij.openapi.project.Project
import com.intellij.ui.tree.AsyncTreeModel

/** The tree of the host's project view on this client. */
class ThinClientProjectViewTree(val project: Project, model: AsyncTreeModel) : DnDAwareTree(model)
