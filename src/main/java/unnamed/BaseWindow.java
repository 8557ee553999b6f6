package unnamed;

/**
 * A window with a list (contentX, contentY, panelWidth, panelHeight) and, where the screen is wide
 * enough, an info box beside it (boxX, boxY, boxWidth, barHeight). uiMode 0: the list has no focus;
 * 1: it has.
 */
public class BaseWindow
{
  public static int lineHeight = 32;
  public static int gap = 4;
  /** Placeholder art: plain blocks; the panel draws 2, 8 and 9 light, 10 and 11 dark. */
  public static java.awt.Image[] tileSheet = new java.awt.Image[12];
  private static final int LIST_WIDTH = 200;
  private static final int INFO_MIN_WIDTH = 150;

  static
  {
    for (int i = 0; i < tileSheet.length; i++)
    {
      // Indexes 0 to 9 get the light blue and 10 and 11 the dark one.
      tileSheet[i] = Draw.block(32, 32, i < 10 ? 0x5070B0 : 0x304070);
    }
  }

  public int panelKind;
  public String caption;
  public int baseX, contentX, contentY, panelWidth, panelHeight;
  public int boxX, boxY, boxWidth, barHeight, areaHeight;
  public boolean showHint = Boolean.getBoolean("hint");
  public int uiMode;
  public Button defaultButton, activeButton, focusedWidget;
  public String infoText;
  public String[] infoLines, infoValues;
  public Object infoPanel;
  public TextArea infoArea;
  public int infoStyle;
  public int[] infoFonts, infoValueFonts;
  /** Background, frame, text and highlight. */
  public int[] colors = { 0x101828, 0x304070, 0xFFFFFF, 0x806020 };

  protected BaseWindow()
  {
    baseX = gap;
    // The list starts right of a lineHeight-wide column and three gaps. With the defaults this is
    // 4 + 32 + 12 = 48.
    contentX = baseX + lineHeight + gap * 3;
    // At the default height of 320, this is 320 / 5 + 32 = 96.
    contentY = Input.screenHeight / 5 + lineHeight;
    // At 480 x 320 the list is 320 - 96 - 8 = 216 high and, before the check below, 480 - 48 - 4 =
    // 428 wide.
    panelHeight = Input.screenHeight - contentY - gap * 2;
    panelWidth = Input.screenWidth - contentX - gap;
    // The info box needs 200 + 8 + 150 = 358 pixels. 428 passes, giving boxX 256 and boxWidth 220.
    // At a width of 320 the list gets 268, so boxWidth, boxX and barHeight stay 0.
    if (panelWidth >= LIST_WIDTH + gap * 2 + INFO_MIN_WIDTH)
    {
      panelWidth = LIST_WIDTH;
      boxX = contentX + panelWidth + gap * 2;
      boxY = contentY;
      boxWidth = Input.screenWidth - boxX - gap;
      barHeight = panelHeight;
      // Leaves one button's height at the bottom of the box.
      areaHeight = barHeight - Button.buttonHeight;
    }
  }

  public void resetLayout()
  {
    activeButton = null;
    focusedWidget = null;
  }

  public void resetScroll()
  {
    Window.scroll.init(0, Window.scroll.max, 0, 0);
  }

  /**
   * Every action redraws the window, also one that no input started.
   */
  public void handleAction(int id, int i)
  {
    // Keeps at least one frame to redraw, so the tick renders even when it had no input.
    Timer.frameDelay = Math.max(Timer.frameDelay, 1);
  }

  public void pollInput()
  {
    handleKeys();
    handleMouse();
  }

  /**
   * Runs before handleMouse, so that a tap which gives the list focus also picks its row there.
   */
  public void handleKeys()
  {
    if (Input.keyPressed[Input.KEY_BACK])
    {
      // Cleared so that nothing later in this tick acts on the same press.
      Input.clearKey(Input.KEY_BACK);
      if (defaultButton != null)
      {
        defaultButton.press();
      }
    }
    else if (uiMode == 0)
    {
      // Down, fire or a tap on the list gives the list focus. The keys are cleared so they do not
      // also move or press. The tap is kept so that handleMouse picks the row.
      if (Input.keyPressed[8] || Input.keyPressed[5] || Input.isTouchInside(contentX, contentY, panelWidth, panelHeight))
      {
        uiMode = 1;
        Input.clearKey(8);
        Input.clearKey(5);
      }
    }
    else if (Input.keyPressed[5])
    {
      Input.clearKey(5);
      // The focused widget takes the press before the active button.
      Button button = focusedWidget != null ? focusedWidget : activeButton;
      if (button != null)
      {
        button.press();
      }
    }
  }

  /**
   * The window's own taps are those of its subclass.
   */
  public void handleMouse()
  {
  }

  /**
   * A plain frame, the stand-in for the tiled one: an outline in the frame colour around a fill
   * that the style picks.
   */
  public static void drawFrame(Graphics g, int x, int y, int w, int h, int style)
  {
    g.setColor(0x8090B0);
    g.fillRect(x, y, w, h);
    // Style 0 fills with 0x182038. Each step adds 0x081018, so style 4 gives 0x386098.
    g.setColor(0x182038 + style * 0x081018);
    g.fillRect(x + 1, y + 1, w - 2, h - 2);
  }

  /**
   * A frame lineHeight high and w wide, centred on centreX, around text whose top is y.
   */
  public void drawTitleBox(Graphics g, int centreX, int y, int w, String text, int style)
  {
    // With lineHeight 32, the frame starts 11 pixels above the top of the text.
    drawFrame(g, centreX - w / 2, y + 5 - lineHeight / 2, w, lineHeight, style);
    Font.bold.drawText(g, text, centreX, y, 2, true);
  }

  public Font fontFor(int style)
  {
    // Only style 1 is bold; every other style is regular.
    return style == 1 ? Font.bold : Font.regular;
  }
}
