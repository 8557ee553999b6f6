/*
 * Shows a scrolling two-tab list of quest entries with an info box for the selected one. One tab
 * lists QuestEntry.quests then QuestEntry.items under section labels; the other lists
 * QuestEntry.active, with the selected entry's detail lines expanded beneath it. Keys and touches
 * move selectedIndex. updateLayout recomputes entryCount and the scroll range, and
 * refreshSelection rebuilds the info box through findSelectedEntry. paint and handleMouse share
 * the tab geometry, rowHeight and the submit-row position, and an index equal to entryCount means
 * the submit row below the list.
 */
package unnamed;

public final class QuestListPanel extends BaseWindow
{
  /**
   * Drawn beside the info box in paint; pollInput feeds it touches and updates it.
   */
  private ScrollBar scrollBar = new ScrollBar();
  /**
   * selectedIndex counts rows across quests then items in TAB_ALL, or across active entries in
   * TAB_ACTIVE. entryCount is the length of that sequence, and scrollRange is how far the list may
   * scroll; updateLayout sets both.
   */
  private int selectedIndex, entryCount, scrollRange;
  /**
   * Points at the most recently constructed panel.
   */
  static QuestListPanel instance;
  /**
   * Written to Timer.frameDelay whenever the layout, highlight or info box changes.
   */
  private static final int REDRAW_FRAMES = 10;
  /**
   * viewMode also indexes Strings.tabIcons in paint, so the two tab ids must stay 0 and 1.
   */
  private static final int TAB_ALL = 0;
  private static final int TAB_ACTIVE = 1;
  /**
   * tabsX is the offset of the two tab columns, and columnWidth, set by updateLayout, is the width
   * of each. activeTabX is written by paint, and rowHeight is the height of one list row.
   */
  private int tabsX, columnWidth, activeTabX, rowHeight;
  private int viewMode = TAB_ALL;
  /**
   * The ids passed here (0, 1, -1 and 2) are the cases handleAction switches on.
   */
  private Button tabAllButton, tabActiveButton;
  private Button backButton, actionButton;
  /**
   * Top-left of the submit row in unscrolled content coordinates. paint writes it and handleMouse
   * hit-tests against it, so before the first paint it is 0,0.
   */
  private int buttonX,buttonY;
  
  /**
   * Indexed by the itemIds of kind 0 entries to name their requirement lines. In the quests branch
   * a null array leaves the names empty.
   */
  public static String[] questNames = null;
  /**
   * Buttons drawn and touched inside the info box. refreshSelection refills it and adds
   * actionButton only in compact mode.
   */
  private CommandList commandList = new CommandList("TabQuest vecListCmd");
  /**
   * Entry currently shown in the info box; actions 2 and 3 act on it.
   */
  private QuestEntry selectedEntry;
  /**
   * dragging turns on at the first drag event. dragStartScroll keeps the offset from that moment,
   * so later events scroll relative to where the drag began.
   */
  private boolean dragging = false;
  private int dragStartScroll = 0;
  
  public QuestListPanel()
  {
	super();
    panelKind = 4;
    instance = this;
    caption = "";
    // Compact mode uses the alternate spacing for list rows. The info box still steps by
    // Input.lineSpacing.
    rowHeight = Input.lineSpacing;
    if (Input.compactMode)
    {
    	rowHeight = Input.altLineSpacing;
    }
    
	// Origin of the list area. paint and handleMouse rebuild the same baseX + lineHeight + 3 * gap
	// origin for the tabs, adding tabsX.
	contentX = baseX+lineHeight+ gap * 3;
	contentY = Input.screenHeight / 5 + lineHeight;
	
    tabAllButton = new Button(Strings.labelAll,0,this);
    tabActiveButton = new Button(Strings.labelActive,1,this);
    backButton = new Button(Strings.labelBack,-1,this);
    actionButton = new Button(Strings.labelAction,2,this);
	
	// Runs before the placement below reads boxX, boxY, boxWidth and barHeight.
	resetLayout();
    
    int y = boxY+barHeight;
    int x = boxX;
    
	// The action button is centred on the box width and sits 15 above the bar's bottom edge. With
	// showHint it moves to 10 above and gets UiText.hint.
	actionButton.place(x+boxWidth/2, y-15, null, actionButton.label);
   
	if (showHint)
	{
	    actionButton.place(actionButton.x, y-10, UiText.hint, actionButton.label);
	}
    
    if (Input.compactMode)
    {
    	backButton.label = Strings.labelBackShort;
    }
  }
  
