/*
 * An item's display name, found by its id through ItemDb.
 */
package unnamed;

public final class Item
{
  public final String name;

  public Item(String name)
  {
    this.name = name;
  }
}
