/*
 * Plays level 1 with real taps on tile positions and also drives MainScene's board, link, movable
 * and deal directly. pair finds a joinable pair in movable's order, tapCell taps a tile's centre,
 * and clearBoard removes all 24 pairs with those two. board loads a small grid from strings, where
 * 9 marks cells that block paths.
 */
package com.galneza;

import static com.galneza.MainScene.W;
import static org.junit.Assert.*;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.PrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MainSceneTest extends GameTest {
	/** A pair of cells that can be joined, or null. */
	static int[] pair(MainScene game) {
		// board.length * W is 80 cells, border included, scanned in movable's order.
		for (int a = 0; a < game.board.length * W; a++)
			for (int b = a + 1; b < game.board.length * W; b++)
				if (game.link(a / W, a % W, b / W, b % W))
					return new int[] { a, b };
		return null;
	}

	void tapCell(MainScene game, int cell) {
		Button tile = game.tiles[cell / W][cell % W];
		// Tile positions are window points, so tapping at a button's position hits its centre.
		tap(tile.getPositionX(), tile.getPositionY());
	}

	void clearBoard(MainScene game) {
		// 48 / 2 = 24 rounds; a fresh pair is looked up each round since a removal may have
		// reshuffled the board.
		for (int i = 0; i < MainScene.ROWS * MainScene.COLS / 2; i++) {
			int[] p = pair(game);
			tapCell(game, p[0]);
			tapCell(game, p[1]);
		}
	}

	@Test
	public void joinedPairIsRemovedOtherTapsMoveTheSelection() {
		MainScene game = play();
		int[] p = pair(game);
		// The first occupied cell of another kind, so tapping it after p[0] cannot link and only
		// moves the selection.
		int other = 0;
		while (game.board[other / W][other % W] < 0
				|| game.board[other / W][other % W] == game.board[p[0] / W][p[0] % W])
			other++;
		tapCell(game, p[0]);
		tapCell(game, other);
		assertEquals(other, game.selected);
		// p[0] does not link with other either, so it is reselected before p[1] is tapped.
		tapCell(game, p[0]);
		tapCell(game, p[1]);
		for (int cell : p) {
			assertEquals(-1, game.board[cell / W][cell % W]);
			assertFalse(game.tiles[cell / W][cell % W].isVisible());
		}
		assertEquals(10, game.score);
		assertEquals(R.raw.clearmusic, AudioManager.lastEffect);
	}

	@Test
	public void clearedBoardShowsWinStoresStarsAndOpensTheNextLevel() {
		MainScene game = play();
		clearBoard(game);
		Win win = find(Win.class);
		// Clearing at once keeps more than two thirds of the 199 seconds, so three stars.
		assertTrue(win.s3.isVisible());
		// 24 pairs at 10 points each make 240.
		assertEquals("240", win.scoreLB.getText());
		assertEquals(String.valueOf(game.time * 10), win.bonusLB.getText());
		assertEquals(3, PrefUtil.getIntPref("GuoDongLinkXing1", 0));
		// Level 2's pref goes from missing to 0, which opens it.
		assertEquals(0, PrefUtil.getIntPref("GuoDongLinkXing2", 11));
	}

	@Test
	public void laterWinGivesFewerStarsButKeepsTheBetterAndTheNextLevelsStars() {
		launch();
		PrefUtil.setIntPref("GuoDongLinkXing1", 3);
		PrefUtil.setIntPref("GuoDongLinkXing2", 1);
		tap(240, 362);
		tap(120, 700);
		MainScene game = find(MainScene.class);
		// idle(99) leaves 100 of 199 seconds: 300 is not above 398 but is above 199, so two stars.
		idle(game.total / 2);
		clearBoard(game);
		Win win = find(Win.class);
		assertTrue(win.s2.isVisible());
		assertFalse(win.s3.isVisible());
		assertEquals(3, PrefUtil.getIntPref("GuoDongLinkXing1", 0));
		// Level 2 holds 1, not 11, so win leaves it.
		assertEquals(1, PrefUtil.getIntPref("GuoDongLinkXing2", 11));
	}

	@Test
	public void timeRunningOutShowsGameOver() {
		MainScene game = play();
		idle(game.total - 1);
		assertEquals("1", game.timeLabel.getText());
		assertNull(find(GameOver.class));
		idle(1);
		assertNotNull(find(GameOver.class));
		assertEquals(R.raw.overmusic, AudioManager.lastEffect);
	}

	@Test
	public void pauseStopsTheCountdownResumeGoesOnMenuLeaves() {
		MainScene game = play();
		tap(420, 760);
		ZanTing pause = find(ZanTing.class);
		assertTrue(MainScene.paused);
		// Tile taps are dropped while paused, so nothing gets selected.
		tapCell(game, pair(game)[0]);
		assertEquals(-1, game.selected);
		idle(5);
		assertEquals(game.total, game.time);
		// The overlay's resume button; the countdown goes on without the five missed seconds.
		tap(240, 378);
		assertFalse(pause.isVisible());
		idle(5);
		assertEquals(game.total - 5, game.time);
		// A second pause shows the same overlay again rather than adding another.
		tap(420, 760);
		assertTrue(pause.isVisible());
		tap(240, 495);
		assertNotNull(find(MainMenu.class));
	}

	@Test
	public void winButtonsRestartContinueAndMenu() {
		MainScene game = play();
		clearBoard(game);
		// The left button restarts the level; the new scene's timer ticking shows its constructor
		// cleared the result state.
		tap(92, 300);
		game = find(MainScene.class);
		assertEquals(1, MainScene.level);
		idle(1);
		assertEquals(game.total - 1, game.time);
		clearBoard(game);
		// The right button moves on to the next level.
		tap(388, 300);
		game = find(MainScene.class);
		assertEquals(2, MainScene.level);
		clearBoard(game);
		// The middle button returns to the menu.
		tap(240, 300);
		assertNotNull(find(MainMenu.class));
	}

	@Test
	public void gameOverButtonsRestartAndMenu() {
		MainScene game = play();
		idle(game.total);
		// GameOver's restart button builds a fresh scene with no overlay.
		tap(240, 378);
		game = find(MainScene.class);
		assertNull(find(GameOver.class));
		idle(game.total);
		tap(240, 495);
		assertNotNull(find(MainMenu.class));
	}

	/** Sets the grid from rows ('.' empty, '9' in the way) and gives the cells of its other tiles. */
	static List<Integer> board(MainScene game, String... rows) {
		List<Integer> tiles = new ArrayList<Integer>();
		// Empties the whole padded board first, so only the listed rows hold tiles.
		for (int[] row : game.board)
			Arrays.fill(row, -1);
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length(); c++) {
				char ch = rows[r].charAt(c);
				// String row r is board row r + 1 and char c column c + 1, leaving the border ring
				// empty.
				game.board[r + 1][c + 1] = ch == '.' ? -1 : ch - '0';
				if (ch != '.' && ch != '9')
					tiles.add((r + 1) * W + c + 1);
			}
		}
		return tiles;
	}

	/**
	 * Tests link between the first two tiles that are not 9, in reading order.
	 */
	static boolean links(MainScene game, String... rows) {
		List<Integer> t = board(game, rows);
		return game.link(t.get(0) / W, t.get(0) % W, t.get(1) / W, t.get(1) % W);
	}

	@Test
	public void linkRuleAndReshuffle() {
		MainScene game = play();
		// A straight path along a row through two empty cells.
		assertTrue(links(game, "999999", "91..19", "999999"));
		// One turn: along row 2 to column 4, then down to row 3.
		assertTrue(links(game, "999999", "91..99", "999199"));
		// Two turns: right into column 3, down it to row 4, then right.
		assertTrue(links(game, "999999", "91.999", "99.999", "99.199"));
		// Both tiles in the top row with blockers between: the path runs up into border row 0,
		// across it and back down.
		assertTrue(links(game, "199991", "999999"));
		// The only free way would need four segments, one more than allowed.
		assertFalse(links(game, "999999", "91.999", "99..99", "9991.9"));
		assertFalse(links(game, "12"));

		// Each kind's two tiles sit diagonally, each corner held by the other kind, so no pair
		// links until deal reshuffles.
		List<Integer> cells = board(game, "......", "..12..", "..21..");
		assertFalse(game.movable());
		game.deal();
		assertTrue(game.movable());
		List<Integer> after = new ArrayList<Integer>();
		int ones = 0;
		for (int cell = 0; cell < game.board.length * W; cell++) {
			if (game.board[cell / W][cell % W] >= 0)
				after.add(cell);
			if (game.board[cell / W][cell % W] == 1)
				ones++;
		}
		// deal kept the same occupied cells and each kind's count.
		assertEquals(cells, after);
		assertEquals(2, ones);
	}
}