  /**
   * updateLayout runs first because it sets columnWidth, which tabsX needs. tabsX centres the two
   * tab columns: panelWidth 200 and columnWidth 48 give (200 - 96) / 2 = 52.
   */
  public final void resetLayout()
  {
	  updateLayout(true);
	  tabsX = (panelWidth-(columnWidth<<1))/2;
	  
	  if (!Input.compactMode)
	  {
		  // In compact mode defaultButton is left as it was.
		  defaultButton = backButton;
	  }
	  
	  //Info
	  infoText = null;
	  // Together with infoText just above, these clear the info box so paint and handleMouse skip
	  // it until refreshSelection finds an entry.
	  infoLines = null;
	  infoPanel = null;
	  selectedEntry = null;
	  infoArea = null;
	  
	  super.resetLayout();
  
  }
  
  public final void resetScroll()
  {
	// uiMode 0 turns off list navigation: handleKeys ignores keys, paint draws no cursor or info
	// box, and the active tab label uses the regular font.
	uiMode = 0;
	selectedIndex = 0;
	super.resetScroll();    
  }
  
  /**
   * id -1 resets, 0 shows the game, 1 opens details for the rebuilt entry, and 2 asks for
   * confirmation with a new button carrying id 3. id 3 sends the command. Every id reaches
   * super.handleAction, except 2 and 3 when nothing is selected, which return early.
   */
  public final void handleAction(int id, int i)
  {
	switch (id)
	{
	case -1:
		resetScroll();
		break;
	case 0:
		Game.getInstance().show();
		break;
	case 1:
		QuestEntry entry;
		if ((entry = findSelectedEntry()) != null)
		{
			Input.showQuestDetails(entry);
		}
		break;
	case 2:
		if (selectedEntry == null)
		{
			return;
		}
		
		Input.showConfirm(Strings.labelConfirmPrefix + selectedEntry.title, new Button(Strings.labelAction,3,this));
		
		break;
	case 3:
		if (selectedEntry == null)
		{
			return;
		}
		// The second byte is 0 for a finished entry and 1 otherwise; the last byte is always 2.
		Network.getInstance().sendQuestCommand((short)selectedEntry.questId, 
			  (byte)(selectedEntry.finished ? 0 : 1), (byte)2);
		 // Restarts the scroll after sending, then closes the confirm dialog.
		 updateLayout(true);
		 Input.closeDialog();
		break;
	}
	
	super.handleAction(id, i);
  }
  
  /**
   * In TAB_ALL selectedIndex indexes quests followed by items. Index size + k maps to items[k]. In
   * TAB_ACTIVE it indexes the active list alone. Outside these the result is null.
   */
  private QuestEntry findSelectedEntry()
  {
	  QuestEntry entry = null;
		java.util.ArrayList<QuestEntry> list = (viewMode == TAB_ACTIVE) ? QuestEntry.active : QuestEntry.quests;
		int size = list.size();
		
		if (selectedIndex >= 0 && selectedIndex < size  + ((viewMode == TAB_ACTIVE) ? 0 : QuestEntry.items.size()))
		{
			//Item
			if (selectedIndex < size)
			{
				entry = list.get(selectedIndex);

				// The description is rebuilt from baseDescription on every call, so selecting the
				// same entry again does not append the requirement lines twice.
				entry.description = entry.baseDescription;
				
				// Kinds 0 and 1 list requirements. Kind 1 takes names from ItemDb, and kind 0
				// looks up questNames by the same id.
				if (entry.kind == 0 || entry.kind == 1)
				{
					//Populate counts and item names
					entry.description += "\n " + Strings.labelRequirements;

					for (int i = 0; i < entry.itemIds.length; i++)
					{
						String name = "";
										
						if (entry.kind == 1)
						{
							Item item;
							if ((item = ItemDb.find(entry.itemIds[i])) != null)
							{
								name = item.name;
							}
						}
						else
						{
							if (questNames != null)
							{
								name = questNames[entry.itemIds[i]];
							}
						}
						
						// Name "Herb" with 2 of 5 appends "\n Herb: 2/5". An empty name drops the
						// colon and gives "\n 2/5".
						entry.description += "\n "+name+(name.equals("") ? "" : ": ")+entry.haveCounts[i] + "/" + entry.needCounts[i];
					}
				}
			}
			else
			{
				// Items follow the quests in the index. With 3 quests, index 4 maps to items[1].
				entry = QuestEntry.items.get(selectedIndex-size);

				entry.description = entry.baseDescription;
				
				if (entry.kind == 0 || entry.kind == 1)
				{
					//Populate counts and item names
					entry.description += "\n " + Strings.labelRequirements;

					for (int i = 0; i < entry.itemIds.length; i++)
					{
						String name = null;
																
						if (entry.kind == 1)
						{
							name = "";
							Item item;
							if ((item = ItemDb.find(entry.itemIds[i])) != null)
							{
								name = item.name;
							}
						}
						else
						{
							name = questNames[entry.itemIds[i]];
						}
						
						entry.description += "\n "+name+(name.equals("") ? "" : ": ")+entry.haveCounts[i] + "/" + entry.needCounts[i];
					}
				}
			}
		}
		
		return entry;
  }
  
