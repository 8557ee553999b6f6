package unnamed;

/** The items by id, from the quest data. */
public final class ItemDb
{
  static final java.util.HashMap<Integer, Item> items = new java.util.HashMap<Integer, Item>();

  public static Item find(int id)
  {
    // Gives null for an id the data does not list.
    return items.get(id);
  }
}
