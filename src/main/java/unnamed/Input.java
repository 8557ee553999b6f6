package unnamed;

/**
 * The screen, the settings (system properties width, height, compact, plain), the keys and the
 * pointer of one tick, and the dialog that takes the input while it is open.
 */
public final class Input
{
  /**
   * Defaults to 480 x 320.
   */
  public static int screenWidth = Integer.getInteger("width", 480);
  public static int screenHeight = Integer.getInteger("height", 320);
  public static int lineSpacing = 16;
  public static int altLineSpacing = 20;
  /** Touch mode: taller rows, and the info box carries the action button. */
  public static boolean compactMode = Boolean.getBoolean("compact");
  /** Plain frames instead of the tiles. */
  public static boolean plainFrames = Boolean.getBoolean("plain");
  public static int animTick;

  /** Indexed by keypad digit: 2 up, 4 left, 6 right, 8 down, 5 fire; and the two below. */
  public static boolean[] keyPressed = new boolean[11];
  public static final int KEY_QUESTS = 0;
  public static final int KEY_BACK = 10;

  /** A press, for one tick; dragged: the pointer moves while pressed. */
  public static boolean touched, dragged;
  /** Where the pointer is, and where the press began. */
  public static int touchX, touchY, touchStartX, touchStartY;

  /** The open dialog's lines, or null; its button, or null for one that fire closes. */
  static String[] dialog;
  static Button dialogButton;
  private static int dialogY, dialogHeight;

  public static void clearKey(int key)
  {
    keyPressed[key] = false;
  }

  public static boolean wasTapped(int x, int y, int w, int h)
  {
    // Half-open: x 10 with w 5 covers 10..14, excluding the right and bottom edges.
    return touchX >= x && touchX < x + w && touchY >= y && touchY < y + h;
  }

  public static boolean isTouchInside(int x, int y, int w, int h)
  {
    // Unlike wasTapped, this also needs a press in this tick.
    return touched && wasTapped(x, y, w, h);
  }

  /**
   * Undoes the translation and the clip, back to the whole screen.
   */
  public static void resetClip(Graphics g)
  {
    // Translating by the negative totals brings the kept sums back to 0.
    g.translate(-g.translateX, -g.translateY);
    g.setClip(0, 0, screenWidth, screenHeight);
  }

  public static void showQuestDetails(QuestEntry entry)
  {
    // Title and description become separate paragraphs; drawDialog draws the first line bold.
    open(entry.title + "\n" + entry.description, null);
  }

  /**
   * The button, pressed by fire or a tap, does the confirmed action; back closes the dialog.
   */
  public static void showConfirm(String text, Button button)
  {
    open(text, button);
  }

  private static void open(String text, Button button)
  {
    // The dialog is 3/4 of the screen wide with 8 pixels of padding each side; at 480 that is 360
    // - 16 = 344.
    dialog = Font.regular.wrap(text, screenWidth * 3 / 4 - 16);
    dialogButton = button;
    // One spare line of spacing, plus the button and an 8-pixel margin when there is a button. For
    // example, 3 lines and no button give 64.
    dialogHeight = (dialog.length + 1) * lineSpacing + (button == null ? 0 : Button.buttonHeight + 8);
    // Centred vertically; the same height is used by drawDialog.
    dialogY = (screenHeight - dialogHeight) / 2;
    if (button != null)
    {
      // The button is centred horizontally, its bottom 8 pixels above the dialog's bottom.
      button.place(screenWidth / 2, dialogY + dialogHeight - 8 - Button.buttonHeight / 2, null, button.label);
    }
  }

  public static void closeDialog()
  {
    dialog = null;
    dialogButton = null;
  }

  static void pollDialog()
  {
    if (dialogButton == null)
    {
      // A dialog without a button closes on fire, back or any tap.
      if (keyPressed[5] || keyPressed[KEY_BACK] || touched)
      {
        closeDialog();
      }
    }
    else if (keyPressed[KEY_BACK])
    {
      closeDialog();
    }
    else if (keyPressed[5])
    {
      // Fire does not close the dialog here; that is left to the button's action.
      dialogButton.press();
    }
    else
    {
      dialogButton.handleTouch();
    }
  }

  static void drawDialog(Graphics g)
  {
    if (dialog == null)
    {
      return;
    }
    BaseWindow.drawFrame(g, screenWidth / 8, dialogY, screenWidth * 3 / 4, dialogHeight, 1);
    for (int i = 0; i < dialog.length; i++)
    {
      (i == 0 ? Font.bold : Font.regular).drawText(g, dialog[i], screenWidth / 8 + 8, dialogY + 8 + i * lineSpacing, 0, true);
    }
    if (dialogButton != null)
    {
      dialogButton.draw(g, dialogButton.x, dialogButton.y);
    }
  }

  /**
   * Arrows, Enter or space, Escape and Q set the keys; the mouse sets the pointer.
   */
  static void listen(java.awt.Component component)
  {
    component.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(java.awt.event.KeyEvent e)
      {
        switch (e.getKeyCode())
        {
        case java.awt.event.KeyEvent.VK_UP: keyPressed[2] = true; break;
        case java.awt.event.KeyEvent.VK_LEFT: keyPressed[4] = true; break;
        case java.awt.event.KeyEvent.VK_RIGHT: keyPressed[6] = true; break;
        case java.awt.event.KeyEvent.VK_DOWN: keyPressed[8] = true; break;
        case java.awt.event.KeyEvent.VK_ENTER:
        case java.awt.event.KeyEvent.VK_SPACE: keyPressed[5] = true; break;
        case java.awt.event.KeyEvent.VK_ESCAPE: keyPressed[KEY_BACK] = true; break;
        case java.awt.event.KeyEvent.VK_Q: keyPressed[KEY_QUESTS] = true; break;
        }
      }
    });
    java.awt.event.MouseAdapter mouse = new java.awt.event.MouseAdapter()
    {
      public void mousePressed(java.awt.event.MouseEvent e)
      {
        // A press sets both the start point and the current point.
        touchX = touchStartX = e.getX();
        touchY = touchStartY = e.getY();
        touched = true;
      }

      public void mouseDragged(java.awt.event.MouseEvent e)
      {
        touchX = e.getX();
        touchY = e.getY();
        dragged = true;
      }

      public void mouseReleased(java.awt.event.MouseEvent e)
      {
        // Release only ends the drag; touched is cleared by endTick.
        dragged = false;
      }
    };
    component.addMouseListener(mouse);
    component.addMouseMotionListener(mouse);
  }

  /**
   * Whether the tick has input; endTick then clears it, since a press counts for one tick.
   */
  static boolean pending()
  {
    // A drag in progress counts as input on every tick.
    boolean any = touched || dragged;
    for (boolean key : keyPressed)
    {
      any |= key;
    }
    return any;
  }

  static void endTick()
  {
    // dragged is not cleared here; it lasts until the mouse is released.
    java.util.Arrays.fill(keyPressed, false);
    touched = false;
  }
}
