package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdProjectViewNode
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientTreeModelTest {
  @Test
  fun `the client's project view tree shows the host's nodes under their parents`() {
    val binding = Project("p", null).getService(ThinClientProjectViewPaneBinding::class.java)
    binding.model.nodes[2] = RdProjectViewNode(2, 1, "a.txt", true, "/p/src/a.txt")
    binding.model.nodes[1] = RdProjectViewNode(1, null, "src", false)
    val tree = ThinClientTreeModel(binding)

    val src = tree.getChild(tree.root, 0)
    assertEquals(listOf("src"), (0 until tree.getChildCount(tree.root)).map { tree.getChild(tree.root, it).toString() })
    assertEquals("a.txt", tree.getChild(src, 0).toString())
    assertEquals(true, tree.isLeaf(tree.getChild(src, 0)))
  }

  @Test
  fun `the binding makes the pane, whose tree shows the host's nodes`() {
    val binding = Project("p", null).getService(ThinClientProjectViewPaneBinding::class.java)
    binding.model.nodes[1] = RdProjectViewNode(1, null, "src", false)
    val pane = binding.createPane()

    pane.createComponent()
    val tree = pane.tree.model
    assertEquals("src", tree.getChild(tree.root, 0).toString())
  }
}
