package com.intellij.quarkus.inspections

import com.intellij.codeInspection.AbstractBaseUastLocalInspectionTool
import org.jetbrains.uast.UElement

/** Base of the framework's UAST inspections: they check the element types given. */
abstract class QsLocalInspectionTool(vararg uElementTypesHint: Class<out UElement>) : AbstractBaseUastLocalInspectionTool(*uElementTypesHint)
