package unnamed;

/** The hint beside a button, shown with the hint setting. */
public final class UiText
{
  /**
   * Not final, so the hint text can be replaced at run time.
   */
  public static String hint = "tap";
}