  private void refreshSelection()
  {
	// With no info box width, the previous selection and info text are left untouched.
	if (boxWidth == 0)
	{
		return;
	}
	commandList.clear();
	
	selectedEntry = findSelectedEntry();

	if (selectedEntry != null)
	{
		infoText = selectedEntry.title;
		infoLines = Font.regular.wrap(selectedEntry.description, boxWidth-8);
		
		// Scroll height beyond the visible area, clamped at 0. Ten wrapped lines, lineSpacing
		// 12, areaHeight 100 and buttonHeight 20 give 120 - (100 - 40) = 60.
		int height = infoLines.length*Input.lineSpacing-(areaHeight-(Button.buttonHeight<<1));
		height = (height < 0) ? 0 : height;
		
		// The extra height computed above becomes the scroll limit of the info text area.
		infoArea = new TextArea(boxX, boxY, boxWidth, areaHeight, 0, 0,height);
		
		if (Input.compactMode)
		{
			commandList.add(actionButton);
		}
		
		// Only infoText, infoLines and infoArea describe a selection; infoPanel is always cleared.
		infoPanel = null;
	}
	else
	{
		infoText = null;
		infoLines = null;
		infoPanel = null;
		selectedEntry = null;
	}
  }
  
  public final void paint(Graphics g)
  {
	// Same tab origin as handleMouse uses for hit-testing, so the two must change together.
	int x = baseX+lineHeight+ gap * 3 + tabsX;
	int y = Input.screenHeight / 5 + gap;
    // The inactive tab is painted first at its own column. x is then left at the active column,
    // where drawActiveTab marks it.
    if (viewMode == TAB_ALL)
    {
    	drawInactiveTab(g, x+columnWidth, y-1, columnWidth);
    	
    	Font.regular.drawText(g, Strings.tabIcons[1] , x+columnWidth+columnWidth/2, y+lineHeight/2 - 7, 2, false);
    }
    else
    {
    	drawInactiveTab(g, x, y-1, columnWidth);
    	
        Font.regular.drawText(g, Strings.tabIcons[0] , x+columnWidth/2, y+lineHeight/2 - 7, 2, false);
        x = x+columnWidth;
    }
    
    activeTabX = x;
    
    drawActiveTab(g, activeTabX, y-1, columnWidth);
    
    // The active tab label is bold in list mode and regular when uiMode is 0.
    Font tabFont = Font.bold;
    
    if (uiMode == 0)
    {
    	tabFont = Font.regular;
    }
    
	tabFont.drawText(g, Strings.tabIcons[viewMode],
	activeTabX+columnWidth/2, y+lineHeight/2 - 7, 2, false);
    
    // Rows are drawn in content coordinates and shifted up by the scroll offset, clipped to the
    // list area.
    g.setClip(contentX, contentY, panelWidth, panelHeight);
    g.translate(0,-Window.scroll.offset);
    
    int y2 = contentY+4;
    int x2 = contentX+4;
    
    int i = 0;
    
    // An empty list still takes one row for its message, so the submit row stays below it.
    if (entryCount == 0)
    {
    	Font.regular.drawText(g, Strings.labelEmpty, x2+panelWidth/2 - 4, y2+gap,2,false);
    	y2 += rowHeight;
    }
    else
    {
	    if (viewMode == TAB_ACTIVE)
	    {
	    	//active
	        for (int k = 0; k < QuestEntry.active.size(); k++)
	        {
	        	// The cursor sits left of the selected row and jitters 0 to 2 pixels with
	        	// animTick.
	        	if (uiMode == 1 && selectedIndex == k)
	        	{
	        		g.drawRegion(Draw.cursorImage, 0, 0, 12, 16, 4,x2 - (Input.animTick%3), y2, 0);
	        	}
	        	
	        	QuestEntry entry = QuestEntry.active.get(k);
	        	
	        	Font.bold.drawText(g, entry.title, x2+18, y2, 0, true);
	        	
                // The selected active entry expands its detail lines, each one lineSpacing tall,
                // and pushes later rows down. handleKeys and handleMouse offset by the same
                // detailLines length.
                if (uiMode == 1 && selectedIndex == k)
                {
                  int a = 0;
                  while (a < entry.detailLines.length)
                  {
                    y2 += Input.lineSpacing;
                    Font.regular.drawText(g, entry.detailLines[a], x2+25, y2, 0, true);
                    ++a;
                  }
                }
	        	y2 += rowHeight;
	            i++;
	        }
	    }
	    else
	    {
	    	// A section label takes a row only when its section is non-empty, matching the +1
	    	// terms in updateLayout and the label removal in handleMouse.
	    	if (QuestEntry.quests.size() > 0)
	    	{
	            Draw.drawLabel(g, Strings.labelQuests, x2, y2, 0);
	        	y2 += rowHeight;
	    	}
	    	
	    	for (int k = 0; k < QuestEntry.quests.size(); k++)
        	{
	        	// i runs across both sections, so the first item's index is quests.size(), as in
	        	// findSelectedEntry.
	        	if (uiMode == 1 && selectedIndex == i)
	        	{
	        		g.drawRegion(Draw.cursorImage, 0, 0, 12, 16, 4,x2 - (Input.animTick%3), y2, 0);
	        	}
	        	
	        	QuestEntry entry = QuestEntry.quests.get(k);
	        	
	        	Font.bold.drawText(g, entry.title, x2+18, y2, 0, false);
	        	
	        	y2 += rowHeight;
	            i++;
        	}
	    	if (QuestEntry.items.size() > 0)
	    	{
	            Draw.drawLabel(g, Strings.labelItems, x2, y2, 0);
	        	y2 += rowHeight;
	    	}
	    	for (int k = 0; k < QuestEntry.items.size(); k++)
        	{
	        	QuestEntry entry = QuestEntry.items.get(k);
	        	if (uiMode == 1 && selectedIndex == i)
	        	{
	        		g.drawRegion(Draw.cursorImage, 0, 0, 12, 16, 4,x2 - (Input.animTick%3), y2, 0);
	        	}

	        	Font.bold.drawText(g, entry.title, x2+18, y2, 0, false);
	        	y2 += rowHeight;
	            i++;
        	}
	    }
    }
    
    // Half a row of space above the submit row.
    y2 = y2+rowHeight / 2;
    
    // After the loops i equals entryCount, so the submit row is highlighted when selectedIndex
    // equals entryCount.
    if (uiMode == 1 && selectedIndex == i)
    {
      g.setColor(colors[3]);
      g.fillRect(contentX+panelWidth/2-49, y2-1, 98, 18);
    }
    
    // Centred row 96 wide, drawn as four 24-pixel tiles or one frame; handleMouse tests the same
    // 96-pixel width.
    buttonX = (contentX+panelWidth/2 - 48);
    buttonY = y2;
    
    //Button
	if (!Input.plainFrames)
	{
	    for (i = 0; i < 4; i++)
	    {
	      g.drawRegion(tileSheet[8], 
	    		  0, 0, 24, 16, 0, buttonX+i * 24, buttonY, 0);
	    }
	}
	else
	{
		drawFrame(g, buttonX, buttonY, 96, 16, 4);
	}
    
	
    Font.regular.drawText(g, Strings.labelSubmit ,contentX+panelWidth/2, y2+2, 2, false);
    
    // The info box is painted only in list mode with a non-zero box width and a selected entry.
    if (boxWidth > 0  && uiMode == 1)
    {
    	if (infoText != null)
    	{
    		Timer.frameDelay = REDRAW_FRAMES;
    		
    		Input.resetClip(g);
    		
    		int boxLeft = boxX;
    		int boxTop = boxY;
    		
    		drawTitleBox(g, boxLeft+boxWidth/2, boxTop+lineHeight/2 - 5, boxWidth, infoText, infoStyle);
    		g.setClip(boxLeft+1, boxTop+1, boxWidth-2, barHeight-2);

			// Drops the text start below the title. lineHeight 24 and lineSpacing 12 give 24 - 12
			// + 3 = 15.
			boxTop = boxTop + (lineHeight-Input.lineSpacing+Input.lineSpacing/4);
    		
    		Input.resetClip(g);
    		
    		scrollBar.setup(infoLines.length+2, Input.lineSpacing+2, boxLeft, boxTop + (lineHeight + 2 - (Input.lineSpacing<<1)), boxWidth, areaHeight+Input.lineSpacing, true, 1);
            scrollBar.draw(g, boxLeft, boxTop + (lineHeight + 2 - Input.lineSpacing),boxWidth,areaHeight-lineHeight-2-Button.buttonHeight/2);
            
    		// draw description content
    		if (infoLines != null)
    		{
    			// Null lines are skipped. Each line can have its own font from infoFonts, and
    			// infoValues are drawn 5 pixels after the line's measured width.
    			for (int j = 0; j < infoLines.length; j++)
    			{
    				if (infoLines[j] == null)
    				{
    					continue;
    				}
    				
    				Font font = null;
    				
    				if (infoFonts != null)
    				{
    					font = fontFor(infoFonts[j]);
    				}
    				else
    				{
    					font = Font.regular;
    				}
    	    		font.drawText(g, infoLines[j], boxLeft + 4,boxTop+2+(j+1) * Input.lineSpacing, 0, true);
    	    		
    	    		if (infoValues != null)
    	    		{
    	    			int labelWidth = font.measureWidth(infoLines[j])+5;
    	    			
    	    			font = fontFor(infoValueFonts[j]);
    	    			
    	    			font.drawText(g, infoValues[j], boxLeft + labelWidth + 4, boxTop+2+(j+1) * Input.lineSpacing, 0, true);
    	    		}
    			}
    		}
    		
    		Input.resetClip(g);

    		if (commandList != null)
    		{
    			Button button;
    			for (int k = 0; k < commandList.size(); k++)
    			{
    				button = commandList.get(k);
    				button.draw(g, button.x, button.y);
    			}
    		}
    	}
    }
  }
  
