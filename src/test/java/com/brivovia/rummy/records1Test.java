/*
 * Checks what records1 shows from the "Escoba" preferences and how it acts on the Play Games
 * connection. While connected, taps start leaderboards and achievements; otherwise the sign-in
 * button shows; and each sign-in result gets its dialog. It borrows signedInWith and synced from
 * EscobaActivityTest to reach the connected state, and idle and startedForResult from
 * MainActivityTest to follow what the screen starts.
 */
package com.brivovia.rummy;

import static com.brivovia.rummy.EscobaActivityTest.escoba;
import static com.brivovia.rummy.EscobaActivityTest.signedInWith;
import static com.brivovia.rummy.EscobaActivityTest.synced;
import static com.brivovia.rummy.EscobaActivityTest.text;
import static com.brivovia.rummy.MainActivityTest.idle;
import static com.brivovia.rummy.MainActivityTest.startedForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ginrummy.cardgame.offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class records1Test {

    /**
     * Checks every id given, so one call covers a whole group of controls that should share a
     * visibility.
     */
    static void assertVisible(int visibility, Activity activity, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void showsCpuAndOnlineStatisticsWithWinPercentages() {
        // Percentages are rounded: 3 of 7 is 42.9%, shown as 43%, and 1 of 3 online is 33%.
        // Records never stored show as empty text, while the hands-won count shows 0.
        escoba().edit().putInt("Records_Npartidas", 7).putInt("Records_Pganadas", 3).putInt("Records_Pperdidas", 4)
                .putInt("Records_Mpartidajug", 70).putInt("Records_Mpartidaord", 15)
                .putInt("RecordsO_Npartidas", 3).putInt("RecordsO_Pganadas", 1)
                .putInt("RecordsO_Mpartidajug", 80).putInt("RecordsO_Mpartidaord", 30)
                .putInt("RecordsO_ppartidajug", 30).putInt("RecordsO_ppartidaord", 70).commit();
        records1 records = Robolectric.buildActivity(records1.class).setup().get();
        assertEquals("7", text(records, R.id.TV_JugadasP));
        assertEquals("3 (43%)", text(records, R.id.TV_GanadasP));
        assertEquals("0", text(records, R.id.TV_GanadasM));
        assertEquals("70-15", text(records, R.id.TV_MejorP));
        assertEquals("", text(records, R.id.TV_PeorP));
        assertEquals("", text(records, R.id.TV_MejorM));
        assertEquals("1 (33%)", text(records, R.id.OTV_GanadasP));
        assertEquals("80-30", text(records, R.id.OTV_MejorP));
        assertEquals("30-70", text(records, R.id.OTV_PeorP));
        assertEquals("", text(records, R.id.OTV_MejorM));
    }

    @Test
    public void tappedStatisticsOpenTheirLeaderboardsWhileConnected() {
        signedInWith();
        records1 records = synced().get();
        records.findViewById(R.id.TV_JugadasP).performClick();
        IntentForResult board = startedForResult(records);
        // A leaderboard starts with request code 0 and its id in the "leaderboard" extra; the
        // logros button uses 1001 and the records button 1002.
        assertEquals(0, board.requestCode);
        assertEquals(records.getString(R.string.leaderboard_partidas_jugadas_cpu), board.intent.getStringExtra("leaderboard"));
        records.findViewById(R.id.OTV_PeorM).performClick();
        assertEquals(records.getString(R.string.leaderboard_peor_mano), startedForResult(records).intent.getStringExtra("leaderboard"));
        records.findViewById(R.id.logros).performClick();
        assertEquals(1001, startedForResult(records).requestCode);
        records.findViewById(R.id.records).performClick();
        assertEquals(1002, startedForResult(records).requestCode);

        // After apiClient.g() a tap starts nothing, and the sign-in button replaces logros,
        // records and plus_one_button.
        records.apiClient.g();
        records.findViewById(R.id.TV_JugadasP).performClick();
        assertNull(startedForResult(records));
        assertVisible(View.VISIBLE, records, R.id.sign_in_button);
        assertVisible(View.GONE, records, R.id.logros, R.id.records, R.id.plus_one_button);
    }

    @Test
    public void signingInConnectsAndShowsTheConnectedControls() {
        // Without the signedIn flag in the fake, the screen shows the conectate toast and offers
        // the sign-in button.
        records1 records = synced().get();
        assertEquals(records.getString(R.string.conectate), ShadowToast.getTextOfLatestToast());
        assertVisible(View.VISIBLE, records, R.id.sign_in_button);

        records.findViewById(R.id.sign_in_button).performClick();
        idle(0);
        IntentForResult signIn = startedForResult(records);
        // Sign-in runs through a resolution started with RC_SIGN_IN 9001. Its RESULT_OK brings the
        // pulsa toast, the connected controls and both step counters at 10.
        assertEquals(9001, signIn.requestCode);
        shadowOf(records).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle(0);
        assertEquals(records.getString(R.string.pulsa), ShadowToast.getTextOfLatestToast());
        assertVisible(View.GONE, records, R.id.sign_in_button);
        assertVisible(View.VISIBLE, records, R.id.logros, R.id.records, R.id.plus_one_button);
        assertEquals(10, records.onlineStepCounter);
        assertEquals(10, records.cpuStepCounter);

        records.findViewById(R.id.plus_one_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + records.getPackageName(),
                startedForResult(records).intent.getDataString());
    }

    @Test
    public void signInResultsShowTheirDialogsAndReconnectCodesDisconnect() {
        records1 records = Robolectric.buildActivity(records1.class).setup().get();
        // Each of the first three codes under request 9001 shows its own message, and
        // RESULT_CANCELED shows signin_other_error.
        int[] codes = {10002, 10003, 10004, Activity.RESULT_CANCELED};
        String[] messages = {"No ha sido posible iniciar la sesión", "Error: Fallo de licencia",
                "Error: Fallo de configuración", records.getString(R.string.signin_other_error)};
        for (int i = 0; i < codes.length; i++) {
            records.onActivityResult(9001, codes[i], null);
            assertEquals(messages[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }

        signedInWith();
        records = synced().get();
        // For request codes 0, 1001 and 1002, a 10001 result leaves apiClient.i() false and the
        // sign-in button showing. apiClient.e() and idle(0) run before each pass.
        for (int requestCode : new int[] {0, 1001, 1002}) {
            records.apiClient.e();
            idle(0);
            records.onActivityResult(requestCode, 10001, null);
            assertFalse(records.apiClient.i());
            assertVisible(View.VISIBLE, records, R.id.sign_in_button);
        }
    }
}
