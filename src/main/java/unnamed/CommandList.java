package unnamed;

/** A named list of buttons. */
public final class CommandList extends java.util.ArrayList<Button>
{
  public final String name;

  /**
   * Starts empty; buttons are added as to any ArrayList.
   */
  public CommandList(String name)
  {
    this.name = name;
  }
}
