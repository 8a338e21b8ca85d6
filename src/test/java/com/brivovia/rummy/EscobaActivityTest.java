/*
 * Drives records1 in Robolectric to check the statistics kept in the "Escoba" preferences: how
 * they are loaded, how they are saved on pause, and how they are merged with the scores held by
 * the Server fake. It also checks what that merge submits, unlocks and shows on screen. The static
 * helpers are shared with records1Test. A test seeds the preferences, calls signedInWith when it
 * needs a connection, and then builds the screen through synced, so queued main-looper work has
 * run before any assertion. Server is read like preferences, under score/, unlocked/ and steps/
 * keys followed by a leaderboard or achievement resource string.
 */
package com.brivovia.rummy;

import static com.brivovia.rummy.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.ginrummy.cardgame.offline.R;
import com.google.android.gms.common.api.Server;
import com.google.android.gms.games.b_2;
import com.google.android.gms.games.c.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The statistics kept by EscobaActivity and their sync with Play Games, run through the records
 * screen that extends it.
 */
@RunWith(RobolectricTestRunner.class)
public class EscobaActivityTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences escoba() {
        return app().getSharedPreferences("Escoba", Activity.MODE_PRIVATE);
    }

    /** The player signs in, with these scores already on the service. */
    static void signedInWith(Object... leaderboardsAndScores) {
        // The flag must be committed before the screen is built: the tests that call signedInWith
        // reach the connected path, while signingInConnectsAndShowsTheConnectedControls, which
        // skips it, gets the sign-in button.
        Server.of(app()).edit().putBoolean("signedIn", true).commit();
        com.google.android.gms.common.api.c client = new com.google.android.gms.common.api.c.a(app()).b();
        // The arguments are read in pairs, a string resource id then any Number score, so an odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < leaderboardsAndScores.length; i += 2) {
            b_2.j.a(client, app().getString((Integer) leaderboardsAndScores[i]), ((Number) leaderboardsAndScores[i + 1]).longValue());
        }
    }

    static long score(int leaderboard) {
        // Long.MIN_VALUE marks a leaderboard with no score, so a missing score is not read as a
        // zero one.
        return Server.of(app()).getLong("score/" + app().getString(leaderboard), Long.MIN_VALUE);
    }

    static boolean unlocked(int achievement) {
        return Server.of(app()).getBoolean("unlocked/" + app().getString(achievement), false);
    }

    static ActivityController<records1> synced() {
        ActivityController<records1> controller = Robolectric.buildActivity(records1.class).setup();
        // idle(0) runs what setup posted to the main looper, and the assertions that follow synced
        // depend on it having run.
        idle(0);
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void statisticsAreSavedOnPauseAndLoadedOnStart() {
        // Records_ keys hold totals, RecordsO_ keys online values and RecordsP_ keys the pending
        // CPU values, and each prefix is read into its own field.
        escoba().edit().putInt("Records_Npartidas", 7).putInt("RecordsO_Pganadas", 2).putInt("RecordsP_Mganadas", 4).commit();
        ActivityController<records1> controller = Robolectric.buildActivity(records1.class).setup();
        records1 records = controller.get();
        assertEquals(7, records.gamesPlayed);
        assertEquals(2, records.onlineGamesWon);
        assertEquals(4, records.cpuHandsWon);
        // Without RecordsP_ keys the pending CPU counts start from the Records_ totals.
        assertEquals(7, records.cpuGamesPlayed);

        // Changing only the field and then pausing shows that the pause writes cpuGamesLost back
        // under RecordsP_Pperdidas.
        records.cpuGamesLost = 5;
        controller.pause();
        assertEquals(5, escoba().getInt("RecordsP_Pperdidas", 0));

        // With both prefix flags set, saveRecords writes under ScSetRecords_ instead of Records_,
        // and still carries gamesPlayed 7.
        records.italianPrefixEnabled = true;
        records.setPrefixEnabled = true;
        records.saveRecords();
        assertEquals(7, escoba().getInt("ScSetRecords_Npartidas", 0));
    }

    @Test
    public void connectionLoadsOnlineStatisticsAndSubmitsPendingCpuOnes() {
        // The server's best game 50080 comes back as 80 and 30 below, which fits margin times 1000
        // plus player points: 50 * 1000 + 80.
        signedInWith(R.string.leaderboard_partidas_jugadas, 20, R.string.leaderboard_partidas_ganadas, 12,
                R.string.leaderboard_partidas_perdidas, 8, R.string.leaderboard_mejor_partida, 50080,
                R.string.leaderboard_partidas_jugadas_cpu, 40, R.string.leaderboard_partidas_ganadas_cpu, 25,
                R.string.leaderboard_partidas_perdidas_cpu, 15, R.string.leaderboard_mejor_partida_cpu, 50080);
        // The pending counts 3, 2 and 1 are added to the server's 40, 25 and 15, giving 43, 27 and
        // 16. The pending 70-15 game has margin 55, so it is submitted as 55 * 1000 + 70 = 55070.
        escoba().edit().putInt("RecordsP_Npartidas", 3).putInt("RecordsP_Pganadas", 2).putInt("RecordsP_Pperdidas", 1)
                .putInt("RecordsP_Mpartidajug", 70).putInt("RecordsP_Mpartidaord", 15).commit();
        records1 records = synced().get();

        assertEquals(20, escoba().getInt("RecordsO_Npartidas", 0));
        assertEquals(12, escoba().getInt("RecordsO_Pganadas", 0));
        assertEquals(8, escoba().getInt("RecordsO_Pperdidas", 0));
        assertEquals(80, escoba().getInt("RecordsO_Mpartidajug", 0));
        assertEquals(30, escoba().getInt("RecordsO_Mpartidaord", 0));

        assertEquals(43, score(R.string.leaderboard_partidas_jugadas_cpu));
        assertEquals(27, score(R.string.leaderboard_partidas_ganadas_cpu));
        assertEquals(16, score(R.string.leaderboard_partidas_perdidas_cpu));
        assertEquals(55070, score(R.string.leaderboard_mejor_partida_cpu));
        // After submission the pending counts drop to 0, and the pending best game drops to its -1
        // sentinel.
        assertEquals(0, escoba().getInt("RecordsP_Npartidas", -1));
        assertEquals(0, escoba().getInt("RecordsP_Pganadas", -1));
        assertEquals(-1, escoba().getInt("RecordsP_Mpartidajug", 0));
        // The local game's margin of 55 beats the server's 50.
        assertEquals("70-15", text(records, R.id.TV_MejorP));
        assertEquals("43", text(records, R.id.TV_JugadasP));

        // Margin 55 earns the 50-point achievement but not the 75-point one, and the stepped
        // achievement is set to 27, the new CPU win total.
        assertTrue(unlocked(R.string.achievement_ganar_partida_online));
        assertTrue(unlocked(R.string.achievement_ganar_partida_contra_cpu));
        assertTrue(unlocked(R.string.achievement_ganar_partida_cpu_50_o_ms));
        assertFalse(unlocked(R.string.achievement_ganar_partida_cpu_75_o_ms));
        assertEquals(27, Server.of(app()).getInt("steps/" + app().getString(R.string.achievement_ganar_100_partidas_cpu), 0));
    }

    @Test
    public void packedGameScoresDecodeForLossesAndWins() {
        // -9980 is -10 * 1000 + 20, so the best game keeps a negative margin plus player points.
        // 40070 is 40 * 1000 + 70, so the worst game packs the losing margin with the opponent's
        // points.
        signedInWith(R.string.leaderboard_mejor_partida, -9980, R.string.leaderboard_peor_partida, 40070);
        synced();
        // A 20 to 30 loss as the best game, and a 30 to 70 loss as the worst.
        assertEquals(20, escoba().getInt("RecordsO_Mpartidajug", 0));
        assertEquals(30, escoba().getInt("RecordsO_Mpartidaord", 0));
        assertEquals(30, escoba().getInt("RecordsO_ppartidajug", 0));
        assertEquals(70, escoba().getInt("RecordsO_ppartidaord", 0));
    }

    @Test
    public void cpuBestAndWorstMergesBreakTiesOnTheirOwnTotals() {
        signedInWith(R.string.leaderboard_mejor_partida_cpu, 50080, R.string.leaderboard_peor_partida_cpu, 40050,
                R.string.leaderboard_mejor_mano_cpu, 20, R.string.leaderboard_peor_mano_cpu, 5);
        // Local best 60-10 and worst 30-70 tie with the server's 80-30 and 10-50 on their margins.
        escoba().edit().putInt("RecordsP_Mpartidajug", 60).putInt("RecordsP_Mpartidaord", 10)
                .putInt("RecordsP_ppartidajug", 30).putInt("RecordsP_ppartidaord", 70)
                .putInt("RecordsP_Mmano", 15).putInt("RecordsP_pmano", 9).commit();
        // The best hand shows 20 over the pending 15, and the worst hand shows the pending 9 over
        // the server's 5.
        records1 records = synced().get();
        // The best game with more player points, the worst with more opponent points.
        assertEquals("80-30", text(records, R.id.TV_MejorP));
        assertEquals("30-70", text(records, R.id.TV_PeorP));
        assertEquals("20", text(records, R.id.TV_MejorM));
        assertEquals("9", text(records, R.id.TV_PeorM));
    }

    @Test
    public void sentinelsAndAnEmptyGateSubmitNothing() {
        // With no server scores and no pending values, none of the three checked leaderboards gets
        // a score and the best-game text stays empty.
        signedInWith();
        records1 records = synced().get();
        assertFalse(Server.of(app()).contains("score/" + app().getString(R.string.leaderboard_partidas_jugadas_cpu)));
        assertFalse(Server.of(app()).contains("score/" + app().getString(R.string.leaderboard_mejor_partida_cpu)));
        assertFalse(Server.of(app()).contains("score/" + app().getString(R.string.leaderboard_peor_mano_cpu)));
        assertEquals("", text(records, R.id.TV_MejorP));
    }

    @Test
    public void aFailedStepRetriesUpToTheLimitUnlessAllowedOver() {
        signedInWith();
        records1 records = synced().get();
        // A connected sync leaves onlineStepCounter at 10, and each step that goes ahead adds 10.
        assertEquals(10, records.onlineStepCounter);
        // The failed result is handed straight to the callback, not through the Server fake.
        m.a failed = new m.a(7, new ArrayList<m.Entry>());

        // One below pendingCallLimit the counter stays at 10 and two below it moves to 20. At the
        // limit it moves to 30 only because allowOverLimit is set.
        records.pendingCalls = EscobaActivity.pendingCallLimit - 1;
        records.new GamesPlayedSyncCallback().a(failed);
        idle(0);
        assertEquals(10, records.onlineStepCounter);

        records.pendingCalls = EscobaActivity.pendingCallLimit - 2;
        records.new GamesPlayedSyncCallback().a(failed);
        idle(0);
        assertEquals(20, records.onlineStepCounter);

        records.allowOverLimit = true;
        records.pendingCalls = EscobaActivity.pendingCallLimit;
        records.new GamesPlayedSyncCallback().a(failed);
        idle(0);
        assertEquals(30, records.onlineStepCounter);
    }

    @Test
    public void onlineGatesTakeTheServersCountsAndRecords() {
        // The server's 100 replaces the local 5, and its 60 wins unlock the online-wins
        // achievement.
        signedInWith(R.string.leaderboard_partidas_jugadas, 100, R.string.leaderboard_partidas_ganadas, 60,
                R.string.leaderboard_partidas_perdidas, 40);
        escoba().edit().putInt("RecordsO_Npartidas", 5).putInt("RecordsO_Mmano", 15).commit();
        synced();
        assertEquals(100, escoba().getInt("RecordsO_Npartidas", 0));
        // A record the server does not hold goes back to its sentinel.
        assertEquals(-1000, escoba().getInt("RecordsO_Mmano", 0));
        assertTrue(unlocked(R.string.achievement_ganar_online_en_partidas));
    }

    @Test
    public void pendingWinsAreSubmittedEvenWhenThePlayedCountIsNotPositive() {
        // A pending played count of -2 does not block the pending win: 10 + 1 = 11.
        signedInWith(R.string.leaderboard_partidas_ganadas_cpu, 10);
        escoba().edit().putInt("RecordsP_Npartidas", -2).putInt("RecordsP_Pganadas", 1).commit();
        synced();
        assertEquals(11, score(R.string.leaderboard_partidas_ganadas_cpu));
    }

    @Test
    public void theLastCpuStepRecountsPlayedGamesFromWinsAndLosses() {
        // Wins 60 plus losses 45 make 105, more than the server's 40 played. So 105 is shown, and
        // on pause 105 - 40 = 65 is left pending under RecordsP_Npartidas.
        signedInWith(R.string.leaderboard_partidas_jugadas_cpu, 40, R.string.leaderboard_partidas_ganadas_cpu, 60,
                R.string.leaderboard_partidas_perdidas_cpu, 45);
        ActivityController<records1> controller = synced();
        assertEquals("105", text(controller.get(), R.id.TV_JugadasP));
        assertTrue(unlocked(R.string.achievement_ganar_cpu_en_partidas));
        controller.pause();
        assertEquals(65, escoba().getInt("RecordsP_Npartidas", 0));
    }
}
