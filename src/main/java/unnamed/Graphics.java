package unnamed;

/**
 * The drawing calls of the windows, over a java.awt.Graphics. It keeps the translation so that
 * Input.resetClip can undo it.
 */
public final class Graphics
{
  final java.awt.Graphics awt;
  int translateX, translateY;

  Graphics(java.awt.Graphics awt)
  {
    this.awt = awt;
  }

  /**
   * Draws the w x h region at (sx, sy) of img at (dx, dy). Transform 2 mirrors it left to right;
   * the others draw it as it is. Anchor 0, top left, is the only one in use.
   */
  public void drawRegion(java.awt.Image img, int sx, int sy, int w, int h, int transform, int dx, int dy, int anchor)
  {
    boolean mirror = transform == 2;
    // Swapping the source x ends makes drawImage flip the region left to right.
    awt.drawImage(img, dx, dy, dx + w, dy + h, mirror ? sx + w : sx, sy, mirror ? sx : sx + w, sy + h, null);
  }

  public void drawImage(java.awt.Image img, int x, int y, int anchor)
  {
    // The anchor is ignored; x and y are always the top left.
    awt.drawImage(img, x, y, null);
  }

  /**
   * Replaces the clip rather than narrowing it.
   */
  public void setClip(int x, int y, int w, int h)
  {
    awt.setClip(x, y, w, h);
  }

  public void translate(int x, int y)
  {
    awt.translate(x, y);
    // The running sums let resetClip undo every translation at once.
    translateX += x;
    translateY += y;
  }

  public void setColor(int rgb)
  {
    awt.setColor(new java.awt.Color(rgb));
  }

  public void fillRect(int x, int y, int w, int h)
  {
    awt.fillRect(x, y, w, h);
  }
}
