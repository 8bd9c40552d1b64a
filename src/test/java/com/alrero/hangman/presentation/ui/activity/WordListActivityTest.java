/*
 * Robolectric tests of the category grid screen, reusing MainMenuActivityTest's menu(), prefs(),
 * click() and idle(), so the grid is reached from the menu just as a user reaches it, and the
 * chosen category is read back from the shared preferences.
 */
package com.alrero.hangman.presentation.ui.activity;

import static com.alrero.hangman.presentation.ui.activity.MainMenuActivityTest.click;
import static com.alrero.hangman.presentation.ui.activity.MainMenuActivityTest.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrero.hangman.en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest {

    /**
     * A cell counts as marked when its background is a ColorDrawable with any colour other than
     * transparent; any other background type throws ClassCastException.
     */
    private static boolean marked(View cell) {
        return ((ColorDrawable) cell.getBackground()).getColor() != Color.TRANSPARENT;
    }

    @Test
    public void gridShowsIconsMarksCurrentCategoryAndStoresTap() {
        // With "Fruits" stored, exactly the cell at position 1 must be marked and all six cells
        // must carry the icons of game_category_icon in order.
        prefs().setGameCategory("Fruits", "Fruits");
        MainMenuActivity menu = MainMenuActivityTest.menu();
        click(menu.findViewById(R.id.wordListButton));
        WordListActivity a = Robolectric.buildActivity(WordListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        GridView grid = a.findViewById(R.id.categoryList);
        TypedArray icons = a.getResources().obtainTypedArray(R.array.game_category_icon);
        assertEquals(6, grid.getChildCount());
        for (int p = 0; p < grid.getChildCount(); p++) {
            View cell = grid.getChildAt(p);
            ImageView icon = cell.findViewById(R.id.categoryIcon);
            assertEquals(icons.getResourceId(p, 0), shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(p == 1, marked(cell));
        }
        // A TypedArray must be recycled once read.
        icons.recycle();
        assertEquals("Countries", ((TextView) grid.getChildAt(2).findViewById(R.id.categoryName)).getText().toString());
        // Tapping cell 2 stores the lower-case "countries" and moves the mark from cell 1 to cell
        // 2 after idling.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        MainMenuActivityTest.idle();
        assertEquals("countries", prefs().getGameCategory());
        assertTrue(marked(grid.getChildAt(2)));
        assertFalse(marked(grid.getChildAt(1)));
    }

    @Test
    public void backOpensMainMenuOnlyAsTaskRoot() {
        // An activity built alone is its task's root, so closing must start the main menu. Once
        // setIsTaskRoot(false) is set, back only finishes.
        WordListActivity root = Robolectric.buildActivity(WordListActivity.class).setup().get();
        click(root.findViewById(R.id.closeButton));
        assertTrue(root.isFinishing());
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(root).getNextStartedActivity().getComponent().getClassName());

        WordListActivity child = Robolectric.buildActivity(WordListActivity.class).setup().get();
        shadowOf(child).setIsTaskRoot(false);
        child.onBackPressed();
        assertTrue(child.isFinishing());
        assertNull(shadowOf(child).getNextStartedActivity());
    }
}
