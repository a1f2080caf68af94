// Stand-in for the CDI plug-in's API: com.intellij.cdi.beans, plain, called members only.
package com.intellij.cdi.beans

import com.intellij.psi.PsiModifierListOwner

/** An injection point: an injected field, or a parameter that the container fills. */
class InjectionPointDescriptor(val owner: PsiModifierListOwner)
