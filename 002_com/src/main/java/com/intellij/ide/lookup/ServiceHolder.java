package com.intellij.ide.lookup;

import com.intellij.ide.session.impl.KeyedService;

interface ServiceHolder {
  KeyedService DEFAULT = new LookupKeyHolder();
}
