package unnamed;

/** The cursor, section labels and list index rules. */
public final class Draw
{
  /** Placeholder art: a plain block. */
  public static java.awt.Image cursorImage = block(16, 16, 0xE0C040);

  static java.awt.image.BufferedImage block(int w, int h, int rgb)
  {
    // TYPE_INT_RGB has no alpha, so the block is opaque.
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g = image.getGraphics();
    g.setColor(new java.awt.Color(rgb));
    g.fillRect(0, 0, w, h);
    g.dispose();
    return image;
  }

  public static void drawLabel(Graphics g, String text, int x, int y, int anchor)
  {
    Font.regular.drawText(g, text, x, y, anchor, false);
    g.setColor(0x8090B0);
    // A one-pixel underline 15 below the text top, as wide as the text.
    g.fillRect(x, y + 15, Font.regular.measureWidth(text), 1);
  }

  /**
   * Keeps index within 0..count. Past either end it wraps to the other with wrap, else it stops.
   */
  public static int clampIndex(int index, int count, boolean wrap)
  {
    // count itself is a valid index. With count 5 and wrap, -1 gives 5 and 6 gives 0; without wrap
    // they give 0 and 5.
    if (index < 0)
    {
      return wrap ? count : 0;
    }
    if (index > count)
    {
      return wrap ? 0 : count;
    }
    return index;
  }
}
