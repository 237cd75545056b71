/*
 * Stand-in for the lock-pattern library's screen (no registry serves the library), written for
 * this project from its callers. A 3x3 grid that the user drags across, at least 4 dots.
 * Create mode (action a_3) asks for the pattern twice and, with auto-save on (b.c), saves it as
 * row/column digit pairs, then returns RESULT_OK. Compare mode (action b_3) returns RESULT_OK only
 * for the saved pattern; with the extra c_3 it offers a button that returns d_3 (forgot pattern).
 * Back returns RESULT_CANCELED.
 */
package group.pals.android.lib.ui.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LockPatternActivity extends Activity {
	public static final String a_3 = "group.pals.android.lib.ui.lockpattern.create_pattern";
	public static final String b_3 = "group.pals.android.lib.ui.lockpattern.compare_pattern";
	public static final String c_3 = "group.pals.android.lib.ui.lockpattern.show_forgot";
	public static final int d_3 = RESULT_FIRST_USER + 2;

	private static final int MIN_DOTS = 4;

	private TextView message;
	private String firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		message = new TextView(this);
		message.setText(isCreating() ? "Draw an unlock pattern" : "Draw your unlock pattern");
		layout.addView(message);

		PatternView grid = new PatternView(this, !group.pals.android.lib.ui.lockpattern.b.a.a(this));
		layout.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		if (getIntent().getBooleanExtra(c_3, false)) {
			Button forgot = new Button(this);
			forgot.setId(android.R.id.button1);
			forgot.setText("Forgot pattern?");
			forgot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(d_3);
					finish();
				}
			});
			layout.addView(forgot);
		}
		setContentView(layout);
	}

	private boolean isCreating() {
		return a_3.equals(getIntent().getAction());
	}

	void onPatternDrawn(String pattern) {
		if (pattern.length() < MIN_DOTS * 2) {
			message.setText("Connect at least " + MIN_DOTS + " dots");
		} else if (!isCreating()) {
			if (pattern.equals(group.pals.android.lib.ui.lockpattern.b.c.a(this))) {
				setResult(RESULT_OK);
				finish();
			} else {
				message.setText("Wrong pattern, try again");
			}
		} else if (firstPattern == null) {
			firstPattern = pattern;
			message.setText("Draw the pattern again to confirm");
		} else if (firstPattern.equals(pattern)) {
			if (group.pals.android.lib.ui.lockpattern.b.c.b(this))
				group.pals.android.lib.ui.lockpattern.b.c.a(this, pattern);
			setResult(RESULT_OK);
			finish();
		} else {
			firstPattern = null;
			message.setText("The patterns differ, draw a new one");
		}
	}

	/** The grid; a dot joins the pattern when the finger comes near its centre. */
	static class PatternView extends View {
		private final boolean showPath;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final StringBuilder pattern = new StringBuilder();
		private final boolean[] selected = new boolean[9];

		PatternView(Context context, boolean showPath) {
			super(context);
			this.showPath = showPath;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int row = (int) (event.getY() * 3 / getHeight());
			int column = (int) (event.getX() * 3 / getWidth());
			float dx = event.getX() - (column + 0.5f) * getWidth() / 3;
			float dy = event.getY() - (row + 0.5f) * getHeight() / 3;
			boolean nearDot = row >= 0 && row < 3 && column >= 0 && column < 3
					&& Math.hypot(dx, dy) < Math.min(getWidth(), getHeight()) / 8f;

			if (event.getAction() == MotionEvent.ACTION_DOWN)
				clear();
			if (nearDot && !selected[row * 3 + column]) {
				selected[row * 3 + column] = true;
				pattern.append(row).append(column);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				String drawn = pattern.toString();
				clear();
				((LockPatternActivity) getContext()).onPatternDrawn(drawn);
			}
			invalidate();
			return true;
		}

		private void clear() {
			pattern.setLength(0);
			java.util.Arrays.fill(selected, false);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
			float radius = Math.min(cellWidth, cellHeight) / 6;
			for (int row = 0; row < 3; row++)
				for (int column = 0; column < 3; column++) {
					boolean shown = showPath && selected[row * 3 + column];
					paint.setColor(shown ? Color.rgb(33, 150, 243) : Color.GRAY);
					canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight, radius, paint);
				}
		}
	}
}
