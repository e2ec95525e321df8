/*
 * Checks two navigation paths with Robolectric. The timer screen's overflow popup leads to the
 * probe placement screen, and that screen's home control finishes it. The placement list leads to
 * a detail screen, whose step rows must match the chicken texts and pictures. Both tests find
 * views by their position inside the title bar and the lists, so they depend on the child order of
 * those containers. ScreenTest's layOut and row helpers give the lists a size before their
 * children are read.
 */
package com.quavidex.grillthermometer.btcontrol.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavidex.grillthermometer.btcontrol.R;
import com.selvenor.widget.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NavigationTest extends ScreenTest {

    @Test
    public void theMoreMenuOpensItsFirstScreenWhoseHomeClosesIt() {
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().get();
        TitleBar bar = timer.getTitleBar();
        // The title bar's last child is taken as the actions group, and that group's last child as
        // the more control. Adding a child after either one would make this tap hit something
        // else.
        ViewGroup actions = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        tap(actions.getChildAt(actions.getChildCount() - 1));

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The popup's content root holds the RecyclerView as its first child. A RecyclerView
        // creates no row views until it is measured and laid out, so layOut must run before its
        // two items are counted.
        RecyclerView items = (RecyclerView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        layOut(items);
        assertEquals(2, items.getChildCount());
        View first = items.getChildAt(0);
        assertEquals(timer.getString(R.string.option_menu_probe_placement),
                ((TextView) first.findViewById(R.id.item_add)).getText().toString());
        // Choosing the first item both dismisses the popup and finishes the timer screen, so the
        // placement screen replaces the timer screen rather than stacking on top of it.
        tap(first);
        assertFalse(popup.isShowing());
        assertTrue(timer.isFinishing());

        ProbePlacementActivity placement = next(timer, ProbePlacementActivity.class);
        View home = placement.findViewById(R.id.home);
        assertEquals(View.VISIBLE, home.getVisibility());
        tap(home);
        assertTrue(placement.isFinishing());
    }

    @Test
    public void theThirdFoodShowsItsPlacementSteps() {
        ProbePlacementActivity placement = Robolectric.buildActivity(ProbePlacementActivity.class).setup().get();
        ListView foods = placement.mListView;
        // Eight foods are listed and position 2 must read Chicken. Its detail screen must then
        // show exactly the three chicken steps below, in order.
        assertEquals(8, foods.getCount());
        assertEquals("Chicken", rowText(foods, 2).getText().toString());
        clickRow(foods, 2);

        ProbePlacementDetailActivity detail = next(placement, ProbePlacementDetailActivity.class);
        assertEquals("Chicken", text(detail, R.id.tv_food_name));
        ViewGroup steps = (ViewGroup) detail.findViewById(R.id.ll_probeplacement_item_conteainer);
        int[] stepTexts = {R.string.step_chicken_1, R.string.step_chicken_2, R.string.step_chicken_3};
        int[] stepPictures = {R.drawable.step_chicken_1, R.drawable.step_chicken_2, R.drawable.step_chicken_3};
        assertEquals(stepTexts.length, steps.getChildCount());
        for (int i = 0; i < stepTexts.length; i++) {
            View step = steps.getChildAt(i);
            assertEquals(detail.getString(stepTexts[i]),
                    ((TextView) step.findViewById(R.id.tv_operation)).getText().toString());
            Drawable picture = ((ImageView) step.findViewById(R.id.iv_food_sample_pic)).getDrawable();
            assertNotNull(picture);
            // Pictures are compared pixel by pixel with sameAs, because the ImageView's drawable
            // and a freshly loaded one are different objects. Both casts assume BitmapDrawable, so
            // any other drawable type fails with ClassCastException.
            assertTrue(((BitmapDrawable) picture).getBitmap().sameAs(
                    ((BitmapDrawable) detail.getDrawable(stepPictures[i])).getBitmap()));
        }
    }
}
