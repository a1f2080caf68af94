/*
 * Holds a name and returns it unchanged as its string.
 */
package app.view.paint;

final class NameToken {
  private final String value;
  
  NameToken(String name)
  {
    this.value = name;
  }
  
  public String toString() 
  {
    return value;
  }

}
