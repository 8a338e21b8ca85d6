/*
 * Checks MainActivity, the menu, in Robolectric: its sizing, the ad before a new game, the prompts
 * driven by the "Gin" preferences, the help round trip with Ayuda, its links, and the turn and
 * invitation counts shown once connected. Most tests seed "Gin" first, build the menu with menu(),
 * then press views or dialog buttons. They advance the paused main looper with idle, because
 * clicks and timers post their work rather than run it at once. gin, idle and startedForResult are
 * also used by the other test classes here.
 */
package com.brivovia.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ginrummy.cardgame.offline.R;
import com.google.android.gms.common.api.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static SharedPreferences gin() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Gin", Activity.MODE_PRIVATE);
    }

    /**
     * idleFor moves the main looper's clock forward and runs each task due by then, so idle(0)
     * flushes posted work and idle(500) lets half-second delays fire.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity menu() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The looper is flushed after the click so any work the button posts has run before the caller
     * asserts.
     */
    static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle(0);
    }

    /**
     * Takes the next activity started for a result, or null when there is none, which is how tests
     * show that nothing has started yet.
     */
    static IntentForResult startedForResult(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void launchScalesRowsToTheScreenAndShowsTheSavedGameNotice() {
        // With ncartas 12 stored, the menu shows TVGrab with the saved-game text, and a new game
        // first asks whether to load it.
        gin().edit().putInt("ncartas", 12).commit();
        MainActivity menu = menu();
        Rect screen = new Rect();
        menu.getWindowManager().getDefaultDisplay().getRectSize(screen);
        // Robolectric's screen is a portrait longer than 1.45:1, so the base size is width / 15.
        int dim = (int) Math.round(screen.width() / 15.0);
        for (int row : new int[] {R.id.TextView2, R.id.TextView3, R.id.TextView6}) {
            assertEquals(dim, ((TextView) menu.findViewById(row)).getTextSize(), 0);
        }
        // The icon's width is twice the base text size.
        assertEquals(dim * 2, menu.findViewById(R.id.imageView3).getLayoutParams().width);
        TextView notice = menu.findViewById(R.id.TVGrab);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(menu.getString(R.string.tpartidagrabada), notice.getText().toString());
    }

    @Test
    public void newGameShowsTheLoadedAdThenStartsTheGameBehindTheOverlay() {
        MainActivity menu = menu();
        // One second lets the interstitial finish loading, so the click takes the loaded-ad path.
        idle(1000);
        assertTrue(menu.interstitialAd.isLoaded());
        menu.findViewById(R.id.RelativeLayout3).performClick();
        idle(0);
        // blackLayout covers the menu as soon as the ad shows, but the game starts only after a
        // further 500 ms.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.blackLayout).getVisibility());
        assertNull(startedForResult(menu));
        idle(500);
        IntentForResult game = startedForResult(menu);
        assertEquals(100, game.requestCode);
        assertEquals(Activity1.class.getName(), game.intent.getComponent().getClassName());
        // A plain new game sends Cargar and Demo false, Njugs 2, Nbars 1, Descu true and Reeng
        // false, plus the visible bottom and right as Height and Width.
        assertFalse(game.intent.getBooleanExtra("Cargar", true));
        assertFalse(game.intent.getBooleanExtra("Demo", true));
        assertEquals(2, game.intent.getIntExtra("Njugs", 0));
        assertEquals(1, game.intent.getIntExtra("Nbars", 0));
        assertTrue(game.intent.getBooleanExtra("Descu", false));
        assertFalse(game.intent.getBooleanExtra("Reeng", true));
        assertEquals(menu.getVisibleBottom(), game.intent.getIntExtra("Height", 0));
        assertEquals(menu.getVisibleRight(), game.intent.getIntExtra("Width", 0));
    }

    @Test
    public void newGameWaitsForTheAdThatHasNotLoaded() {
        MainActivity menu = menu();
        menu.findViewById(R.id.RelativeLayout3).performClick();
        // progressLayout shows while the ad is awaited; once the ad loads at one second, the black
        // overlay takes its place.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.progressLayout).getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.blackLayout).getVisibility());
        // The ad won the race, so the five-second timer and its thread are gone.
        assertNull(menu.adTimer);
        idle(500);
        assertEquals(100, startedForResult(menu).requestCode);
    }

    @Test
    public void withoutAnAdTheGameStartsAfterFiveSecondsAndTheAdShowsOnReturn() throws Exception {
        MainActivity menu = menu();
        menu.findViewById(R.id.RelativeLayout3).performClick();
        // Thread.sleep is needed instead of idle because the five-second fallback runs on its own
        // thread, which the looper clock does not drive. 5300 ms leaves a margin past five
        // seconds.
        Thread.sleep(5300);
        idle(0);
        IntentForResult game = startedForResult(menu);
        assertEquals(100, game.requestCode);
        idle(1000);
        assertTrue(menu.interstitialAd.isLoaded());
        // The overlay is shown by hand so the result can be seen to hide it and progressLayout,
        // and to show the ad that loaded meanwhile, which leaves isLoaded false.
        menu.findViewById(R.id.blackLayout).setVisibility(View.VISIBLE);
        shadowOf(menu).receiveResult(game.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, menu.findViewById(R.id.progressLayout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.blackLayout).getVisibility());
        assertFalse(menu.interstitialAd.isLoaded());
    }

    @Test
    public void aSavedGameIsLoadedOrReplacedByANewOne() {
        gin().edit().putInt("ncartas", 12).commit();
        MainActivity menu = menu();
        menu.findViewById(R.id.RelativeLayout3).performClick();
        // Positive on the saved-game prompt loads it with Cargar true; negative starts a new
        // two-player game with Cargar false.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(menu.pendingIntent.getBooleanExtra("Cargar", false));
        menu.findViewById(R.id.RelativeLayout3).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(menu.pendingIntent.getBooleanExtra("Cargar", true));
        assertEquals(2, menu.pendingIntent.getIntExtra("Njugs", 0));
    }

    @Test
    public void anInterruptedGameIsResumedOrCleared() {
        // Rootncartas 30 is read as an interrupted game: positive resumes it through Activity1 and
        // negative clears it to 0. With Rootonline true the menu clears it without asking.
        gin().edit().putInt("Rootncartas", 30).commit();
        MainActivity menu = menu();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity1.class.getName(), menu.pendingIntent.getComponent().getClassName());

        menu();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, gin().getInt("Rootncartas", -1));

        ShadowDialog.reset();
        gin().edit().putInt("Rootncartas", 30).putBoolean("Rootonline", true).commit();
        menu();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertEquals(0, gin().getInt("Rootncartas", -1));
    }

    @Test
    public void deckAndAnimationPromptsStoreTheChoiceAndAskOnlyWhileUnset() {
        // vel is stored so the user counts as having settings; with both choices unset, the deck
        // prompt and then the animation prompt are shown.
        gin().edit().putInt("vel", 2).commit();
        menu();
        List<Dialog> prompts = ShadowDialog.getShownDialogs();
        assertEquals(2, prompts.size());
        click(prompts.get(0), AlertDialog.BUTTON_POSITIVE);
        click(prompts.get(1), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(gin().getBoolean("baraja4C", false));
        assertFalse(gin().getBoolean("animacion", true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.actopciones), ShadowToast.getTextOfLatestToast());

        // A stored false counts as chosen, and users without settings are not asked.
        ShadowDialog.reset();
        // Both keys now hold false, so nothing is asked. After clear there is no vel either, so
        // again nothing is asked.
        gin().edit().putBoolean("baraja4C", false).commit();
        menu();
        gin().edit().clear().commit();
        menu();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theRatingPromptComesAtTheTenthLaunch() {
        // Each launch adds one to Count, and the prompt appears when a launch finds 10. Here 9
        // becomes 10 with no prompt, and the next launch shows it.
        gin().edit().putInt("Count", 9).commit();
        menu();
        assertEquals(10, gin().getInt("Count", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity menu = menu();
        // Positive opens the market page and Count goes on to 11, neutral restarts it at 1, and
        // negative stores -1, which later launches leave as it is.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + menu.getPackageName(), shadowOf(menu).getNextStartedActivity().getDataString());
        assertEquals(11, gin().getInt("Count", 0));

        gin().edit().putInt("Count", 10).commit();
        menu();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, gin().getInt("Count", 0));

        gin().edit().putInt("Count", 10).commit();
        menu();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(-1, gin().getInt("Count", 0));
        menu();
        assertEquals(-1, gin().getInt("Count", 0));
    }

    @Test
    public void withoutAStoreTheRatingPromptStaysForTheNextLaunch() {
        gin().edit().putInt("Count", 10).commit();
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // that nothing resolves, as on a device without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity menu = menu();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(menu.getString(R.string.nogoogle), ShadowToast.getTextOfLatestToast());
        // Count stays at 10, so the prompt comes back on the next launch.
        assertEquals(10, gin().getInt("Count", 0));
    }

    @Test
    public void helpAnswersWithTheDemo() {
        MainActivity menu = menu();
        menu.findViewById(R.id.RelativeLayout6).performClick();
        IntentForResult help = startedForResult(menu);
        // Help is started with request code 101. Ayuda's result code and intent are passed to the
        // menu by hand through receiveResult.
        assertEquals(101, help.requestCode);
        Ayuda ayuda = Robolectric.buildActivity(Ayuda.class, help.intent).setup().get();
        ayuda.findViewById(R.id.demo).performClick();
        assertTrue(ayuda.isFinishing());
        shadowOf(menu).receiveResult(help.intent, shadowOf(ayuda).getResultCode(), shadowOf(ayuda).getResultIntent());
        Intent demo = shadowOf(menu).getNextStartedActivity();
        assertEquals(Activity1.class.getName(), demo.getComponent().getClassName());
        assertTrue(demo.getBooleanExtra("Demo", false));
        assertFalse(demo.getBooleanExtra("Cargar", true));

        // Back from help brings no demo.
        shadowOf(menu).clearNextStartedActivities();
        // A cancelled result with no intent starts nothing.
        shadowOf(menu).receiveResult(help.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void optionsRowOpensTheOptions() {
        MainActivity menu = menu();
        menu.findViewById(R.id.RelativeLayout2).performClick();
        assertEquals(opciones1.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreGamesIconsOpenTheirStorePages() {
        MainActivity menu = menu();
        // Each of the six icons must open an ACTION_VIEW market details page.
        for (int icon : new int[] {R.id.more1, R.id.more2, R.id.more3, R.id.more4, R.id.more5, R.id.more6}) {
            menu.findViewById(icon).performClick();
            Intent page = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString().startsWith("market://details?id="));
        }
    }

    @Test
    public void exitItemClosesTheMenu() {
        MainActivity menu = menu();
        shadowOf(menu).clickMenuItem(R.id.actionsalir);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void onceConnectedTurnsAndInvitationsAreShown() {
        // With matches/1 at 1 and invitations at 3, the menu shows the one-game turn text and the
        // count 3 between the two invitation strings.
        Server.of(RuntimeEnvironment.getApplication()).edit().putBoolean("signedIn", true)
                .putInt("matches/1", 1).putInt("invitations", 3).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        MainActivity menu = controller.get();
        TextView turns = menu.findViewById(R.id.TVTurno);
        TextView invitations = menu.findViewById(R.id.TVInv);
        assertEquals(menu.getString(R.string.turno1partida), turns.getText().toString());
        assertEquals(View.VISIBLE, turns.getVisibility());
        assertEquals(menu.getString(R.string.turnoinvitacioni) + " 3 " + menu.getString(R.string.turnoinvitacionf),
                invitations.getText().toString());
        assertEquals(View.VISIBLE, invitations.getVisibility());

        Server.of(menu).edit().putInt("matches/1", 0).putInt("invitations", 1).commit();
        // Cycling the controller through stop and restart makes the menu read the fake again. With
        // matches/1 at 0 the turn text hides, and a single invitation gets its own text.
        controller.pause().stop().restart().start().resume();
        idle(0);
        assertEquals(View.GONE, turns.getVisibility());
        assertEquals(menu.getString(R.string.turno1invitacion), invitations.getText().toString());
    }
}
