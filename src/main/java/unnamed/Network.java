package unnamed;

/**
 * The connection to the game's server, the system property server (host:port, by default
 * localhost:7070), opened on first use and kept.
 */
public final class Network
{
  private static Network instance;
  private java.io.DataOutputStream out;

  public static Network getInstance()
  {
    if (instance == null)
    {
      instance = new Network();
    }
    return instance;
  }

  /**
   * Writes the three values. An I/O error is printed, and the next command connects again.
   */
  public void sendQuestCommand(short questId, byte state, byte command)
  {
    try
    {
      if (out == null)
      {
        // The property is read only when connecting, so a change applies from the next reconnect.
        String[] server = System.getProperty("server", "localhost:7070").split(":");
        out = new java.io.DataOutputStream(new java.net.Socket(server[0], Integer.parseInt(server[1])).getOutputStream());
      }
      // Big-endian: two bytes of quest id, one of state and one of command, four bytes per
      // command.
      out.writeShort(questId);
      out.writeByte(state);
      out.writeByte(command);
      out.flush();
    }
    catch (java.io.IOException e)
    {
      System.err.println("quest command not sent: " + e);
      // The failed command is not sent again.
      out = null;
    }
  }
}