  private static void drawActiveTab(Graphics g, int x, int y, int w)
  {
	if (!Input.plainFrames)
	{
	    // Draws w / 32 + 1 pieces: tileSheet[9] at the left, tileSheet[2] at 32-pixel steps, and
	    // tileSheet[9] with transform 2 right-aligned at x + w - 32. With w 96 the middle pieces
	    // are at x + 32 and x + 64, and the end piece also starts at x + 64.
	    for (int i = 0; i <= w / 32; i++)
	    {
	      if (i == 0)
	      {
	        g.drawImage(tileSheet[9], x, y, 0);
	      }
	      else if (i == w / 32)
	      {
	        g.drawRegion(tileSheet[9], 0, 0, 32, 32, 2, x + w - 32, y, 0);
	      }
	      else
	      {
	        g.drawImage(tileSheet[2], x + (i << 5), y, 0);
	      }
	    }
	}
	else
	{
		drawFrame(g, x, y, w, 32, 2);
	}
  }
  
  private static void drawInactiveTab(Graphics g, int x, int y, int w)
  {
	// The inactive tab uses the same piece layout as drawActiveTab, but with tileSheet[11] and
	// [10] cut to lineHeight - gap + 1 pixels high.
	if (Input.plainFrames)
	{
		drawFrame(g, x, y, w, lineHeight - gap + 1, 3);
		
		return;
	}
	  
    for (int i = 0; i <= w / 32; i++)
    {
      if (i == 0)
      {
        g.drawRegion(tileSheet[11], 0, 0, 
        	32, lineHeight - gap + 1, 0, x, y, 0);
      }
      else if (i == w / 32)
      {
        g.drawRegion(tileSheet[11], 0, 0, 
        	32, lineHeight - gap + 1, 2, x + w - 32, y, 0);
      }
      else
      {
        g.drawRegion(tileSheet[10], 0, 0, 
        	32, lineHeight - gap + 1, 0, x + (i << 5), y, 0);
      }
    }
  }
  
