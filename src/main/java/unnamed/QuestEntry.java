package unnamed;

/**
 * A row of the quest window. kind 0 requires other quests, kind 1 items: itemIds index
 * QuestListPanel.questNames or ItemDb, with haveCounts of needCounts.
 */
public final class QuestEntry
{
  public static final java.util.ArrayList<QuestEntry> quests = new java.util.ArrayList<QuestEntry>();
  public static final java.util.ArrayList<QuestEntry> items = new java.util.ArrayList<QuestEntry>();
  public static final java.util.ArrayList<QuestEntry> active = new java.util.ArrayList<QuestEntry>();

  public int questId, kind;
  public boolean finished;
  public String title, baseDescription, description;
  public int[] itemIds, haveCounts, needCounts;
  public String[] detailLines;

  /**
   * Fields: list|questId|kind|finished|title|description|itemIds|haveCounts|needCounts|detail
   * lines..., the three counts comma-separated.
   */
  private QuestEntry(String[] f)
  {
    questId = Integer.parseInt(f[1]);
    kind = Integer.parseInt(f[2]);
    // Any text other than "true", ignoring case, gives false.
    finished = Boolean.parseBoolean(f[3]);
    title = f[4];
    // Both start as the same text.
    baseDescription = description = f[5];
    itemIds = numbers(f[6]);
    haveCounts = numbers(f[7]);
    needCounts = numbers(f[8]);
    // Every field after the ninth, possibly none.
    detailLines = java.util.Arrays.copyOfRange(f, 9, f.length);
  }

  private static int[] numbers(String list)
  {
    // An empty field gives an empty array; "1,2" gives {1, 2}.
    return list.isEmpty() ? new int[0] : java.util.Arrays.stream(list.split(",")).mapToInt(Integer::parseInt).toArray();
  }

  /**
   * Replaces the data with the records read, one a line, fields split by "|": item|id|name,
   * name|quest name (in the order of their index), and quests, items or active with an entry's
   * fields. Other lines are comments.
   */
  public static void load(java.io.BufferedReader in) throws java.io.IOException
  {
    java.util.ArrayList<String> names = new java.util.ArrayList<String>();
    // Everything is cleared first, so a second load replaces the data instead of adding to it.
    quests.clear();
    items.clear();
    active.clear();
    ItemDb.items.clear();
    for (String line; (line = in.readLine()) != null; )
    {
      // Limit -1 keeps trailing empty fields, so "a||" gives three fields and empty counts still
      // reach f[8].
      String[] f = line.split("\\|", -1);
      switch (f[0])
      {
      case "item": ItemDb.items.put(Integer.parseInt(f[1]), new Item(f[2])); break;
      case "name": names.add(f[1]); break;
      case "quests": quests.add(new QuestEntry(f)); break;
      case "items": items.add(new QuestEntry(f)); break;
      case "active": active.add(new QuestEntry(f)); break;
      }
    }
    // A quest's index is the position of its name line.
    QuestListPanel.questNames = names.toArray(new String[0]);
  }
}
