/*
 * Holds a name and returns it unchanged as its string.
 */
package app.view.paint;

final class TagToken {
  private final String value;

  TagToken(String name)
  {
    this.value = name;
  }

  public String toString() 
  {
    return value;
  }
}