  public final void pollInput()
  {
	// The info-box scroll bar is updated before the list scroll and before the base class polls
	// its input.
	scrollBar.pollTouch();
	
	scrollBar.update();
    
    Window.scroll.update();
    
    super.pollInput();
  }
  
  public final void handleKeys()
  {
	int previousIndex = 0;
	
	// Keys 2 and 8 step the index. Key 4 leaves list mode from TAB_ALL and otherwise switches to
	// TAB_ALL. Key 6 toggles the tab. Each handled key is cleared so it acts once.
	if (uiMode == 1)
	{
		previousIndex = selectedIndex;
		
		if (Input.keyPressed[2])
		{
			selectedIndex--;
			Input.clearKey(2);
		}
		else if (Input.keyPressed[8])
		{
			selectedIndex++;
			Input.clearKey(8);
		}
		
		if (Input.keyPressed[4])
		{
			if (viewMode == TAB_ALL)
			{
				uiMode = 0;
				selectedIndex = 0;
			}
			else
			{
				viewMode = TAB_ALL;
				updateLayout(true);
			}
			Input.clearKey(4);
		}
		else if (Input.keyPressed[6])
		{
			if (viewMode == TAB_ACTIVE)
			{
				viewMode = TAB_ALL;
				updateLayout(true);
			}
			else
			{
				viewMode = TAB_ACTIVE;
				updateLayout(true);
			}
			Input.clearKey(6);
		}
		
		// With no entries the index is 0, which paint treats as the submit row.
		if (entryCount > 0)
		{
			selectedIndex = Draw.clampIndex(selectedIndex, entryCount, true);
		}
		else
		{
			selectedIndex = 0;
		}
		
		// Runs on every call in list mode, so the info box and the requirement text are rebuilt
		// each time.
		refreshSelection();
		
	    if (viewMode == TAB_ACTIVE)
	    {
	    	if (!Input.compactMode)
	    	{
		    	// On an entry no button is active; on the submit row tabAllButton is active.
		    	if (selectedIndex < entryCount)
		    	{
		    		if (activeButton != null)
		    		{
		    			activeButton = null;
		    		}
		    	}
		    	else if (activeButton != tabAllButton)
		    	{
		    		activeButton = tabAllButton;
		    		Timer.frameDelay = REDRAW_FRAMES;
		    	}
	    	
		    	if (focusedWidget != null)
		    	{
		    		focusedWidget = null;
		    	}
	    	}
	    	
	    	if (previousIndex != selectedIndex)
	    	{
	    		// In TAB_ACTIVE the row count depends on which entry is expanded, so the scroll
	    		// max is recomputed while the offset is kept.
	    		updateLayout(false);
	    		
	    		if (selectedIndex == entryCount)
	    		{
	    			Window.scroll.scrollTo(0, Window.scroll.max);
	    		}
	    		else
	    		{
	    			QuestEntry entry = QuestEntry.active.get(selectedIndex);
	    			int y = Input.lineSpacing * entry.detailLines.length;
	    			// Scrolls the expanded entry toward mid-panel. Index 3, rowHeight 20, two
	    			// detail lines of 12 and panelHeight 150 give 60 + 24 - 75 = 9.
	    			Window.scroll.scrollTo(0, selectedIndex * rowHeight + y -panelHeight / 2);
	    		}
	    	}
	    }
	    else
	    {
	    	if (selectedIndex < entryCount)
	    	{
	    		if (!Input.compactMode)
	    		{
			    	if (activeButton != tabActiveButton)
			    	{
			    		activeButton = tabActiveButton;
			    		Timer.frameDelay = REDRAW_FRAMES;
			    	}
			    	
			    	if (previousIndex != selectedIndex)
			    	{
			    		// Index 3 with rowHeight 20 and panelHeight 150 scrolls to 100 - 75 = 25.
			    		Window.scroll.scrollTo(0, (selectedIndex+2) * rowHeight-panelHeight / 2);
			    	}
	    		}
		    }
	    	else
	    	{
	    		// In TAB_ALL the submit row activates tabAllButton and scrolls to the end if the
	    		// index changed.
	    		if (activeButton != tabAllButton)
	        	{
	    			if (!Input.compactMode)
		    		{
	    				activeButton = tabAllButton;
	    				Timer.frameDelay = REDRAW_FRAMES;
	    				if (previousIndex != selectedIndex)
	    				{
	    					Window.scroll.scrollTo(0, Window.scroll.max);
	    				}
		        	
		    			if (focusedWidget != null)
		    			{
		    				focusedWidget = null;
		    			}
		    		}
	        	}
	    	}
	    }
	}
	
    super.handleKeys();
  }
  
