package unnamed;

/**
 * The two text styles of the windows, white with an optional black shadow.
 */
public final class Font
{
  public static final Font regular = new Font(java.awt.Font.PLAIN);
  public static final Font bold = new Font(java.awt.Font.BOLD);

  private final java.awt.Font font;
  private final java.awt.FontMetrics metrics;

  private Font(int style)
  {
    font = new java.awt.Font(java.awt.Font.SANS_SERIF, style, 12);
    // Metrics come from a scratch 1 x 1 image, so text can be measured before anything is drawn.
    metrics = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB)
        .createGraphics().getFontMetrics(font);
  }

  /**
   * y is the top of the text. Anchor 0 puts x at its left end, 2 at its centre.
   */
  public void drawText(Graphics g, String text, int x, int y, int anchor, boolean shadow)
  {
    if (anchor == 2)
    {
      x -= measureWidth(text) / 2;
    }
    // drawString places the baseline, so the ascent is added to make y the top.
    y += metrics.getAscent();
    g.awt.setFont(font);
    if (shadow)
    {
      g.setColor(0x000000);
      // The shadow goes one pixel down and right first, so the white text lies over it.
      g.awt.drawString(text, x + 1, y + 1);
    }
    g.setColor(0xFFFFFF);
    g.awt.drawString(text, x, y);
  }

  /**
   * Breaks at each "\n" and between words, so that no line is wider than width unless one word
   * is.
   */
  public String[] wrap(String text, int width)
  {
    java.util.ArrayList<String> lines = new java.util.ArrayList<String>();
    // A paragraph of "" still adds one empty line, so "" yields one empty line.
    for (String paragraph : text.split("\n"))
    {
      String line = "";
      for (String word : paragraph.split(" "))
      {
        String longer = line.isEmpty() ? word : line + " " + word;
        // A line only breaks when it already holds a word, so a word wider than width stands
        // alone.
        if (!line.isEmpty() && measureWidth(longer) > width)
        {
          lines.add(line);
          // The word that did not fit starts the next line.
          longer = word;
        }
        line = longer;
      }
      lines.add(line);
    }
    return lines.toArray(new String[0]);
  }

  public int measureWidth(String text)
  {
    return metrics.stringWidth(text);
  }
}
