/*
 * A box whose width is its text plus 16: place stores the centre and optional hint, draw frames
 * the text at any centre it is given, and handleTouch hit-tests the stored centre, so taps reach
 * only where a button was placed. Pressing passes the id and 0 to the window's handleAction.
 */
package unnamed;

/**
 * A labelled button centred on (x, y). Pressing it hands its id to its window's handleAction.
 */
public final class Button
{
  public static int buttonHeight = 20;

  public int x, y;
  public String label;
  private String hint;
  private final int id;
  private final BaseWindow window;

  public Button(String label, int id, BaseWindow window)
  {
    this.label = label;
    this.id = id;
    this.window = window;
  }

  public void place(int x, int y, String hint, String label)
  {
    this.x = x;
    this.y = y;
    this.hint = hint;
    this.label = label;
  }

  public void press()
  {
    window.handleAction(id, 0);
  }

  private String text()
  {
    return hint == null ? label : label + " (" + hint + ")";
  }

  private int width()
  {
    return Font.regular.measureWidth(text()) + 16;
  }

  public void draw(Graphics g, int x, int y)
  {
    int w = width();
    BaseWindow.drawFrame(g, x - w / 2, y - buttonHeight / 2, w, buttonHeight, 4);
    Font.regular.drawText(g, text(), x, y - 8, 2, true);
  }

  public void handleTouch()
  {
    int w = width();
    if (Input.isTouchInside(x - w / 2, y - buttonHeight / 2, w, buttonHeight))
    {
      // Clearing the press keeps later handlers in this tick from taking the same tap.
      Input.touched = false;
      press();
    }
  }
}
