// Stand-in for the IDE host: com.intellij.ide, plain, called members only.
package com.intellij.ide;

import com.intellij.openapi.diagnostic.Logger;

/** Opens URLs; this host has no browser to hand them to, so it logs them. */
public final class BrowserUtil {
  private static final Logger LOG = Logger.getInstance(BrowserUtil.class);

  private BrowserUtil() {
  }

  public static void browse(String url) {
    LOG.info("browse " + url);
  }
}
