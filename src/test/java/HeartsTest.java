/*
 * Starts the Hearts MIDlet once in MicroEmulator's headless runner and drives it by calling its
 * list, command and key handlers directly. After each step, the tests poll the display until the
 * expected screen is current. Tests also set and read GameScreen's static fields (score, lives,
 * pl_x, images) to reach states quickly. Name order matters: a_ must catch the splash, b_ expects
 * a top score of "0" before c_ records any, and z_ ends the MIDlet. The @After hook quits any game
 * a test leaves running, so the next test starts from the menu.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in the emulator's headless mode, started once, and drives it as a phone
 * user does. The tests run in name order: the splash comes first, and Exit ends the MIDlet last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HeartsTest {
	/**
	 * Set once by startPhone and shared by every test, since Display.getDisplay needs the MIDlet.
	 */
	static Hearts midlet;

	@BeforeClass
	public static void startPhone() throws Exception {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Hearts"});
		// Headless.main can return before the MIDlet is current, so this polls up to 100 times at
		// 50 ms, about 5 seconds; if it never appears, midlet stays null and later calls fail.
		for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof Hearts); i++)
			Thread.sleep(50);
		midlet = (Hearts) MIDletBridge.getCurrentMIDlet();
	}

	static Displayable await(Class type, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Polls every 20 ms until the current screen is of the wanted type or the time runs out.
		while (!type.isInstance(Display.getDisplay(midlet).getCurrent()) && System.currentTimeMillis() < end)
			Thread.sleep(20);
		Displayable current = Display.getDisplay(midlet).getCurrent();
		// A timeout fails the test, and the message names the screen actually showing.
		assertTrue("expected " + type.getName() + ", showing " + current, type.isInstance(current));
		return current;
	}

	/** Chooses a menu item, then waits for the screen that it opens. */
	static Displayable choose(int item, Class opens) throws InterruptedException {
		StartScreen menu = (StartScreen) await(StartScreen.class, 1000);
		// Selecting and then sending SELECT_COMMAND acts like Fire on the list; indexes follow the
		// items checked in a_: 0 New Game, 1 Instructions, 2 Top Score, 3 About, 4 Exit.
		menu.setSelectedIndex(item, true);
		menu.commandAction(List.SELECT_COMMAND, menu);
		return await(opens, 1000);
	}

	/**
	 * Casts the form to CommandListener, so it fails with ClassCastException for a form that is
	 * not its own listener.
	 */
	static void back(Form form) {
		((CommandListener) form).commandAction(new Command("Back", Command.BACK, 1), form);
	}

	static String topScore() throws InterruptedException {
		Form form = (Form) choose(2, RecordScreen.class);
		String shown = ((StringItem) form.get(0)).getText();
		// Returns to the menu so callers can go straight on to another choose.
		back(form);
		return shown;
	}

	/** A game that ends with this score and lives, painted twice as the game paints it, then Fire. */
	static void playToGameOver(int score, int lives) throws InterruptedException {
		GameScreen game = (GameScreen) choose(0, GameScreen.class);
		// Writing the statics skips real play and sets the end state directly.
		GameScreen.score = score;
		GameScreen.lives = lives;
		game.repaint();
		game.serviceRepaints();
		// Painted again, as when the phone shows the screen once more, it still holds the score.
		game.repaint();
		game.serviceRepaints();
		// Painting with no lives left must not clear the score before Fire is pressed.
		assertEquals(score, GameScreen.score);
		// Fire on the game-over screen goes back to the menu, which c_ then awaits.
		game.keyPressed(Canvas.KEY_NUM5);
	}

	@After
	public void quitAGameLeftRunning() {
		// After z_ the MIDlet is no longer current, so its display is not queried; key 1 quits a
		// game, as f_ shows.
		Displayable current = MIDletBridge.getCurrentMIDlet() == midlet ? Display.getDisplay(midlet).getCurrent() : null;
		if (current instanceof GameScreen)
			((GameScreen) current).keyPressed(Canvas.KEY_NUM1);
	}

	@Test
	public void a_startShowsSplashThenMenu() throws Exception {
		await(WelcomeScr.class, 1000);
		// The splash may stay up to 3.5 seconds before the menu replaces it.
		StartScreen menu = (StartScreen) await(StartScreen.class, 3500);
		String[] items = {"New Game", "Instructions", "Top Score", "About", "Exit"};
		assertEquals(items.length, menu.size());
		for (int i = 0; i < items.length; i++)
			assertEquals(items[i], menu.getString(i));
	}

	@Test
	public void b_menuFormsOpenAndBackReturnsToMenu() throws Exception {
		String[] titles = {"Instructions", "Top Score", "About"};
		for (int i = 0; i < titles.length; i++) {
			Displayable menu = await(StartScreen.class, 1000);
			Form form = (Form) choose(i + 1, Form.class);
			assertEquals(titles[i], form.getTitle());
			if (i == 1)
				assertEquals("0", ((StringItem) form.get(0)).getText());
			back(form);
			// Back must build a new menu, not show the old instance again.
			assertNotSame(menu, await(StartScreen.class, 1000));
		}
	}

	@Test
	public void c_gameOverKeepsTopScore() throws Exception {
		// Trace: 50 beats the empty record and is kept; 70 beats 50; 20 loses to 70, so "70"
		// stays.
		playToGameOver(50, 0);
		await(StartScreen.class, 1000);
		assertEquals("50", topScore());
		// Two hearts that leave the top in one tick take the last life and one more.
		playToGameOver(70, -1);
		assertEquals("70", topScore());
		playToGameOver(20, 0);
		assertEquals("70", topScore());
	}

	@Test
	public void d_playMovesThePlayerWhileAKeyIsHeld() throws Exception {
		GameScreen game = (GameScreen) choose(0, GameScreen.class);
		int x = GameScreen.pl_x;
		game.keyPressed(Canvas.KEY_NUM6);
		// The sleep gives the game's own thread time to move the player while 6 is held.
		Thread.sleep(500);
		assertTrue(GameScreen.pl_x > x);
		x = GameScreen.pl_x;
		game.keyPressed(Canvas.KEY_NUM4);
		Thread.sleep(500);
		assertTrue(GameScreen.pl_x < x);
		game.keyReleased(Canvas.KEY_NUM4);
		// Lets the last tick after release finish, so the next 400 ms must show no movement.
		Thread.sleep(200);
		x = GameScreen.pl_x;
		Thread.sleep(400);
		assertEquals(x, GameScreen.pl_x);
	}

	@Test
	public void e_fiveStopsThePlayAndFiveAgainGoesOn() throws Exception {
		GameScreen game = (GameScreen) choose(0, GameScreen.class);
		// 5 pauses the game, so the 6 pressed next must not move the player until 5 is pressed
		// again.
		game.keyPressed(Canvas.KEY_NUM5);
		game.keyPressed(Canvas.KEY_NUM6);
		Thread.sleep(150);
		int x = GameScreen.pl_x;
		Thread.sleep(500);
		assertEquals(x, GameScreen.pl_x);
		game.keyPressed(Canvas.KEY_NUM5);
		Thread.sleep(500);
		assertTrue(GameScreen.pl_x > x);
	}

	@Test
	public void f_oneQuitsToANewMenu() throws Exception {
		GameScreen game = (GameScreen) choose(0, GameScreen.class);
		game.keyPressed(Canvas.KEY_NUM1);
		await(StartScreen.class, 1000);
	}

	@Test
	public void g_gameGoesOnWithItsImagesAfterThePhonePausesAndResumes() throws Exception {
		GameScreen game = (GameScreen) choose(0, GameScreen.class);
		// Pausing then starting the MIDlet stands for a phone interruption; the same game screen
		// must return with its images still loaded.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertSame(game, await(GameScreen.class, 1000));
		assertNotNull(GameScreen.valImg);
		assertNotNull(GameScreen.backImg);
		assertNotNull(GameScreen.hxImg);
		int x = GameScreen.pl_x;
		game.keyPressed(Canvas.KEY_NUM6);
		Thread.sleep(500);
		assertTrue(GameScreen.pl_x > x);
	}

	@Test
	public void h_heartLeavingTheTopCostsALifeUnlessJoinedAndTurnsAtTheWalls() {
		GameScreen.lives = 3;
		Ball heart = new Ball();
		// From y -16 with vy -1, one tick takes the heart past the top: lives fall from 3 to 2 and
		// status becomes 5.
		heart.y = -16;
		heart.vy = -1;
		heart.tick();
		assertEquals(2, GameScreen.lives);
		assertEquals(5, heart.status);
		Ball pair = new Ball();
		// With status 3, leaving the top also ends in status 5 but leaves lives at 2.
		pair.status = 3;
		pair.y = -16;
		pair.vy = -4;
		pair.tick();
		assertEquals(2, GameScreen.lives);
		assertEquals(5, pair.status);
		// A random turn may come first; either way a heart at a wall ends up moving away from it.
		heart = new Ball();
		// Placed at area_width - 16 moving right, the heart must end the tick with vx -1; at x 0
		// it must turn to +1.
		heart.x = GameScreen.area_width - 16;
		heart.vx = 1;
		heart.tick();
		assertEquals(-1, heart.vx);
		heart.x = 0;
		heart.tick();
		assertEquals(1, heart.vx);
	}

	@Test
	public void z_exitEndsTheMidlet() throws Exception {
		StartScreen menu = (StartScreen) await(StartScreen.class, 1000);
		menu.setSelectedIndex(4, true);
		menu.commandAction(List.SELECT_COMMAND, menu);
		// Waits up to 50 × 20 ms, one second, for the emulator to drop the MIDlet.
		for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
			Thread.sleep(20);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
