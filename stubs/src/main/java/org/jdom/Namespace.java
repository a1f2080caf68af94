// Stand-in for the IDE host: org.jdom, plain, called members only.
package org.jdom;

import java.util.Objects;

/** An XML namespace: its URI ("" for none). */
public final class Namespace {
  private final String uri;

  public Namespace(String uri) {
    this.uri = uri == null ? "" : uri;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Namespace && ((Namespace) other).uri.equals(uri);
  }

  @Override
  public int hashCode() {
    return Objects.hash(uri);
  }
}
