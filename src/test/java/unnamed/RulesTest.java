/*
 * Checks with JUnit how StateMachine changes a Player tick by tick, and how a Game fills quest
 * descriptions and answers taps in its quest window. The run helper builds a new machine and
 * player on each call, so every assertion starts from the same values. Paired runs one advance
 * apart fix the tick at which a branch switches. The other tests drive a Game through the shared
 * GameTest helpers and read the text it produces.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.GameTest.*;

import org.junit.Test;

/** The rules that the quest window and the action timing rest on. */
public class RulesTest
{
  /**
   * Ticks in the messages count from 0, so run(s, w, n) shows the player after ticks 0 to n-1;
   * run(0, 0, 9) is the first to include tick 8.
   */
  private static Player run(int state, int weaponType, int ticks)
  {
    StateMachine machine = new StateMachine();
    machine.setState(state);
    Player player = new Player();
    player.weaponType = weaponType;
    // The assertions read 1 as the action still running and 0 as ended.
    player.actionTimer = 1;
    for (int i = 0; i < ticks; i++)
    {
      machine.advance(player);
    }
    return player;
  }

  @Test
  public void stateMachineBranches()
  {
    Player p = run(0, 0, 8);
    assertEquals("limit 4: tick 7 still moves", 1, p.actionTimer);
    assertEquals(7, p.moveSpeed);
    assertEquals(5, p.animId);
    p = run(0, 0, 9);
    assertEquals("and tick 8 ends", 0, p.actionTimer);
    assertEquals(95, p.stamina);

    p = run(10, 0, 22);
    assertEquals("fast: wind-up animation 5", 5, p.animId);
    p = run(10, 0, 23);
    assertEquals(4, p.animId);
    assertEquals(4, p.moveSpeed);

    p = run(13, 0, 15);
    assertEquals("state 13, even tick 14", 4, p.moveSpeed);
    assertEquals(5, p.animId);
    assertEquals(99, p.stamina);
    p = run(13, 0, 16);
    assertEquals("odd tick 15", 7, p.moveSpeed);
    assertEquals(4, p.animId);
    assertEquals(99, p.stamina);

    assertEquals("state 14 with weapon 3 ends at tick 6", 0, run(14, 3, 7).actionTimer);
    assertEquals("others at tick 8", 1, run(14, 0, 8).actionTimer);
    assertEquals(0, run(14, 0, 9).actionTimer);
  }

  @Test
  public void requirementLines() throws Exception
  {
    Game game = open(480, false);
    // Set before any key press so that quest 1's description includes this id; the expected text
    // shows its line as bare counts, "4/5", with no item name.
    QuestEntry.quests.get(1).itemIds[1] = 99;
    key(game, 8);
    game.tick();
    assertEquals("kind 2 has none", "Walk the old road to the ruined gate.", QuestEntry.quests.get(0).description);
    key(game, 8);
    key(game, 8);
    assertEquals("The harbour master trusts only proven travellers.\n Requirements:\n The Old Road: 1/1\n Smoke in the Hills: 0/1",
        QuestEntry.quests.get(2).description);
    key(game, 2);
    key(game, 2);
    key(game, 8);
    assertEquals("no name for an unknown item, and selected again it does not stack",
        "The smith needs pelts and ore to mend the watch fires.\n Requirements:\n Wolf pelt: 1/3\n 4/5",
        QuestEntry.quests.get(1).description);
    key(game, 8);
    key(game, 8);
    assertEquals("an item entry", "Gather herbs for the healer.\n Requirements:\n Healing herb: 2/6", QuestEntry.items.get(0).description);
  }

  @Test
  public void tapPicksTheRowPastBothSectionLabels() throws Exception
  {
    Game game = open(480, false);
    QuestListPanel w = game.window;
    // row indexes count the section labels as rows, so index 4 is the Items label and picks no
    // entry.
    tap(game, 100, row(w, 1));
    assertEquals("The Old Road", w.infoText);
    tap(game, 100, row(w, 4));
    assertEquals("the Items label picks nothing", "The Old Road", w.infoText);
    tap(game, 100, row(w, 6));
    assertEquals("Ore cart", w.infoText);
  }
}
