/*
 * Sets a player's animId and moveSpeed each tick of a timed action, using the player's stateTimer.
 * Each branch has a wind-up phase, then a phase that calls consume(1), then a final reset of
 * actionTimer, animId, comboCount and moveSpeed to 0. Once the reset threshold is reached, it
 * repeats on every later call. advance increments stateTimer after each call, and nothing here
 * resets it, so the thresholds count from wherever the timer was last set.
 */
package unnamed;

/**
 * Per-tick action timing driven by player.stateTimer. setState sets limit and swapAnims for the
 * generic branch; swapAnims trades its animIds 4 and 5. States 3, 4, 9, 12, 13, 14 and 15 have
 * their own branches and ignore limit.
 */
public final class StateMachine
{
  /**
   * The starting values equal what setState(0) sets, so a new instance behaves as state 0.
   */
  private int state = 0;
  private int limit = 4;
  private boolean swapAnims = false;
  
  public final void setState(int i)
  {
    // swapAnims is always cleared. Unlisted states keep the previous limit.
    state = i;
    swapAnims = false;
    switch (state)
    {
	  case 0:
	    limit = 4;
	    break;
	  case 10:
	    limit = 22;
	    swapAnims = true;
	    break;
	  case 16:
	    limit = 6;
	    swapAnims = true;
	    break;
	  case 2:
	    limit = 12;
	    break;
	  case 5:
	    limit = 8;
	    break;
	  case 1:
	    limit = 6;
	    break;
	  case 7:
	    limit = 16;
	    break;
	  case 11:
	    limit = 11;
	    swapAnims = true;
	    break;
	  case 6:
	    limit = 30;
	    swapAnims = true;
	    break;
	  case 8:
	    limit = 10;
	    break;
	  default:
	    break;
    }
  }
  public final void advance(Player player)
  {
	// Timer 0 and 1 give anim 5 at speed 4. Timer 2 to 5 consume and give anim 4 at speed timer +
	// 2 (4 to 7). From 6 the action resets, and consume(1) still runs on those ticks.
	if (state == 3)
	{
		if (player.stateTimer < 2)
		{
			player.animId = 5;
			player.moveSpeed = 4;
		}
		else
		{
			player.consume(1);
			player.moveSpeed = player.stateTimer + 2;
			if (player.stateTimer < 6)
			{
				player.animId = 4;
			}
			else
			{
				player.actionTimer = 0;
				player.animId = 0;
				player.comboCount = 0;
				player.moveSpeed = 0;
			}
		}
	}
	else if (state == 4)
	{
		// Timer 0 to 3 give anim 4 at speed 4. Timer 4 to 9 consume and give anim 5 at speed equal
		// to the timer. From 10 the action resets.
		if (player.stateTimer < 4)
		{
			player.animId = 4;
			player.moveSpeed = 4;
		}
		else
		{
			player.consume(1);
			player.moveSpeed = player.stateTimer;
			if (player.stateTimer < 10)
			{
				player.animId = 5;
			}
			else
			{
				player.actionTimer = 0;
				player.animId = 0;
				player.comboCount = 0;
				player.moveSpeed = 0;
			}
		}
	}
	else if (state == 9)
	{
	    // This branch never consumes. Weapon type 3 shows anim 5 instead of 4, and the action ends
	    // at 30.
	    if (player.stateTimer < 30)
	    {
	      player.animId = 4;
	      if (player.weaponType == 3)
	      {
	    	player.animId = 5;
	      }
	      player.moveSpeed = 4;
	    }
	    else
	    {
	      player.actionTimer = 0;
	      player.animId = 0;
	      player.comboCount = 0;
	      player.moveSpeed = 0;
	    }
	}
	else if (state == 12)
	{
	    if (player.stateTimer >= 30)
	    {
	      player.actionTimer = 0;
	      player.animId = 0;
	      player.comboCount = 0;
	      player.moveSpeed = 0;
	    }
	}
	else if (state == 13)
	{
	    // Timer 0 to 11 wind up. Timer 12 and 13 give speeds 4 and 5. From 14 to 29, even ticks
	    // consume at speed 4 with anim 5 and odd ticks use speed 7 with anim 4.
	    if (player.stateTimer < 12)
	    {
	      player.animId = 5;
	      player.moveSpeed = 4;
	    }
	    else if (player.stateTimer < 30)
	    {
	      if (player.stateTimer < 14)
	      {
	        player.moveSpeed = player.stateTimer - 8;
	        player.animId = 4;
	      }
	      else if (player.stateTimer % 2 == 0)
	      {
	        player.consume(1);
	        player.moveSpeed = 4;
	        player.animId = 5;
	      }
	      else
	      {
	        player.moveSpeed = 7;
	        player.animId = 4;
	      }
	    }
	    else
	    {
	    	player.actionTimer = 0;
	    	player.animId = 0;
	    	player.comboCount = 0;
	    	player.moveSpeed = 0;
	    }
	}
	else if (state == 14)
	{
	    // Weapon type 3 follows the state 3 timing. Other weapons follow state 4's, but end at 8
	    // instead of 10.
	    if (player.weaponType == 3)
	    {
	    	if (player.stateTimer < 2)
		    {
		      player.animId = 5;
		      player.moveSpeed = 4;
		    }
		    else
		    {
		      player.consume(1);
		      player.moveSpeed = player.stateTimer+2;
		      if (player.stateTimer < 6)
		      {
		    	  player.animId = 4;
		      }
		      else
		      {
		    	player.actionTimer = 0;
		        player.animId = 0;
		        player.comboCount = 0;
		        player.moveSpeed = 0;
		      }
		    }
	    }
	    else
	    {
	    	if (player.stateTimer < 4)
	    	{
	        	player.animId = 4;
	        	player.moveSpeed = 4;
	    	}
	    	else
	    	{
	        	player.consume(1);
				player.moveSpeed = player.stateTimer;
	        	if (player.stateTimer < 8)
	        	{
	          		player.animId = 5;
	        	}
	        	else
	        	{
	          		player.actionTimer =0;
	          		player.animId = 0; 
	        		player.comboCount = 0;
	          		player.moveSpeed = 0;
	        	}
	    	}
	    }
	}
	else if (state == 15)
	{
	    // Consumes from timer 12 while still in anim 5. Timer 26 to 29 give speeds 4 to 7 with
	    // anim 4.
	    if (player.stateTimer < 26)
	    {
	      player.animId = 5;
	      player.moveSpeed = 4;
	      if (player.stateTimer >= 12)
	      {
	        player.consume(1);
	      }
	    }
	    else if (player.stateTimer < 30)
	    {
	    	player.moveSpeed = player.stateTimer - 22;
	    	player.animId = 4;
	    	if (player.moveSpeed > 7)
	    	{
	    		player.moveSpeed = 7;
	    	}
	    }
	    else
	    {
	      player.actionTimer = 0;
	      player.animId = 0;
	      player.comboCount = 0;
	      player.moveSpeed = 0;
	    }
	}
	else
	{
	    // With limit 6: timer 0 to 5 wind up at speed 4. Timer 6 to 9 consume at speed timer - 2
	    // (4 to 7). From 10 the action resets. swapAnims swaps the two animation ids.
	    if (player.stateTimer < limit)
	    {
	      player.animId = 4;
	      if (swapAnims)
	      {
	    	  player.animId = 5;
	      }
	      player.moveSpeed = 4;
	      if (player.moveSpeed > 4)
	      {
	        player.moveSpeed = 4;
	      }
	    }
	    else
	    {
	      player.consume(1);
	      player.moveSpeed = player.stateTimer - (limit - 4);
	      if (player.stateTimer < limit+4)
	      {
	        player.animId = 5;
	        if (swapAnims)
	        {
		      player.animId = 4;
	        }
	      }
	      else
	      {
	    	  player.actionTimer = 0;
	          player.animId = 0;
	          player.comboCount = 0;
	          player.moveSpeed = 0;
	      }
	    }
	}
	// Increment timer
    player.stateTimer++;
  }
}