  /**
   * rows counts the entries, one per non-empty section label, plus 2 for the submit row. In
   * TAB_ACTIVE, the detail lines of the selected entry are added as rows. animate true restarts
   * the scroll. false only moves its max and keeps the offset.
   */
  public final void updateLayout(boolean animate)
  {
	  int rows = 0;
	  
	  // Any layout change forces a redraw.
	  Timer.frameDelay = REDRAW_FRAMES;
	  
	  if (viewMode == TAB_ALL)
	  {
		  entryCount = QuestEntry.quests.size()+QuestEntry.items.size();
		  rows = entryCount+(QuestEntry.quests.size()>0 ? 1 : 0)+(QuestEntry.items.size()>0 ? 1 : 0)+2;
	  }
	  else
	  {
		  entryCount = QuestEntry.active.size();
	      
		  //Show details
		  if (selectedIndex < entryCount)
	      {
	        QuestEntry entry = QuestEntry.active.get(selectedIndex);
	        
	        rows = entryCount+2+entry.detailLines.length;
	      }
		  else
		  {
  	        rows = entryCount+2;
		  }
	  }
	  
	  // Three quests and two items give rows = 5 + 1 + 1 + 2 = 9. With rowHeight 20 and panelHeight
	  // 150 that is 180 - 150 + 5 = 35. A negative result becomes 0.
	  scrollRange = rows * rowHeight - panelHeight+5;
	  if (scrollRange < 0)
   	  {
   		scrollRange = 0;
   	  }
	  
	  // resetLayout reads this right after updateLayout to centre the tabs.
	  columnWidth = 3 * BaseWindow.lineHeight;
	  
	  if (animate)
	  {
		  Window.scroll.init(0,scrollRange,0,0);
	  }
	  else
	  {
		  Window.scroll.max = scrollRange;
	  }
  }
  
