// Stand-in for the IDE host: com.intellij.util, plain, called members only.
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {
}
