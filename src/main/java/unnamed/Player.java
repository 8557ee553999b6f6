package unnamed;

/** The player's action state, which StateMachine advances each tick. */
public final class Player
{
  public int stateTimer, animId, moveSpeed, actionTimer, comboCount, weaponType;
  public int stamina = 100;

  public void consume(int n)
  {
    // Stamina never goes below 0.
    stamina = Math.max(0, stamina - n);
  }
}
