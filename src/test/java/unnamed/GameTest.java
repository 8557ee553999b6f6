/*
 * Each test drives Game through tick with input set by hand: key marks one keyPressed entry, tap
 * one press at a point, and Input.endTick clears both after the tick. The game, Input,
 * Window.scroll and the quest lists outlive a test, so each test begins with open.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;

/** What a player does, each from an open quest window as Game starts it, with the data that ships. */
public class GameTest
{
  static Game open(int width, boolean compact) throws Exception
  {
    Input.screenWidth = width;
    Input.compactMode = compact;
    Input.closeDialog();
    QuestEntry.load(new BufferedReader(new InputStreamReader(Game.class.getResourceAsStream("/quests.txt"), "UTF-8")));
    Game game = Game.getInstance();
    // The window's constructor lays itself out from Input.screenWidth, so it is built after the
    // width is set.
    game.window = new QuestListPanel();
    game.openWindow();
    game.tick();
    return game;
  }

  static void key(Game game, int key)
  {
    Input.keyPressed[key] = true;
    game.tick();
  }

  static void tap(Game game, int x, int y)
  {
    Input.touchX = Input.touchStartX = x;
    Input.touchY = Input.touchStartY = y;
    Input.touched = true;
    game.tick();
  }

  /** The y of the middle of list row n (labels count), unscrolled. */
  static int row(QuestListPanel w, int n)
  {
    // Rows are 20 high in compact mode, else 16. For n = 3 at height 320: contentY = 320 / 5 + 32
    // = 96, so 96 + 4 + 48 + 8 = 156.
    int height = Input.compactMode ? Input.altLineSpacing : Input.lineSpacing;
    return w.contentY + 4 + n * height + height / 2;
  }

  @Test
  public void browse() throws Exception
  {
    Game game = open(480, false);
    QuestListPanel w = game.window;
    key(game, 8);
    assertEquals(1, w.uiMode);
    game.tick();
    assertEquals("The Old Road", w.infoText);
    key(game, 8);
    assertEquals("Smoke in the Hills", w.infoText);
    key(game, 2);
    key(game, 2);
    assertNull("past the top: the submit row", w.infoText);
    key(game, 2);
    assertEquals("Ore cart", w.infoText);
    key(game, 6);
    assertNull("an active entry has no button", w.activeButton);
    assertEquals("the first active entry", "Smoke in the Hills", w.infoText);
    tap(game, 60, Input.screenHeight / 5 + 10);
    tap(game, 100, row(w, 3));
    assertEquals("the third quest of the tab All", "A Quiet Harbour", w.infoText);

    for (int i = 0; i < 20; i++)
    {
      QuestEntry.quests.add(QuestEntry.quests.get(0));
    }
    w.updateLayout(true);
    tap(game, 100, 280);
    // endTick clears only keys and the press, so dragged holds over both ticks; the pointer moves
    // 100 pixels up, from 280 to 180.
    Input.dragged = true;
    Input.touchY = 180;
    game.tick();
    game.tick();
    Input.dragged = false;
    assertEquals(100, Window.scroll.target);
  }

  @Test
  public void details() throws Exception
  {
    Game game = open(480, false);
    key(game, 8);
    key(game, 8);
    assertArrayEquals(new String[] { "The smith needs pelts and ore to", "mend the watch fires.", "Requirements:",
        "Wolf pelt: 1/3", "Iron ore: 4/5" }, game.window.infoLines);

    // At width 320 the list may take 320 - 48 - 4 = 268 pixels, under the 358 that an info box
    // beside it needs, so boxWidth stays 0.
    game = open(320, false);
    assertEquals(0, game.window.boxWidth);
    // The first tap gives the list focus and picks the row; only the second opens the dialog.
    tap(game, 100, row(game.window, 2));
    assertNull(Input.dialog);
    tap(game, 100, row(game.window, 2));
    assertEquals("Smoke in the Hills", Input.dialog[0]);
    key(game, Input.KEY_BACK);
    assertNull(Input.dialog);
    key(game, 5);
    assertEquals("Wolf pelt: 1/3", Input.dialog[Input.dialog.length - 2]);
  }

  @Test
  public void submit() throws Exception
  {
    try (ServerSocket server = new ServerSocket(0))
    {
      server.setSoTimeout(5000);
      System.setProperty("server", "localhost:" + server.getLocalPort());
      Game game = open(480, true);
      QuestListPanel w = game.window;
      w.handleAction(2, 0);
      assertNull("nothing selected", Input.dialog);
      tap(game, 100, row(w, 3));
      // In compact mode the info box carries the action button; with boxY 96 and barHeight 216
      // this taps y = 297, in its bottom 20 pixels.
      tap(game, w.boxX + w.boxWidth / 2, w.boxY + w.barHeight - 15);
      assertEquals("Send quest: A Quiet Harbour", Input.dialog[0]);
      key(game, 5);
      assertNull(Input.dialog);
      try (Socket socket = server.accept(); DataInputStream in = new DataInputStream(socket.getInputStream()))
      {
        // Read in the order Network writes them: a short, then two bytes.
        assertEquals(2, in.readShort());
        assertEquals(1, in.readByte());
        assertEquals(2, in.readByte());
      }
    }
  }

  @Test
  public void leaveTheList() throws Exception
  {
    Game game = open(480, false);
    QuestListPanel w = game.window;
    key(game, 8);
    key(game, Input.KEY_BACK);
    assertEquals(0, w.uiMode);
    // Down only gives focus, since handleKeys clears it; up then passes the top to the submit row,
    // and fire presses it.
    key(game, 8);
    key(game, 2);
    key(game, 5);
    assertFalse(game.windowOpen);
    key(game, Input.KEY_QUESTS);
    assertTrue(game.windowOpen);
    game.tick();
    tap(game, w.contentX + w.panelWidth / 2, row(w, 7) + 4);
    assertFalse("a tap on the submit row", game.windowOpen);
  }

  @Test
  public void playerActionTiming() throws Exception
  {
    Game game = open(480, false);
    game.show();
    Player player = game.player;
    int stamina = player.stamina;
    // Key 2 adds one to the action, so three presses choose action 3; fire sets the state and
    // advance runs in that same tick, so stateTimer is 1.
    key(game, 2);
    key(game, 2);
    key(game, 2);
    key(game, 5);
    assertEquals(1, player.stateTimer);
    assertEquals(5, player.animId);
    for (int i = 0; i < 10; i++)
    {
      game.tick();
    }
    assertEquals("state 3 ends at tick 6", 7, player.stateTimer);
    assertEquals(0, player.actionTimer);
    assertEquals(stamina - 5, player.stamina);
  }

  @Test
  public void sharedState()
  {
    SharedData shared = SharedState.shared;
    assertNotNull(shared);
    assertSame(shared, SharedState.shared);
  }
}
