package unnamed;

/** What a control did with the tick's touch. */
public final class Touch
{
  public boolean pressed;
}
