import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game canvas. All game state is static and shared, and the constructor resets it, so building a
 * new GameScreen starts a fresh game.
 */
public class GameScreen extends FullCanvas implements Runnable {
	private static int MILLIS_PER_TICK = 100; 
    private static final Font GAMEFONT;
	
    static boolean pause;
    static boolean left = false;
    static int pl_x, pl_y; // Player's position 
    static int area_width, area_height; // Game area dimension 
    static int ball_pom; 
    static int pl_speed; // Player's speed 
    static int score; 
	static int score_multi; // score multiplier
	static int lives;
	static int hearts;
	static int diffic;
    private final Vector balls = new Vector();
	private static final Random random = new Random();
	static Image valImg = null;
	static Image backImg = null;
	static Image hxImg = null;
    static {
        GAMEFONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    private final Hearts parent;
    private volatile Thread animationThread = null; // Thread that drives game loop
    static char pl_dir;
    static char dir1;

    public GameScreen(Hearts parent) {
        this.parent = parent;

        // Get the drawable area's dimensions.
        area_width = getWidth();
        area_height = getHeight();
		
        pl_dir='0'; // initialization of player's current direction
        pl_y = area_height/2-14;
        pl_x = area_width/2-14;
		// Centre x of at most 120 means a width of about 269 or less, and those narrow screens
		// tick at 120 ms. For example, width 176 gives pl_x 74. The field is static, so the slower
		// rate persists for later games.
		if(pl_x<=120)
			MILLIS_PER_TICK = 120;
        score = 0;
		score_multi = 10;
		lives = 5;
		hearts = 5;
		diffic = 25;
        pause = false; // determines whether the game is paused or not

        // balls initialization
		balls.addElement(new Ball());
		balls.addElement(new Ball());
		balls.addElement(new Ball());
		balls.addElement(new Ball());
    }

    // Animation thread start
    synchronized void start() {
        // Each call makes a new thread. Any earlier loop ends at its next check, because it no
        // longer matches animationThread. A new game and a resume both start here, so the images
        // that stop() released are loaded again.
        // image loading
		try {
			valImg = Image.createImage("/val.png");
			backImg = Image.createImage("/back.png");
			hxImg = Image.createImage("/hx.png");
		} catch (IOException e) {
			valImg = null;
			backImg = null;
		}

        animationThread = new Thread(this);
        animationThread.start();
    }

    // Animation thread stop
    synchronized void stop() {
        // Clearing the field ends the loop after its current pass. Images and the ball list are
        // released as well.
        animationThread = null;
		valImg = null;
		backImg = null;
		hxImg = null;
		balls.removeAllElements();
    }

    public void run() {
        // This is the animation thread. It goes into a loop: sleep for some time in ms,
        // move all sprites, repaint the screen, serviceRepaints etc.
        // This loop stops when the thread that is running it is no longer equal to animationThread,
        // which gets set to null by the stop() function
        // above.

        Thread currentThread = Thread.currentThread();
        try {
            while(currentThread == animationThread) {
                // Finds out what time it is.
                long startTime = System.currentTimeMillis();

                // Stops doing anything if the game is over or paused.
                if(lives <= 0 || pause==true) {
                } else {
                    tick();
                    repaint(0, 0, getWidth(), getHeight());
                    serviceRepaints();
                }

                // Finds out the time that elapsed from the start of the loop, and sleeps
                // any extra time that the loop needs in order to have the correct per-frame
                // time (MILLIS_PER_TICK).
                long timeTaken = System.currentTimeMillis() - startTime;

                if(timeTaken < MILLIS_PER_TICK) {
                    synchronized(this) {
                        // Waiting needs this object's monitor, hence the block. For example, 30 ms
                        // of work at 100 ms per tick waits 70 ms.
                        wait(MILLIS_PER_TICK-timeTaken);
                    }
                }
            }
        } catch(InterruptedException ex) {
            // Thread interrupted
        }
    }

    // Tells all the sprites to update their state.
    private synchronized void tick() {
		// While a key is held, speed ramps 2, 4, 6 and stays at 6. Releasing the key resets it to
		// 0.
		if(pl_dir!='0' && pl_speed<6)
			pl_speed += 2;
		// The bound is tested before the step, so the player can end up to pl_speed pixels past
		// it.
		if(pl_dir=='R' && pl_x<=area_width-27) 
			pl_x+=pl_speed;
		if(pl_dir=='L' && pl_x>=0)
            pl_x-=pl_speed;
        if(pl_dir=='U' && pl_y>=0)
            pl_y-=pl_speed;
        if(pl_dir=='D' && pl_y<=area_height-13)
            pl_y+=pl_speed;
		
		// New ball
		int new_heart = rand(diffic);
		if(new_heart==3) {
			balls.addElement(new Ball());
			hearts++;
			// difficulty change
			switch(hearts) {
				case 10: 	diffic = 22;
							score_multi = 15;
							break;
				case 20: 	diffic = 20;
							score_multi = 20;
							break;
				case 40: 	diffic = 18;
							score_multi = 30;
							break;
				case 70: 	diffic = 16;
							score_multi = 40;
							break;
				case 110: 	diffic = 14;
							score_multi = 50;
							break;
			}
		}

        // run the balls
        for(int i = 0; i < balls.size(); i++) {
            Ball ball = (Ball)balls.elementAt(i);
			if(ball.status==5) {
				balls.removeElementAt(i);
				ball = null;
			} else {
				ball.tick();
				// ball and player collision
				if(ball!=null && pl_y+13==ball.y && pl_x+27 >= ball.x && pl_x <= ball.x+27 && ball.status!=3) {
					ball.vy = 4;
					ball.status = 1;
				}
				// balls collisions
				for(int j = 0; j < balls.size(); j++) {
					Ball other = (Ball)balls.elementAt(j);
					if(ball!=null && other!=null && Math.abs(ball.x-other.x)<16 && Math.abs(ball.y-other.y)<16 && ball.x!=other.x && ball.y!=other.y  && ball.status == 2 && other.status == 2) {
						ball.status = 3;
						ball.vy = -4;
						balls.removeElementAt(j);
						other = null;
						score += score_multi;
					}
				}
			}
        }
    }

    public void paint(Graphics g) {
		// If it's the end of the game, draw the game over screen.
		if (lives <= 0) {
			// Runs during paint and calls stop(). Two hearts that leave in one tick can take lives
			// below 0, so the test is <= 0. lives stays there, so every later paint lands here.
			gameover(g);
		} else
		if (pause==true) {
			drawPause(g);
		} else {
			// Otherwise, draw the whole game area.
			drawArea(g);
		}
    }

    /**
     * Drawing order sets the layering: background, score, life icons 9 px apart, balls, then the
     * player on top.
     */
    private synchronized void drawArea(Graphics g) {
        g.setColor(255,255,255);
        g.fillRect(0, 0, getWidth(), getHeight());

		g.setFont(GAMEFONT);
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
 
        // Draw the background and other graphics
        if (backImg != null)
            g.drawImage(backImg, area_width/2, area_height/2, Graphics.VCENTER|Graphics.HCENTER);
		g.setColor(0,0,255);
        g.drawString(String.valueOf(score), getWidth()-3, 1, Graphics.TOP|Graphics.RIGHT);
		for(int i=0; i<lives; i++)
	        if (hxImg != null)
	            g.drawImage(hxImg, 3+9*i, 1, Graphics.TOP|Graphics.LEFT);

		for (int i = 0 ; i < balls.size(); i++) {
            Ball ball = (Ball)balls.elementAt(i);
	        ball.draw(g);
		}

        // draw the player
        g.setColor(0,0,0);
        if (valImg != null)
			if(left)
        		dg.drawImage(valImg, pl_x, pl_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			else
        		dg.drawImage(valImg, pl_x, pl_y, Graphics.TOP|Graphics.LEFT, 0);
    }

	void drawPause(Graphics g) {
		g.setFont(GAMEFONT);
        g.setColor(116,139,201);
        g.fillRect(getWidth()/2-22, getHeight()/2-15, 44, 22);
        g.setColor(255,255,255);
        g.drawRect(getWidth()/2-22, getHeight()/2-15, 44, 22);
        g.drawString("Pause", getWidth()/2, getHeight()/2-10, Graphics.TOP|Graphics.HCENTER);
	}
	
    public void keyReleased(int keyCode) {
        // Any key release stops the player and resets the speed ramp.
        pl_dir='0';
		pl_speed=0;
    }

    public void keyPressed(int keyCode) {
        if(keyCode==KEY_NUM4 || getGameAction(keyCode) == LEFT) {
            pl_dir='L';
            left = true;
        }
        // This starts a new if, so the down/right/fire/1 chain below is tested for every key, left
        // included.
        if(keyCode==KEY_NUM2 || getGameAction(keyCode) == UP)  pl_dir='U';
        if(keyCode==KEY_NUM8 || getGameAction(keyCode) == DOWN)  pl_dir='D';
        else if(keyCode==KEY_NUM6 || getGameAction(keyCode) == RIGHT)  {
            pl_dir='R';
            left = false;
        }
        else if (keyCode==KEY_NUM5 || getGameAction(keyCode) == FIRE) { // pause
			// While alive, fire toggles pause. After game over it returns to the start screen.
			if (lives > 0) {
				if (pause == false) {
					pause = true;
					repaint();
					serviceRepaints();
				} else pause=false;
			} else {
				// Puts the level counters back to their opening values for the next game.
				score = 0;
				score_multi = 10;
				hearts = 5;
				diffic = 25;
				stop();
	            parent.gameScreenQuitRequest();
			}
		}
		else if(keyCode==KEY_NUM1) { // stop and exit to title
            stop();
            parent.gameScreenQuitRequest();
        }
		
    }

    // Draws the "Game over" screen.
    void gameover(Graphics g) {
		// The returned value is compared with this game's score below.
		int top_score = new Records().top_score(score);
        g.setFont(GAMEFONT);
		stop();
		if(score>top_score) {
            g.setColor(255,0,0);
			g.drawString("New Record!", area_width/2, 50, Graphics.TOP|Graphics.HCENTER);
			top_score = score;
		}
        g.setColor(0,0,255);
        g.drawString("Your Score: ".concat(String.valueOf(score)), area_width/2, 70, Graphics.TOP|Graphics.HCENTER);
        g.drawString("Top Score : ".concat(String.valueOf(top_score)), area_width/2, 85, Graphics.TOP|Graphics.HCENTER);
        g.drawString("Game Over", area_width/2, 25, Graphics.TOP|Graphics.HCENTER);
        g.setColor(255,255,255);
        g.drawString("Press Fire <5>", area_width/2, getHeight()-2, Graphics.BOTTOM|Graphics.HCENTER);
    }

	static int rand(int s) {
    	return (random.nextInt()<<1>>>1) % s;
	}
}
