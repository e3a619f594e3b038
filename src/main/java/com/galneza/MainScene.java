/*
 * Builds and plays one level: the constructor fills an 8x6 grid, inside an empty one-cell border,
 * with pairs of kinds. deal shuffles them until some pair can be joined and makes one button per
 * tile, while a one-second timer counts down. Tile taps go to onTile, which uses link (built on
 * clear) to remove a joined pair. It reshuffles through deal when no pair is left to join and
 * calls win when the grid is empty. Every handler returns early while the public static paused or
 * resultShown flag is set, and stopForResult sets resultShown before pausing the UI.
 */
package com.galneza;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.PrefUtil;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One level: two tiles of one kind are removed when a line of at most three straight segments
 * joins them through empty cells, before the countdown runs out.
 */
public class MainScene extends Scene {
	// The level the last MainScene was built for
	public static int level;
	// True while Win or GameOver shows
	public static boolean resultShown;
	// True while the pause overlay shows
	public static boolean paused;
	/**
	 * The scene built last, which stopGame reaches to cancel its countdown.
	 */
	static MainScene game;

	/**
	 * W is the board's width with the border column on each side; TILES caps the number of kinds
	 * and so which tileN.png images deal asks for.
	 */
	static final int ROWS = 8, COLS = 6, W = COLS + 2, TILES = 8;

	// Kinds by cell, -1 for empty; the ring just outside the grid stays empty, so lines may run
	// through it.
	int[][] board = new int[ROWS + 2][W];
	/**
	 * Buttons by cell, laid out like board; border cells stay null, and a removed tile's button is
	 * only hidden until the next deal rebuilds them all.
	 */
	Button[][] tiles = new Button[ROWS + 2][W];
	/**
	 * Kept as a field so stopGame can unschedule the very selector the constructor scheduled.
	 */
	TargetSelector timer = new TargetSelector(this, "onTick(float)", new Object[] { 0.0f });
	Label timeLabel;
	Sprite frame;
	ZanTing zanTing;
	/**
	 * selected is a cell index r * W + c, or -1 for none; left counts tiles still on the board, 48
	 * at the start; total keeps the starting seconds for the star rating.
	 */
	int selected = -1, left = ROWS * COLS, total, time, score;

	public MainScene(int level) {
		MainScene.level = level;
		game = this;
		// A new level starts with no result showing, so the UI that the last result paused runs.
		resultShown = false;
		Director.getInstance().resumeUI();
		WYSize s = Director.getInstance().getWindowSize();

		Sprite bg = Sprite.make(Texture2D.make("0azxj5.jpg"));
		bg.setPosition(s.width / 2, s.height / 2);
		bg.setAutoFit(true);
		addChild(bg, -10);

		// The top bar holds the countdown and the pause button.
		total = time = Math.max(60, 200 - level);
		timeLabel = Label.make(String.valueOf(time));
		timeLabel.setPosition(s.width / 2, s.height - 40);
		addChild(timeLabel);
		Button pause = button("pause.png", new TargetSelector(this, "onPause", null));
		pause.setPosition(s.width - 60, s.height - 40);
		addChild(pause);

		// Marks the selected tile; z 1 draws it over the tiles, which are added at z 0.
		frame = Sprite.make(Texture2D.make("frame.png"));
		frame.setVisible(false);
		addChild(frame, 1);

		// Higher levels deal more kinds, each in pairs.
		int kinds = Math.min(4 + level / 20, TILES);
		// Filling every row with -1, the border included, is what keeps the outer ring empty.
		for (int[] row : board)
			Arrays.fill(row, -1);
		// Cells fill row by row; i / 2 gives cells 2k and 2k+1 one kind, and % kinds cycles, so
		// every kind gets an even count, e.g. with 4 kinds, cells 0-1 and 8-9 are both kind 0.
		for (int i = 0; i < left; i++)
			board[i / COLS + 1][i % COLS + 1] = i / 2 % kinds;
		deal();
		schedule(timer, 1);
	}

	public static void stopGame() {
		if (game != null)
			game.unschedule(game.timer);
	}

	/**
	 * Each of the four button states gets its own sprite of one texture, so a tile looks the same
	 * in every state.
	 */
	private Button button(String png, TargetSelector selector) {
		Texture2D t = Texture2D.make(png);
		return Button.make(Sprite.make(t), Sprite.make(t), Sprite.make(t), Sprite.make(t), selector);
	}

	/**
	 * Shuffles the remaining tiles in their cells until some pair can be joined, then shows them.
	 * Each tile's selector carries its cell.
	 */
	void deal() {
		// Kinds are read and later written back in the same scan order, so every occupied cell
		// stays occupied and each kind's count is unchanged; only which kind sits where changes.
		List<Integer> kinds = new ArrayList<Integer>();
		for (int[] row : board)
			for (int kind : row)
				if (kind >= 0)
					kinds.add(kind);
		// Repeats until movable finds a joinable pair, so the board handed to the player always
		// has a move.
		do {
			Collections.shuffle(kinds);
			int i = 0;
			for (int[] row : board)
				for (int c = 0; c < W; c++)
					if (row[c] >= 0)
						row[c] = kinds.get(i++);
		} while (!movable());

		// Every old button is removed and rebuilt, since the shuffle may have changed the image
		// each cell needs.
		for (int r = 1; r <= ROWS; r++) {
			for (int c = 1; c <= COLS; c++) {
				if (tiles[r][c] != null)
					removeChild(tiles[r][c], true);
				tiles[r][c] = null;
				if (board[r][c] >= 0) {
					tiles[r][c] = button("tile" + board[r][c] + ".png",
							new TargetSelector(this, "onTile(int)", new Object[] { r * W + c }));
					// Columns sit 72 apart centred on x 240 (column 1 at 60, column 6 at 420);
					// rows go from y 700 for row 1 down to 196 for row 8.
					tiles[r][c].setPosition(240 + (2 * c - COLS - 1) * 36, 772 - r * 72);
					addChild(tiles[r][c]);
				}
			}
		}
	}

