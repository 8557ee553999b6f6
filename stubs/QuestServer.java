// A plain stand-in for the game's server, which is not part of this code: it accepts connections
// on this machine and prints one line for each quest command it reads (questId, state, command).
// Run: java stubs/QuestServer.java PORT

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class QuestServer
{
  public static void main(String[] args) throws IOException
  {
    ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
    System.out.println("quest server stand-in on port " + server.getLocalPort());
    while (true)
    {
      Socket socket = server.accept();
      new Thread(() ->
      {
        try (DataInputStream in = new DataInputStream(socket.getInputStream()))
        {
          while (true)
          {
            short questId = in.readShort();
            byte state = in.readByte();
            byte command = in.readByte();
            System.out.println("quest command: questId " + questId + ", state " + state + ", command " + command);
          }
        }
        catch (IOException e)
        {
          System.out.println("connection closed");
        }
      }).start();
    }
  }
}
