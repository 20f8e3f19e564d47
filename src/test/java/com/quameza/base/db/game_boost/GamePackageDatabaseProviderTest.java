/*
 * Checks the game-package database. Two rows go in and can be found, a second row for an existing
 * package name is refused with a constraint error, and the provider hands back the same database
 * on a later call. All DAO work runs through offMain on a worker thread.
 */
package com.quameza.base.db.game_boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteConstraintException;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePackageDatabaseProviderTest {

    /** Room refuses queries on the main thread, which is the test's thread. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (ExecutionException e) {
            // Unwraps the worker's failure so that assertThrows sees the SQLiteConstraintException
            // itself rather than an ExecutionException.
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void storesGamesAndRefusesASecondRowForThePackage() throws Exception {
        GamePackageDatabase database = GamePackageDatabaseProvider.getInstance()
                .getDatabase(RuntimeEnvironment.getApplication());
        GamePackageDao dao = database.getGamePackageDao();

        offMain(() -> { dao.insert(new GamePackage("com.example.race"), new GamePackage("com.example.chess")); return null; });
        List<GamePackage> games = offMain(dao::getAll);
        assertEquals(2, games.size());
        assertNotNull(offMain(() -> dao.findByPackageName("com.example.chess")));

        // Inserting com.example.race a second time breaks the package-name constraint, so the
        // insert fails.
        assertThrows(SQLiteConstraintException.class,
                () -> offMain(() -> { dao.insert(new GamePackage("com.example.race")); return null; }));
        // The failed insert left the row count at 2.
        assertEquals(2, offMain(dao::getAll).size());
        // The provider returns the very same database object rather than building a new one.
        assertSame(database, GamePackageDatabaseProvider.getInstance()
                .getDatabase(RuntimeEnvironment.getApplication()));
    }
}
