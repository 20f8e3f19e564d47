/*
 * Checks that a JunkGenre survives a Parcel round trip, with each item restored as its own
 * subclass and with its checked state. It also checks that a rule's relative directory resolves
 * under external storage.
 */
package com.quameza.base.utils.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkGenreTest {

    @Test
    public void aParcelledGenreKeepsItsItemsTypedAndChecked() {
        Rule rule = new Rule(7, "/tencent/MicroMsg/xlog", false, false, false, false, "com.tencent.mm",
                false, false, "", true, Rule.MODE_LOG);
        // Cleared so the round trip has to carry a false flag; the cache item is left as built and
        // comes back checked.
        rule.setChecked(false);
        AppCacheInfo cache = new AppCacheInfo("com.example.game", "Game", 1000, "/cache");
        JunkGenre genre = new JunkGenre("rules", new ArrayList<>(Arrays.asList(rule, cache)));
        Parcel parcel = Parcel.obtain();
        genre.writeToParcel(parcel, 0);
        // Rewinds to the start before reading, or createFromParcel would begin after the written
        // data.
        parcel.setDataPosition(0);

        JunkGenre restored = JunkGenre.CREATOR.createFromParcel(parcel);

        Rule restoredRule = (Rule) restored.getItems().get(0);
        // The restored rule reports type APP_JUNK and keeps MODE_LOG as its junk type.
        assertEquals(JunkItem.APP_JUNK, restoredRule.getType());
        assertEquals(Rule.MODE_LOG, restoredRule.getJunkType());
        assertEquals("/tencent/MicroMsg/xlog", restoredRule.getDir());
        assertFalse(restoredRule.isChecked());
        assertTrue(((AppCacheInfo) restored.getItems().get(1)).isChecked());
    }

    @Test
    public void aRuleDirWithoutLeadingSlashStaysUnderExternalStorage() {
        Rule rule = new Rule(1, "data/", false, false, false, false, "p", false, false, "", true, Rule.MODE_CACHE);

        // "data/" has no leading slash and has a trailing one. The absolute path joins it to
        // external storage with one slash and drops the trailing slash.
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/data", rule.getAbsoluteDir());
    }
}