	/** True when every cell from one to the other, along a row or a column, is empty. */
	boolean clear(int r1, int c1, int r2, int c2) {
		// Scans the rectangle between the cells; callers pass cells sharing a row or a column, so
		// it is a segment with both ends included, and one cell when the ends coincide.
		for (int r = Math.min(r1, r2); r <= Math.max(r1, r2); r++)
			for (int c = Math.min(c1, c2); c <= Math.max(c1, c2); c++)
				if (board[r][c] >= 0)
					return false;
		return true;
	}

	/**
	 * True when two cells hold one kind and a line of at most three straight segments joins them:
	 * along the first's row, a column, the second's row, or along the first's column, a row, the
	 * second's column.
	 */
	boolean link(int r1, int c1, int r2, int c2) {
		int kind = board[r1][c1];
		// An empty cell, two kinds, or the same cell twice never links.
		if (kind < 0 || kind != board[r2][c2] || (r1 == r2 && c1 == c2))
			return false;
		// clear includes the segment ends, so both tiles are emptied for the search; they are put
		// back before returning, leaving the board as it was.
		board[r1][c1] = board[r2][c2] = -1;
		boolean linked = false;
		// Tries every column c as the middle segment, border columns included; c equal to c1 or c2
		// gives the one-turn and straight paths, and c 0 a path round the left border.
		for (int c = 0; c < W; c++)
			linked |= clear(r1, c1, r1, c) && clear(r1, c, r2, c) && clear(r2, c, r2, c2);
		// The same with every row as the middle segment; rows 0 and ROWS + 1 give paths over the
		// top or bottom border.
		for (int r = 0; r < ROWS + 2; r++)
			linked |= clear(r1, c1, r, c1) && clear(r, c1, r, c2) && clear(r, c2, r2, c2);
		board[r1][c1] = board[r2][c2] = kind;
		return linked;
	}

	/**
	 * Tries all 80 * 79 / 2 = 3160 pairs of padded-board cells in index order; border and empty
	 * cells drop out at link's first check.
	 */
	boolean movable() {
		for (int a = 0; a < (ROWS + 2) * W; a++)
			for (int b = a + 1; b < (ROWS + 2) * W; b++)
				if (link(a / W, a % W, b / W, b % W))
					return true;
		return false;
	}

	public void onTile(int cell) {
		// Taps do nothing while paused or while a result shows.
		if (paused || resultShown)
			return;
		if (selected >= 0 && link(selected / W, selected % W, cell / W, cell % W)) {
			// Both cells are emptied and their buttons hidden; the buttons stay children until the
			// next deal removes them.
			for (int c : new int[] { selected, cell }) {
				board[c / W][c % W] = -1;
				tiles[c / W][c % W].setVisible(false);
			}
			selected = -1;
			frame.setVisible(false);
			score += 10;
			left -= 2;
			AudioManager.playEffect(R.raw.clearmusic);
			// left reaches 0 after the 24th pair; otherwise a board with no joinable pair is
			// reshuffled at once so play can go on.
			if (left == 0)
				win();
			else if (!movable())
				deal();
		} else {
			// Any tap that does not join the selection, the selected tile itself included, just
			// moves the selection there.
			selected = cell;
			frame.setPosition(tiles[cell / W][cell % W].getPositionX(),
					tiles[cell / W][cell % W].getPositionY());
			frame.setVisible(true);
			AudioManager.playEffect(R.raw.selected);
		}
	}

	public void onTick(float delta) {
		if (paused || resultShown)
			return;
		// Ticks are skipped while paused rather than made up later, so the countdown resumes where
		// it stopped.
		time--;
		timeLabel.setText(String.valueOf(time));
		// Zero is met only once, since stopForResult sets resultShown and every later tick returns
		// early.
		if (time == 0) {
			AudioManager.playEffect(R.raw.overmusic);
			stopForResult();
			addChild(new GameOver(), 10);
		}
	}

	public void onPause() {
		if (paused || resultShown)
			return;
		paused = true;
		// The overlay is built on the first pause and only shown again afterwards; this class
		// never clears paused.
		if (zanTing == null) {
			zanTing = new ZanTing();
			addChild(zanTing, 10);
		} else {
			zanTing.setVisible(true);
		}
	}

	/**
	 * Stars by the time left, the better of old and new stored, and the next level opened when
	 * it is locked.
	 */
	private void win() {
		// More than two thirds of the time left gives 3 stars, more than a third 2, else 1; with
		// total 199, 3 stars need at least 133 seconds and 2 stars at least 67.
		int stars = time * 3 > total * 2 ? 3 : time * 3 > total ? 2 : 1;
		// Stores only an improvement, so a worse replay never lowers a level's stars.
		if (stars > PrefUtil.getIntPref("GuoDongLinkXing" + level, 0))
			PrefUtil.setIntPref("GuoDongLinkXing" + level, stars);
		// A next level whose pref is missing (read as 11) or holds 11 is set to 0; any other
		// stored value, earned stars included, is kept.
		if (PrefUtil.getIntPref("GuoDongLinkXing" + (level + 1), 11) == 11)
			PrefUtil.setIntPref("GuoDongLinkXing" + (level + 1), 0);
		AudioManager.playEffect(R.raw.winmusic);
		stopForResult();
		Win w = new Win();
		addChild(w, 10);
		// The bonus is ten points per second left.
		w.showResult(stars, score, time * 10);
	}

	private void stopForResult() {
		resultShown = true;
		Director.getInstance().pauseUI();
	}
}
