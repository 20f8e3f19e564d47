/*
 * Robolectric tests of the guide screen. The first test opens the screen once per type passed in
 * EXTRA_TYPE and checks the order of its cards by their image resources. The second checks that a
 * card's click starts its tool.
 */
package com.quameza.one.cleaner.app.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quameza.one.cleaner.app.R;
import com.quameza.one.cleaner.app.boost.BooBoosterOnenktActivity;
import com.quameza.one.cleaner.app.home.HomeGuideItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class COBoosterOneptActivityTest {

    /**
     * Puts the type in the intent and runs the full setup, so the card list is built before the
     * test reads it.
     */
    private static COBoosterOneptActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), COBoosterOneptActivity.class)
                .putExtra(COBoosterOneptActivity.EXTRA_TYPE, type);
        return Robolectric.buildActivity(COBoosterOneptActivity.class, intent).setup().get();
    }

    private static List<Integer> icons(COBoosterOneptActivity guide) {
        List<Integer> icons = new ArrayList<>();
        // Reads the screen's items list directly; each card is identified by its image resource.
        for (HomeGuideItem item : guide.items) {
            icons.add(item.getImageResource());
        }
        return icons;
    }

    @Test
    public void guideOrdersItsCardsByType() {
        // The 0 in second place is a card with no image; the other nine card images appear in a
        // different order for each type.
        assertEquals(List.of(R.drawable.ic_home_icon10, 0, R.drawable.ic_home_icon04, R.drawable.ic_home_icon12,
                R.drawable.ic_home_icon03, R.drawable.ic_home_icon08, R.drawable.ic_home_icon06,
                R.drawable.ic_home_icon05, R.drawable.ic_home_icon02, R.drawable.ic_home_icon17),
                icons(open(COBoosterOneptActivity.TYPE_DEFAULT)));
        assertEquals(List.of(R.drawable.ic_home_icon07, 0, R.drawable.ic_home_icon08, R.drawable.ic_home_icon10,
                R.drawable.ic_home_icon12, R.drawable.ic_home_icon05, R.drawable.ic_home_icon04,
                R.drawable.ic_home_icon03, R.drawable.ic_home_icon02, R.drawable.ic_home_icon17),
                icons(open(COBoosterOneptActivity.TYPE_AFTER_BATTERY)));
        // 7 is not one of the named types and gives an empty guide.
        assertEquals(0, open(7).items.size());
    }

    @Test
    public void firstCardOpensItsTool() {
        COBoosterOneptActivity guide = open(COBoosterOneptActivity.TYPE_AFTER_COOLER);
        // The activity is not laid out under the test runner, so an explicit measure and layout
        // are needed for the RecyclerView to create the first view holder.
        guide.recyclerView.measure(0, 0);
        guide.recyclerView.layout(0, 0, 1080, 4000);

        guide.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        // With the after-cooler type, the first card is the memory booster and its click starts
        // the boost screen.
        assertEquals(BooBoosterOnenktActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(guide.getString(R.string.home_memory_booster_main_label),
                ((android.widget.TextView) guide.recyclerView.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
