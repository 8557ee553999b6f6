package unnamed;

/**
 * A vertical bar at the right edge of a box, for rows that overflow it: pressing the bar moves
 * its thumb to the pressed point.
 */
public final class ScrollBar
{
  private static final int WIDTH = 6;
  private int content, view, barX, barY, style, position;
  private boolean shown, pressed;

  /**
   * rows of rowHeight in a box of w x h at (x, y); shown false hides the bar.
   */
  public void setup(int rows, int rowHeight, int x, int y, int w, int h, boolean shown, int style)
  {
    content = rows * rowHeight;
    view = h;
    barX = x + w - WIDTH;
    barY = y;
    // Hidden whenever the rows fit the box.
    this.shown = shown && content > view;
    this.style = style;
  }

  public void draw(Graphics g, int x, int y, int w, int h)
  {
    if (shown)
    {
      BaseWindow.drawFrame(g, x + w - WIDTH, y, WIDTH, h, style);
      g.setColor(0xFFFFFF);
      // With content 400, view 200, h 200 and position 100, the thumb is drawn from 50 for 100
      // pixels.
      g.fillRect(x + w - WIDTH + 1, y + position * h / content, WIDTH - 2, h * view / content);
    }
  }

  public void pollTouch()
  {
    // True only on the tick with a press inside the bar.
    pressed = shown && Input.isTouchInside(barX, barY, WIDTH, view);
  }

  public void update()
  {
    if (pressed)
    {
      // Centres the view on the pressed point. With barY 0, view 200, content 400 and touchY 150:
      // 300 - 100 = 200, inside 0..200.
      position = (Input.touchY - barY) * content / view - view / 2;
      position = Math.max(0, Math.min(position, content - view));
    }
  }
}