  public final void handleMouse()
  {
	  if (Input.touched)
	  {
	    	int x = baseX+lineHeight+ gap * 3 + tabsX;
	    	int y = Input.screenHeight / 5 + gap;
		  //Mode tabs
		  if (Input.wasTapped(x, y,columnWidth,lineHeight-gap+1))
		  {
			 if (viewMode != TAB_ALL)
			 {
				 viewMode = TAB_ALL;
				 updateLayout(true);
			 }
			 Input.touched = false;
		  }
		  else if (Input.wasTapped(x+columnWidth, y,columnWidth,lineHeight-gap+1))
		  {
			 if (viewMode != TAB_ACTIVE)
			 {
				 viewMode = TAB_ACTIVE;
				 updateLayout(true);
			 }
			 Input.touched = false;
		  }
	  }
	  //Submit button
      if (Input.touched && Input.wasTapped(buttonX,buttonY - Window.scroll.offset - 4, 96, 24))
      {
    	Input.touched = false;
        tabAllButton.press();
      }
      
      // Apart from the tabs and the submit row, touches are handled only when the list has
      // entries.
      if (entryCount > 0)
      {
	      if (Input.isTouchInside(contentX, contentY, panelWidth, panelHeight))
	      {
	    	  if (viewMode == TAB_ALL)
	    	  {
	        	  // Starts one row down to skip the first section label.
	        	  int y = contentY+4+rowHeight;
	        	  
	    		  //Item pressed
	        	  int i = (Input.touchY - y + Window.scroll.offset) / rowHeight;
	        	  
	        	  //Remove labels
	        	  if (QuestEntry.quests.size() > 0 && QuestEntry.items.size() > 0)
	        	  {
	        		  //Second section label
	        		  if (i == QuestEntry.quests.size())
	        		  {
	        			  i = -1;
	        		  }
	        		  else if (i > QuestEntry.quests.size())
	        		  {
	        			  i--;
	        		  }
	        	  }
		    	  // Index entryCount is accepted as the submit row.
		    	  if (i > -1 && i <= entryCount)
		    	  {
		        	  // Tapping the selected entry again while no info box is shown presses
		        	  // tabActiveButton (id 1, details).
		        	  if (i == selectedIndex)
		        	  {
		        		if (boxWidth == 0 && selectedIndex < entryCount)
		        		{
		        			tabActiveButton.press();
		        		}
		        	  }
		        	  else
		        	  {	        	        
		        		selectedIndex = i;
		        		selectedIndex = Draw.clampIndex(selectedIndex, entryCount, false);
		        	  }
		        	  Input.touched = false;
		    	  }
		    	  refreshSelection();
	    	  }
	    	  else
	    	  {
	    		  //Pick row, skipping the expanded details of the selected one
	    		  int index = (Input.touchY - contentY + Window.scroll.offset) / rowHeight;
	        		
		          // Rows above the selected one are not moved by its expanded details.
		          if (index < selectedIndex)
		          {
		    		  selectedIndex = index;
		          }
		          else
		          {
		        	 if (selectedIndex < entryCount)
		        	 {
		    	        QuestEntry entry = QuestEntry.active.get(selectedIndex);
		    	        
		    	        // contentY 30, selectedIndex 2, rowHeight 20 and three detail lines of 12
		    	        // give 30 + 40 + 36 = 106. A touch at 140 with offset 0 selects 2 + 34 /
		    	        // 20 = 3.
		    	        int detailsBottom = contentY + selectedIndex * rowHeight + entry.detailLines.length * Input.lineSpacing;

		    	        if (detailsBottom < Input.touchY + Window.scroll.offset)
		    	        {
		    	        	selectedIndex = selectedIndex + (Input.touchY + Window.scroll.offset - detailsBottom) / rowHeight;
		    	        	selectedIndex = Draw.clampIndex(selectedIndex, entryCount, false);
		    	        	Input.touched = false;
		    	        }
		        	 }
		          }
		          
		          refreshSelection();
	    	  }
	      }
	      
          if (Input.dragged)
          {
            // Drag scrolling needs a scrollable list and a drag that started inside the list area.
            if ((scrollRange > 0)
          		  && (Input.touchStartX > contentX)
            	  && (Input.touchStartX < contentX+panelWidth)
            	  && (Input.touchStartY > contentY)
            	  && (Input.touchStartY < contentY+panelHeight))
            {
  	  		  if (!dragging)
  	  		  {
  	  			  dragging = true;
  	  			  dragStartScroll = Window.scroll.offset;
  	  		  }
  	  		  else
  	  		  {
  	  			    // Start offset 20, touchStartY 100 and touchY 70 give a target of 50, which is
  	  			    // then clamped to 0..max.
  	  			    Window.scroll.target = (dragStartScroll + Input.touchStartY) - Input.touchY;
  	  			  
  	  	             if (Window.scroll.target > Window.scroll.max)
  	  	             {
  	  	            	 Window.scroll.target = Window.scroll.max;
  	  	             }
  	  	             if (Window.scroll.target < 0)
  	  	             {
  	  	            	 Window.scroll.target = 0;
  	  	             }
  	  	             Timer.frameDelay = REDRAW_FRAMES;
  	  		  }
  	  	  }
            
          }
          else
          {
        	  // Releasing the drag lets the next drag record a new start offset.
        	  dragging = false;
        	  dragStartScroll = 0;
          }
          
		  // Info-box buttons receive touches only in list mode while an entry is shown.
		  if (commandList != null  && uiMode == 1)
		  {
			  if (infoText != null)
			  {
				  for (int i = 0; i < commandList.size(); i++)
				  {
					  Button button = commandList.get(i);
					  button.handleTouch();
				  }
			  }
		  }
      }
	  super.handleMouse();
  }
}
