package unnamed;

/** Frames still to redraw; the game loop counts it down. */
public final class Timer
{
  /**
   * Code raises it with max to at least 1; rendering never drops it below 0.
   */
  public static int frameDelay;
}
