/*
 * Labels the windows draw, kept as plain static fields so they can be replaced at run time;
 * labelConfirmPrefix heads the send confirmation, as in "Send quest: A Quiet Harbour".
 */
package unnamed;

/** The windows' labels. */
public final class Strings
{
  public static String labelAll = "All";
  public static String labelActive = "Active";
  public static String labelBack = "Back";
  public static String labelBackShort = "<";
  public static String labelAction = "Send";
  public static String labelConfirmPrefix = "Send quest: ";
  public static String labelRequirements = "Requirements:";
  public static String labelEmpty = "No entries";
  public static String labelQuests = "Quests";
  public static String labelItems = "Items";
  public static String labelSubmit = "Submit";
  public static String[] tabIcons = { "All", "Active" };
}
