package unnamed;

/** The scroll of the open window's list. */
public final class Window
{
  public static final Scroll scroll = new Scroll();

  /** A vertical scroll: offset moves toward target, both between min and max. */
  public static final class Scroll
  {
    public int min, max, offset, target;

    public void init(int min, int max, int offset, int target)
    {
      this.min = min;
      this.max = max;
      this.offset = offset;
      this.target = target;
    }

    /** The list scrolls only vertically, so x is not used. */
    public void scrollTo(int x, int y)
    {
      // The target is clamped into min..max; y outside them goes to the nearest end.
      target = Math.max(min, Math.min(y, max));
    }

    /** Moves offset half the way to target, at least one pixel. */
    public void update()
    {
      if (offset != target)
      {
        // From 0 toward 10 the offset goes 5, 7, 8, 9, then 10 by signum, landing exactly with no
        // overshoot.
        int step = (target - offset) / 2;
        offset += step != 0 ? step : Integer.signum(target - offset);
        // Keeps rendering until the offset reaches the target.
        Timer.frameDelay = Math.max(Timer.frameDelay, 1);
      }
    }
  }
}
