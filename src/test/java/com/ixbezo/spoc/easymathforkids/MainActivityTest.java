/*
 * Tests MainActivity under Robolectric by clicking its views and checking text, visibility and the
 * resource ids that drawables were loaded from. setUp builds a fresh activity for every test. The
 * helpers read the task shown in tE1, zE1, tE2, zE2 and tE3 and work out its operands, result and
 * operator. Tests then type right or deliberately wrong answers through the keypad. Each step in
 * the game, such as start, check, win and the next task, is reached only by clicking, in the order
 * the screens require.
 */
package com.ixbezo.spoc.easymathforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives MainActivity through its real views: one test a job of ../shared/JOBS.md, then the rules
 * that the jobs rest on. The task is read from the screen and worked out here.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The array is indexed by digit value, so DIGITS[d] is the button for d, and type() depends on
     * that order.
     */
    private static final int[] DIGITS = {R.id.b0, R.id.b1, R.id.b2, R.id.b3, R.id.b4,
            R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9};
    private static final int[] STARS = {R.id.im01, R.id.im02, R.id.im03, R.id.im04, R.id.im05};
    private static final int[] HEROES = {R.id.imH1, R.id.imH2, R.id.imH3, R.id.imH4};
    /**
     * The order matches "x/+-", so the operator index that task() puts in t[5] picks the right
     * button.
     */
    private static final int[] OPERATORS = {R.id.bT, R.id.bD, R.id.bP, R.id.bM};
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs the lifecycle through resume and makes the activity visible, so views can
        // be clicked and measured.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    //------------------------------------------------------------helpers
    private void click(int id) {
        activity.findViewById(id).performClick();
    }
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }
    private int background(int id) {
        // Drawables are compared by the resource id Robolectric recorded when loading them, which
        // lets tests assert border_a or border_b directly.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }
    private int picture(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
    private void type(int number) {
        // Handles numbers of at most two digits: 47 clicks b4 then b7. A value of 100 or more
        // would index past DIGITS.
        if (number >= 10) click(DIGITS[number / 10]);
        click(DIGITS[number % 10]);
    }
    private void pressBack() {
        // Dispatches a full key press, down then up, as a real back key would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
    /**
     * The screen's signs are "x" and "/", not the Java operators. Division truncates, and any sign
     * other than x, / and + is treated as subtraction.
     */
    private static int apply(int a, String sign, int b) {
        switch (sign) {
            case "x": return a * b;
            case "/": return a / b;
            case "+": return a + b;
            default: return a - b;
        }
    }
    private static int number(String text) {
        // Strips the brackets shown on operands, so "(12" and "5)" both parse as plain numbers.
        return Integer.parseInt(text.replace("(", "").replace(")", ""));
    }
    /**
     * The task on screen as {operand1, operand2, result, bracket number 1, bracket number 2,
     * operator as an index of "x/+-"}.
     */
    private int[] task() {
        int a = number(text(R.id.tE1)), b = number(text(R.id.tE2)), c = number(text(R.id.tE3));
        // A leading bracket on tE1 means the screen reads "(a op b) sign c". Otherwise it reads "a
        // sign (b op c)".
        boolean firstSplit = text(R.id.tE1).startsWith("(");
        // The task's operator is the sign outside the brackets.
        String sign = text(firstSplit ? R.id.zE2 : R.id.zE1);
        // The bracket is folded into one operand. For "(3 + 4) x 2" this gives a=3, b=4, c=2 and
        // sign "x", so t becomes {7, 2, 14, 3, 4, 0}.
        int[] t = firstSplit ? new int[] {apply(a, text(R.id.zE1), b), c, 0, a, b, 0}
                : new int[] {a, apply(b, text(R.id.zE2), c), 0, b, c, 0};
        t[2] = apply(t[0], sign, t[1]);
        // indexOf maps x, /, + and - to 0 through 3, which are the positions used for OPERATORS
        // and the limits table.
        t[5] = "x/+-".indexOf(sign);
        return t;
    }
    private void enterOperands(int first, int operator, int second) {
        // The first operand goes to tI1, which has focus at start. After the operator is set,
        // digits land in tI2, as digitsOperatorAndFocusFillTheFields shows, and bE checks the
        // entry.
        type(first);
        click(OPERATORS[operator]);
        type(second);
        click(R.id.bE);
    }
    /** Answers the task on screen right, up to the win screen. */
    private void win() {
        int[] t = task();
        enterOperands(t[0], t[5], t[1]);
        // After correct operands the keypad writes to the result field tEcl. A second bE checks it
        // and opens the win screen. The caller must have pressed start first, or every digit is
        // ignored.
        type(t[2]);
        click(R.id.bE);
    }
    private void answerRight() {
        win();
        // next_win closes the win screen so the keypad accepts digits again. The next call then
        // reads the task afresh.
        click(R.id.next_win);
    }

    //------------------------------------------------------------jobs
    @Test
    public void launchShowsStartScreenTaskFirstStarAndBanner() {
        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.VISIBLE, visibility(R.id.start_w));
        assertNotNull(((ImageView) activity.findViewById(R.id.im_review)).getDrawable());
        assertEquals(View.VISIBLE, visibility(R.id.easy_on));
        assertEquals(View.GONE, visibility(R.id.easy_off));
        // The optional bracket in the pattern covers tasks whose first operand opens the bracket.
        assertTrue(text(R.id.tE1).matches("\\(?\\d+") && text(R.id.zE1).matches("[x/+-]"));
        assertEquals(View.VISIBLE, visibility(R.id.im01));
        assertEquals(View.INVISIBLE, visibility(R.id.im02));
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void normalIsChosenKeptAndRestoredAtNextLaunch() {
        // Switching to normal mode must both toggle the on and off views and store the mode.
        click(R.id.normal_off);
        assertEquals(View.VISIBLE, visibility(R.id.normal_on));
        assertEquals(View.GONE, visibility(R.id.normal_off));
        assertEquals(View.VISIBLE, visibility(R.id.easy_off));
        // The default of true means a key that was never written would read true and fail. The
        // check therefore proves the mode was saved as false.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(MainActivity.KEY_EASY, true));
        // A new activity in the same test reads the stored preference, which shows the mode is
        // restored at launch.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(R.id.normal_on));
        click(R.id.easy_off);
        assertEquals(View.VISIBLE, visibility(R.id.easy_on));
        assertEquals(true, PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(MainActivity.KEY_EASY, false));
    }

    @Test
    public void keypadAnswersOnlyAfterStart() {
        click(R.id.b5);
        // Before start is pressed the keypad leaves the field at its "?" placeholder.
        assertEquals("?", text(R.id.tI1));
        click(R.id.start_b);
        assertEquals(View.GONE, visibility(R.id.start_w));
        click(R.id.b5);
        assertEquals("5", text(R.id.tI1));
    }

    @Test
    public void digitsOperatorAndFocusFillTheFields() {
        click(R.id.start_b);
        click(R.id.b4);
        click(R.id.b7);
        assertEquals("47", text(R.id.tI1));
        click(R.id.b3);
        // A field keeps only two digits, so a third digit drops the oldest: "47" plus 3 gives
        // "73". bC then removes the last digit, leaving "7".
        assertEquals("73", text(R.id.tI1));
        click(R.id.bC);
        assertEquals("7", text(R.id.tI1));
        click(R.id.bP);
        assertEquals("+", text(R.id.zI));
        click(R.id.b2);
        assertEquals("2", text(R.id.tI2));
        // Tapping tI1 moves focus back, and the next digit starts the field over: "7" becomes "9".
        // tI2 keeps "2".
        click(R.id.tI1);
        click(R.id.b9);
        assertEquals("9", text(R.id.tI1));
        assertEquals("2", text(R.id.tI2));
        // A second operator press replaces "+" with "x" rather than being refused.
        click(R.id.bT);
        assertEquals("x", text(R.id.zI));
    }

    @Test
    public void rightOperandsOpenTheResultField() {
        click(R.id.start_b);
        int[] t = task();
        enterOperands(t[0], t[5], t[1]);
        assertEquals(R.drawable.border_a, background(R.id.tI1));
        assertEquals(R.drawable.border_a, background(R.id.zI));
        assertEquals(R.drawable.border_a, background(R.id.tI2));
        assertEquals(View.VISIBLE, visibility(R.id.tEcl));
        assertEquals(View.GONE, visibility(R.id.lLbMath));
        click(R.id.b1);
        assertEquals("1", text(R.id.tEcl));
    }

    @Test
    public void wrongResultStaysAndRightResultWins() {
        click(R.id.start_b);
        int[] t = task();
        enterOperands(t[0], t[5], t[1]);
        // Adding 1 to the result guarantees a wrong answer.
        type(t[2] + 1);
        click(R.id.bE);
        assertEquals(R.drawable.border_b, background(R.id.tEcl));
        assertEquals(View.VISIBLE, visibility(R.id.tEcl));
        assertEquals(View.GONE, visibility(R.id.win_w));
        // Typing the right result after a wrong one still wins, so a failed check does not block
        // later entry.
        type(t[2]);
        click(R.id.bE);
        assertEquals(View.VISIBLE, visibility(R.id.win_w));
        // The first star is lit at launch, so the first win lights the second.
        assertEquals(View.VISIBLE, visibility(R.id.im02));
        // The win screen clears the fields and blocks the keypad until it is closed.
        assertEquals("?", text(R.id.tI1));
        assertEquals(View.INVISIBLE, visibility(R.id.tEcl));
        click(R.id.b5);
        assertEquals("?", text(R.id.tI1));
    }

    @Test
    public void fiveStarsBringHeroesInOrder() {
        click(R.id.start_b);
        // Four wins fill stars two to five.
        for (int i = 1; i < 5; i++) answerRight();
        for (int star : STARS) assertEquals(View.VISIBLE, visibility(star));
        // From then on, wins come in cycles of six. The sixth win clears the stars and adds one
        // hero, and five more wins refill them. Heroes appear at wins 5, 11, 17 and 23.
        for (int hero = 0; hero < 4; hero++) {
            answerRight();
            for (int star : STARS) assertEquals(View.INVISIBLE, visibility(star));
            for (int slot = 0; slot < 4; slot++)
                assertEquals(slot <= hero ? View.VISIBLE : View.INVISIBLE, visibility(HEROES[slot]));
            for (int i = 0; i < 5; i++) answerRight();
        }
    }

    @Test
    public void laterHeroRedrawsOneSlotWithAnotherPicture() {
        click(R.id.start_b);
        // By the cycle in fiveStarsBringHeroesInOrder, 23 wins fill all four hero slots. Each
        // later block of six wins adds one more hero.
        for (int i = 0; i < 23; i++) answerRight();
        // Each redraw is random: repeat it so that a repeated picture would show.
        for (int round = 0; round < 20; round++) {
            int[] before = new int[4];
            for (int slot = 0; slot < 4; slot++) before[slot] = picture(HEROES[slot]);
            for (int i = 0; i < 6; i++) answerRight();
            int changed = 0;
            for (int slot = 0; slot < 4; slot++) if (picture(HEROES[slot]) != before[slot]) changed++;
            // Exactly one slot must change its picture. A redraw that reused the same picture
            // would leave zero slots changed.
            assertEquals(1, changed);
        }
    }

    @Test
    public void winScreenNextAndBack() {
        click(R.id.start_b);
        win();
        // back_win returns to the start screen with the keypad blocked again, while next_win
        // returns to play.
        click(R.id.back_win);
        assertEquals(View.GONE, visibility(R.id.win_w));
        assertEquals(View.VISIBLE, visibility(R.id.start_w));
        click(R.id.b5);
        assertEquals("?", text(R.id.tI1));
        click(R.id.start_b);
        win();
        click(R.id.next_win);
        assertEquals(View.GONE, visibility(R.id.win_w));
        assertEquals(View.GONE, visibility(R.id.start_w));
        click(R.id.b5);
        assertEquals("5", text(R.id.tI1));
    }

    @Test
    public void instructionsOpenAndCloseByButtonOrBackKey() {
        click(R.id.start_b);
        click(R.id.idea);
        assertEquals(View.VISIBLE, visibility(R.id.instruction));
        click(R.id.b_instr_back);
        assertEquals(View.GONE, visibility(R.id.instruction));
        click(R.id.idea);
        pressBack();
        // The back key closes only the instructions and does not fall through to the start screen.
        assertEquals(View.GONE, visibility(R.id.instruction));
        assertEquals(View.GONE, visibility(R.id.start_w));
    }

    @Test
    public void reviewPictureOpensTheStorePage() {
        click(R.id.im_review);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.ixbezo.spoc.easymathforkids", intent.getDataString());
        // A device with no app store: the tap is ignored and the screen stays.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.im_review);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitFinishes() {
        click(R.id.exit_b);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upAndBackReturnToTheStartScreen() {
        click(R.id.start_b);
        click(R.id.b5);
        // Simulates the action bar's Up arrow. It returns true only if the activity handled the
        // item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, visibility(R.id.start_w));
        assertEquals("?", text(R.id.tI1));
        click(R.id.start_b);
        // Back during play leads to the start screen rather than finishing the activity.
        pressBack();
        assertEquals(View.VISIBLE, visibility(R.id.start_w));
        assertFalse(activity.isFinishing());
    }

    //------------------------------------------------------------rules
    @Test
    public void tasksKeepToTheLimitsOfEachMode() {
        // {operand low, high} for x, /, +, - in easy then normal; division checks its result and divisor.
        int[][] limits = {{2, 3}, {2, 3}, {2, 15}, {5, 15}, {2, 9}, {2, 9}, {2, 29}, {5, 29}};
        // Mode 0 is the default easy mode, and mode 1 switches to normal once before its draws.
        for (int mode = 0; mode < 2; mode++) {
            if (mode == 1) click(R.id.normal_off);
            boolean[] seen = new boolean[4];
            for (int i = 0; i < 300; i++) {
                // Each Up press returns to the start screen, after which a task is read. The 300
                // draws give every operator a chance to appear.
                shadowOf(activity).clickMenuItem(android.R.id.home);
                int[] t = task();
                int kind = t[5];
                seen[kind] = true;
                int[] limit = limits[mode * 4 + kind];
                // For division the bounded number is the quotient t[2]. For example, 12 / 3 checks
                // 4 against the limits.
                int first = kind == 1 ? t[2] : t[0];
                assertTrue(first >= limit[0] && first <= limit[1]);
                // Subtraction bounds only the subtrahend, at least 2, and the difference, at least
                // 3.
                if (kind == 3) assertTrue(t[1] >= 2 && t[2] >= 3);
                else assertTrue(t[1] >= 2 && t[1] <= limit[1]);
                // The dividend must equal quotient times divisor, so every division comes out
                // exact.
                if (kind == 1) assertEquals(t[0], t[2] * t[1]);
                assertTrue(t[3] >= 1 && t[4] >= 1);
            }
            // Each of the four operators must appear at least once among the 300 tasks of each
            // mode.
            assertTrue(seen[0] && seen[1] && seen[2] && seen[3]);
        }
    }

    @Test
    public void checkMarksEachWrongPartAndFocusesTheFirstWrongOperand() {
        click(R.id.start_b);
        int[] t = task();
        // Both operands wrong: focus ends on the first.
        enterOperands(t[0] + 1, t[5], t[1] + 1);
        assertEquals(R.drawable.border_b, background(R.id.tI1));
        assertEquals(R.drawable.border_b, background(R.id.tI2));
        assertEquals(View.INVISIBLE, visibility(R.id.tEcl));
        // The digits land in tI1 because focus went to the first wrong operand.
        type(t[0]);
        assertEquals(String.valueOf(t[0]), text(R.id.tI1));
        // Only the second operand wrong: focus goes there.
        click(R.id.bE);
        assertEquals(R.drawable.border_a, background(R.id.tI1));
        assertEquals(R.drawable.border_b, background(R.id.tI2));
        type(t[1]);
        assertEquals(String.valueOf(t[1]), text(R.id.tI2));
        assertEquals(String.valueOf(t[0]), text(R.id.tI1));
    }

    @Test
    public void emptyOperandsAndUntouchedOperatorFail() {
        click(R.id.start_b);
        // The task text is captured so it can be shown unchanged after the failed check.
        String task = text(R.id.tE1) + text(R.id.tE2) + text(R.id.tE3);
        click(R.id.bE);
        assertEquals(R.drawable.border_b, background(R.id.tI1));
        assertEquals(R.drawable.border_b, background(R.id.zI));
        assertEquals(R.drawable.border_b, background(R.id.tI2));
        assertEquals(View.INVISIBLE, visibility(R.id.tEcl));
        assertEquals(task, text(R.id.tE1) + text(R.id.tE2) + text(R.id.tE3));
        int[] t = task();
        type(t[0]);
        // The operator is never pressed, so focus is moved to tI2 by tapping it.
        click(R.id.tI2);
        type(t[1]);
        click(R.id.bE);
        assertEquals(R.drawable.border_b, background(R.id.zI));
        // The result field may be either invisible or gone here, so the test only checks that it
        // is not visible.
        assertNotEquals(View.VISIBLE, visibility(R.id.tEcl));
    }
}
