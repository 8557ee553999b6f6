package unnamed;

/** A text box of w x h at (x, y), scrolled to (scrollX, scrollY), with scrollHeight more below. */
public final class TextArea
{
  /**
   * All fields are final, so a change of position or scroll needs a new TextArea.
   */
  public final int x, y, width, height, scrollX, scrollY, scrollHeight;

  public TextArea(int x, int y, int w, int h, int scrollX, int scrollY, int scrollHeight)
  {
    this.x = x;
    this.y = y;
    width = w;
    height = h;
    this.scrollX = scrollX;
    this.scrollY = scrollY;
    this.scrollHeight = scrollHeight;
  }
}
