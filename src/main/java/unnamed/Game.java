package unnamed;

/**
 * The start and the loop: one tick every 50 ms on the AWT event thread. The quest window opens at
 * start; the game screen, a plain view standing in for the game world, runs the player's actions.
 */
public final class Game
{
  private static Game instance;
  QuestListPanel window = new QuestListPanel();
  boolean windowOpen;
  final Player player = new Player();
  final StateMachine stateMachine = new StateMachine();
  int action;
  final java.awt.image.BufferedImage screen = new java.awt.image.BufferedImage(Input.screenWidth, Input.screenHeight, java.awt.image.BufferedImage.TYPE_INT_RGB);
  private java.awt.Component canvas;

  public static Game getInstance()
  {
    if (instance == null)
    {
      instance = new Game();
      instance.openWindow();
    }
    return instance;
  }

  /**
   * Leaves the window for the game screen.
   */
  public void show()
  {
    windowOpen = false;
  }

  void openWindow()
  {
    window.resetLayout();
    window.resetScroll();
    windowOpen = true;
  }

  void tick()
  {
    Input.animTick++;
    // Read before the handlers, which clear keys they use; otherwise a consumed press would not
    // count and no frame would render.
    boolean input = Input.pending();
    // While a dialog is open it takes all input, and the window and game screen get none.
    if (Input.dialog != null)
    {
      Input.pollDialog();
    }
    else if (windowOpen)
    {
      window.pollInput();
    }
    else
    {
      playScreen();
    }
    if (input || Timer.frameDelay > 0)
    {
      // Each render uses up one pending frame, never going below 0.
      Timer.frameDelay = Math.max(Timer.frameDelay - 1, 0);
      render();
    }
    // Runs last, so a press is seen for exactly one tick.
    Input.endTick();
  }

  /**
   * Up and down choose the action, left and right the weapon, fire starts the action, and the
   * quests key opens the window.
   */
  private void playScreen()
  {
    boolean[] key = Input.keyPressed;
    // The action stays within 0..16. Up (2) adds one, down (8) takes one; three ups give action 3.
    action = Math.max(0, Math.min(16, action + (key[2] ? 1 : 0) - (key[8] ? 1 : 0)));
    // The weapon stays within 0..3. Right adds one, left takes one.
    player.weaponType = Math.max(0, Math.min(3, player.weaponType + (key[6] ? 1 : 0) - (key[4] ? 1 : 0)));
    if (key[5])
    {
      // Fire restarts the chosen action with fresh timers.
      stateMachine.setState(action);
      player.stateTimer = 0;
      player.actionTimer = 1;
    }
    if (player.actionTimer > 0)
    {
      stateMachine.advance(player);
      // Keeps rendering while an action runs.
      Timer.frameDelay = Math.max(Timer.frameDelay, 1);
    }
    if (key[Input.KEY_QUESTS])
    {
      openWindow();
    }
  }

  private void render()
  {
    Graphics g = new Graphics(screen.createGraphics());
    g.setColor(window.colors[0]);
    g.fillRect(0, 0, Input.screenWidth, Input.screenHeight);
    if (windowOpen)
    {
      window.paint(g);
      // Cleared after the window paints, so the dialog draws untranslated over the whole screen.
      Input.resetClip(g);
    }
    else
    {
      String[] lines = { "Action " + action + "   Weapon " + player.weaponType,
          "stateTimer " + player.stateTimer + "   animId " + player.animId,
          "moveSpeed " + player.moveSpeed + "   stamina " + player.stamina,
          "", "Up/Down: action   Left/Right: weapon", "Enter: start   Q: quests" };
      for (int i = 0; i < lines.length; i++)
      {
        Font.regular.drawText(g, lines[i], 20, 20 + i * Input.altLineSpacing, 0, false);
      }
    }
    Input.drawDialog(g);
    // A new Graphics is made each render and disposed here.
    g.awt.dispose();
    if (canvas != null)
    {
      canvas.repaint();
    }
  }

  /**
   * Settings are system properties; the argument names a quest data file, else the one that
   * ships is read.
   */
  public static void main(String[] args) throws java.io.IOException
  {
    // Data is loaded before the event thread starts, so the first window sees it.
    try (java.io.BufferedReader in = args.length > 0 ? java.nio.file.Files.newBufferedReader(java.nio.file.Path.of(args[0]))
        : new java.io.BufferedReader(new java.io.InputStreamReader(Game.class.getResourceAsStream("/quests.txt"), "UTF-8")))
    {
      QuestEntry.load(in);
    }
    java.awt.EventQueue.invokeLater(() ->
    {
      Game game = getInstance();
      java.awt.Canvas canvas = new java.awt.Canvas()
      {
        public void paint(java.awt.Graphics g)
        {
          g.drawImage(game.screen, 0, 0, null);
        }

        public void update(java.awt.Graphics g)
        {
          // Skips the default clear before paint, so the buffer is drawn without a blank flash.
          paint(g);
        }
      };
      canvas.setPreferredSize(new java.awt.Dimension(Input.screenWidth, Input.screenHeight));
      Input.listen(canvas);
      java.awt.Frame frame = new java.awt.Frame("Program");
      frame.add(canvas);
      frame.pack();
      frame.setResizable(false);
      frame.addWindowListener(new java.awt.event.WindowAdapter()
      {
        public void windowClosing(java.awt.event.WindowEvent e)
        {
          System.exit(0);
        }
      });
      frame.setVisible(true);
      canvas.requestFocus();
      // Set before the first render, so that render reaches the canvas.
      game.canvas = canvas;
      game.render();
      // A Swing Timer fires on the event thread, so ticks never overlap the key and mouse
      // listeners.
      new javax.swing.Timer(50, e -> game.tick()).start();
    });
  }
}
