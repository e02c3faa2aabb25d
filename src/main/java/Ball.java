/*
 * Models one rising heart and its state, which GameScreen ticks and draws each frame. A heart
 * starts just below the area and moves up by one pixel per tick. A touch from the player pushes it
 * down and charges it for 5000 ms. When two charged hearts meet, GameScreen marks one as joined.
 * Status 5 asks GameScreen to remove the heart.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Ball {
	private static final Random random = new Random();
	private static Image normalImage= null; 
	private static Image chargedImage= null;
	private static Image joinedImage= null;
    static {
		// If any image fails to load, all three are set to null, and draw() then shows nothing.
		try {
			normalImage = Image.createImage("/heart2b.png");
			chargedImage = Image.createImage("/heart1b.png");
			joinedImage = Image.createImage("/heart3.png");
		} catch (IOException e) {
			normalImage = null;
			chargedImage = null;
			joinedImage = null;
		}
    }
	
	private int type; 
	public int status = 0; /* Ball status: 0 is normal, 1 just touched by the player, 2 charged, 3 joined and flying away, 5 ready to be removed */
    public int x=rand(GameScreen.area_width-16),y=rand(15)+GameScreen.area_height,vx=rand(2),vy;
    private int enabl;
	private long time;
    public Ball() {
		// rand(2) gives 0 or 1, and 0 becomes -1, so the heart starts drifting left or right at
		// one pixel per tick.
		if(vx != 1)
			this.vx = -1;
        this.vy = -1;		
    }
        
    public void tick() {
        if(status==1) {
			status = 2;
			time = System.currentTimeMillis();
		}

		if(status==2 && System.currentTimeMillis() - time > 5000)
			status = 0;
			
		// Only a roll of 9 out of 0..19 flips the direction, about one tick in twenty.
		int change=rand(20);
        switch(change) {
			// Ball direction change to left/right
			case 9:
                vx = -vx;
				break;
		}

        y+=vy;
        x+=vx;
        if(y>GameScreen.area_height-16 && vy>0 && status!=3) vy = -vy;
        if(y>GameScreen.area_height-16 && vy>0 && status==3) status = 5;
        // A heart that leaves the top costs a life unless it was joined.
        if(y<-16 && vy<0) {
			if(status!=3)
				GameScreen.lives--;
			status = 5;
		}
        if(x>GameScreen.area_width-16 && vx>0 || x<1 && vx<0) vx = -vx;
        // Speeds fade by one per tick toward ±1. A touch sets vy to 4, which goes 4, 3, 2, 1. A
        // joined heart keeps its vy of -4.
        if(vx>1) vx--;
        if(vx<-1) vx++;
        if(vy>1) vy--;
        if(vy<-1 && status!=3) vy++;
    }

    public void draw(Graphics g) {
        g.setColor(0,0,0);
		switch(status) {
			case 0:
				if (normalImage != null) {
					g.drawImage(normalImage, x, y, Graphics.TOP|Graphics.LEFT);
				}
				break;
			case 3:
				if (joinedImage != null) {
					g.drawImage(joinedImage, x-10, y-2, Graphics.TOP|Graphics.LEFT);
				}
				break;
			case 2:
			case 1:
				if (chargedImage != null) {
					g.drawImage(chargedImage, x, y, Graphics.TOP|Graphics.LEFT);
				}
				break;
		}
    }
	
	static int rand(int s) {
    	// The shifts clear the sign bit, so the result is from 0 to s-1. s must be above zero.
    	return (random.nextInt()<<1>>>1) % s;
	}
}
