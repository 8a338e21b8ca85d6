/*
 * Keeps the player's Escoba records (game and hand counts, best and worst games and hands, for
 * play against the CPU and online) in the "Escoba" SharedPreferences file and reconciles them with
 * Play Games leaderboards named by R.string.leaderboard_* resources. onStart and a(Bundle) read
 * the stored values; onPause and any sync step that changes a field write them back. From
 * a(Bundle) a chain of twenty steps runs, each callback reading one board result for the entry
 * matching playerId and only then requesting the next board: ten online steps fill base and
 * fetched fields, then ten CPU steps merge board entries with local unsent values and pass the
 * local part on. A failed result retries the same board until pendingCalls reaches
 * pendingCallLimit. cpuStepCounter and onlineStepCounter count finished steps so totals are
 * rebuilt and records saved at fixed points in the chain.
 */
package com.brivovia.rummy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ginrummy.cardgame.offline.R;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;
import com.google.android.gms.games.b_2;
import com.google.android.gms.games.c.m;
import com.google.android.gms.plus.PlusOneButton;

/**
 * Its a(Bundle) override is where a sync pass starts; the inner callback classes read and write
 * this activity's fields directly rather than passing values between steps.
 */
public class EscobaActivity extends Activity implements com.google.android.gms.common.api.c.b {

  /**
   * Consecutive failed results allowed before a retrying step gives up; pendingCalls is tested
   * with >=, so with 50 the 50th failure in a row ends the chain unless allowOverLimit is true.
   */
  public static int pendingCallLimit              = 50;
  /**
   * The number of steps in each chain, the online one and the CPU one.
   */
  static int chainSteps                           = 10;
  /**
   * The number of online count steps that run before the best/worst steps.
   */
  static int onlineCountSteps                     = 6;

  /**
   * Every request and achievement call in the chain goes through this client; i() is checked
   * before each new request or achievement call, and disconnectClient calls g() only while i()
   * holds.
   */
  com.google.android.gms.common.api.c                       apiClient;  
  /**
   * Set in a(Bundle) from b_2.o.a(apiClient); every step uses a board's first entry only when its
   * j().b() equals this id.
   */
  String                                          playerId                   = "";

  /**
   * Fallback for every stored count in loadRecords; it is 0 and is not reassigned in this class.
   */
  int                                             zeroCount                  = 0;

  /**
   * CPU games count from the board in CpuGamesPlayedCallback (0 when no entry matches), raised to
   * the combined total after it is passed on; updateCpuStats subtracts it to find how many local
   * games are still unsent.
   */
  int                                             cpuGamesBase;
  /**
   * Online base counts read by the first six online steps; countOnlineStep copies them over the
   * stored online counts. Each keeps its previous value (0 before any fetch) when a board has no
   * entry for playerId.
   */
  int                                             onlineGamesBase;
  int                                             onlineGamesWonBase;
  int                                             onlineGamesLostBase;

  /**
   * Hand counterparts of the online game bases above, filled by the fourth to sixth online steps.
   */
  int                                             onlineHandsBase;
  int                                             onlineHandsWonBase;
  int                                             onlineHandsLostBase;
  /**
   * Plays the role of cpuGamesBase for hands, set in CpuHandsPlayedCallback and used by
   * updateCpuStats.
   */
  int                                             cpuHandsBase;

  /**
   * Each CPU step adds one and then calls updateCpuStats, which rebuilds totals when the count
   * equals chainSteps; a(Bundle) resets it before a new chain starts.
   */
  int                                             cpuStepCounter             = 0;
  /**
   * Advanced by countOnlineStep; reaching onlineCountSteps (6) reconciles the counts and reaching
   * chainSteps (10) reconciles the best and worst records.
   */
  int                                             onlineStepCounter          = 0;

  /**
   * a(Bundle) configures and shows or hides the button only when this is non-null.
   */
  PlusOneButton                                   plusOneButton              = null;

  /**
   * When true, the pendingCallLimit test is skipped and a failing step retries for as long as
   * apiClient.i() holds.
   */
  boolean                                         allowOverLimit             = false;

  /**
   * Computed in a(Bundle) from the loaded CPU counts; the count steps pass a value to b_2.j.a only
   * when the matching total is positive, so with 0 nothing is passed for that kind.
   */
  int                                             cpuHandsTotal              = 0;
  int                                             cpuGamesTotal              = 0;

  /**
   * 21 by default and 11 when R.string.idioma is "it", as set in onCreate.
   */
  int                                             cardLimit                  = 21;
  /**
   * Both flags are set together in onCreate, so the key prefix is either empty or "ScSet"; each
   * prefix selects its own separate set of stored records.
   */
  boolean                                         italianPrefixEnabled       = false;
  boolean                                         setPrefixEnabled           = false;

  
  /**
   * Merged CPU results: each CPU step starts these from the local cpu* value and either adds the
   * board entry to it or replaces it when the entry is better. The sentinels -1000 for hands, -1
   * for a missing player score and 500 for a missing opponent score mark a slot with no value.
   */
  int bestHand;
  int bestGamePlayerPoints;
  int bestGameOpponentPoints;
  int worstHand;
  int worstGamePlayerPoints;
  int worstGameOpponentPoints;
  int gamesWon;
  int gamesLost;
  int handsWon;
  int handsLost;
  int gamesPlayed;
  int handsPlayed;

  /**
   * Online values for this connection. a(Bundle) resets the six best and worst fields to sentinels
   * and steps seven to ten fill them; onlineGamesPlayed through onlineHandsLost are the stored
   * online counts that countOnlineStep overwrites with the bases.
   */
  int onlineBestHand;
  int onlineBestGamePlayerPoints;
  int onlineBestGameOpponentPoints;
  int onlineWorstHand;
  int onlineWorstGameOpponentPoints;
  int onlineWorstGamePlayerPoints;
  int onlineGamesPlayed;
  int onlineGamesWon;
  int onlineGamesLost;
  int onlineHandsPlayed;
  int onlineHandsWon;
  int onlineHandsLost;

  /**
   * What is written under the RecordsO_ best and worst keys; countOnlineStep copies the fetched
   * online values into these at step ten and saves.
   */
  int onlineBestHandRecord;
  int onlineBestGamePlayerPointsRecord;
  int onlineBestGameOpponentPointsRecord;
  int onlineWorstHandRecord;
  int onlineWorstGamePlayerPointsRecord;
  int onlineWorstGameOpponentPointsRecord;

  /**
   * Local CPU results not yet passed to the boards. Count steps pass a value when the gate total
   * is positive and zero the local count if it was positive; record steps pass the local value
   * when it is off its sentinel and then reset it to the sentinel. Each change is saved.
   */
  int cpuHandsPlayed;
  int cpuGamesPlayed;
  int cpuGamesWon;
  int cpuGamesLost;
  int cpuHandsWon;
  int cpuHandsLost;
  int cpuBestHand;
  int cpuBestGamePlayerPoints;
  int cpuBestGameOpponentPoints;
  int cpuWorstHand;
  int cpuWorstGamePlayerPoints;
  int cpuWorstGameOpponentPoints;
  
  /**
   * Consecutive failed results for the current step; reset to 0 after every successful step,
   * through resetPendingCalls for online steps and updateCpuStats for CPU steps.
   */
  int pendingCalls;

  /**
   * Writes every record through one editor under three key families: Records_ for the merged CPU
   * values, RecordsO_ for online counts and records, RecordsP_ for unsent local CPU values, each
   * behind the language prefix. The keys must match loadRecords exactly, or values written here
   * are never read back.
   */
  public final void saveRecords() {

    // Same prefix rule as loadRecords; the two must change together or the records would move to
    // keys nobody reads.
    String prefix = "";

    if (italianPrefixEnabled) {
      prefix += "Sc";
    }

    if (setPrefixEnabled) {
      prefix += "Set";
    }

    SharedPreferences settings = getSharedPreferences("Escoba", MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();

    editor.putInt(prefix + "Records_Npartidas", gamesPlayed);
    editor.putInt(prefix + "Records_Pganadas", gamesWon);
    editor.putInt(prefix + "Records_Pperdidas", gamesLost);
    editor.putInt(prefix + "Records_Nmanos", handsPlayed);
    editor.putInt(prefix + "Records_Mganadas", handsWon);
    editor.putInt(prefix + "Records_Mperdidas", handsLost);
    editor.putInt(prefix + "Records_Mmano", bestHand);
    editor.putInt(prefix + "Records_Mpartidajug", bestGamePlayerPoints);
    editor.putInt(prefix + "Records_Mpartidaord", bestGameOpponentPoints);
    editor.putInt(prefix + "Records_pmano", worstHand);
    editor.putInt(prefix + "Records_ppartidajug", worstGamePlayerPoints);
    editor.putInt(prefix + "Records_ppartidaord", worstGameOpponentPoints);

    // Online best and worst are stored from the *Record fields, not the values fetched in this
    // connection; countOnlineStep copies those in at step ten.
    editor.putInt(prefix + "RecordsO_Npartidas", onlineGamesPlayed);
    editor.putInt(prefix + "RecordsO_Pganadas", onlineGamesWon);
    editor.putInt(prefix + "RecordsO_Pperdidas", onlineGamesLost);
    editor.putInt(prefix + "RecordsO_Nmanos", onlineHandsPlayed);
    editor.putInt(prefix + "RecordsO_Mganadas", onlineHandsWon);
    editor.putInt(prefix + "RecordsO_Mperdidas", onlineHandsLost);
    editor.putInt(prefix + "RecordsO_Mmano", onlineBestHandRecord);
    editor.putInt(prefix + "RecordsO_Mpartidajug", onlineBestGamePlayerPointsRecord);
    editor.putInt(prefix + "RecordsO_Mpartidaord", onlineBestGameOpponentPointsRecord);
    editor.putInt(prefix + "RecordsO_pmano", onlineWorstHandRecord);
    editor.putInt(prefix + "RecordsO_ppartidajug", onlineWorstGamePlayerPointsRecord);
    editor.putInt(prefix + "RecordsO_ppartidaord", onlineWorstGameOpponentPointsRecord);

    editor.putInt(prefix + "RecordsP_Npartidas", cpuGamesPlayed);
    editor.putInt(prefix + "RecordsP_Pganadas", cpuGamesWon);
    editor.putInt(prefix + "RecordsP_Pperdidas", cpuGamesLost);
    editor.putInt(prefix + "RecordsP_Nmanos", cpuHandsPlayed);
    editor.putInt(prefix + "RecordsP_Mganadas", cpuHandsWon);
    editor.putInt(prefix + "RecordsP_Mperdidas", cpuHandsLost);
    editor.putInt(prefix + "RecordsP_Mmano", cpuBestHand);
    editor.putInt(prefix + "RecordsP_Mpartidajug", cpuBestGamePlayerPoints);
    editor.putInt(prefix + "RecordsP_Mpartidaord", cpuBestGameOpponentPoints);
    editor.putInt(prefix + "RecordsP_pmano", cpuWorstHand);
    editor.putInt(prefix + "RecordsP_ppartidajug", cpuWorstGamePlayerPoints);
    editor.putInt(prefix + "RecordsP_ppartidaord", cpuWorstGameOpponentPoints);

    // commit writes synchronously, so the file is updated before this method returns; its boolean
    // result is not checked.
    editor.commit();
  }

  /**
   * Reads back what saveRecords writes, using the same prefix. Missing count keys fall back to 0
   * and missing best or worst keys to the sentinels -1000, -1 and 500, so an empty file yields
   * no-value records rather than real scores.
   */
  private void loadRecords(SharedPreferences settings) {


    String prefix = "";

    if (italianPrefixEnabled) {
      prefix += "Sc";
    }

    if (setPrefixEnabled) {
      prefix += "Set";
    }

    gamesPlayed = settings.getInt(prefix + "Records_Npartidas", zeroCount);
    handsPlayed = settings.getInt(prefix + "Records_Nmanos", zeroCount);
    gamesWon = settings.getInt(prefix + "Records_Pganadas", zeroCount);
    gamesLost = settings.getInt(prefix + "Records_Pperdidas", zeroCount);
    handsWon = settings.getInt(prefix + "Records_Mganadas", zeroCount);
    handsLost = settings.getInt(prefix + "Records_Mperdidas", zeroCount);

    bestHand = settings.getInt(prefix + "Records_Mmano", -1000);
    bestGamePlayerPoints = settings.getInt(prefix + "Records_Mpartidajug", -1);
    bestGameOpponentPoints = settings.getInt(prefix + "Records_Mpartidaord", 500);
    worstHand = settings.getInt(prefix + "Records_pmano", -1000);
    worstGamePlayerPoints = settings.getInt(prefix + "Records_ppartidajug", 500);
    worstGameOpponentPoints = settings.getInt(prefix + "Records_ppartidaord", -1);

    onlineGamesPlayed = settings.getInt(prefix + "RecordsO_Npartidas", zeroCount);
    onlineHandsPlayed = settings.getInt(prefix + "RecordsO_Nmanos", zeroCount);
    onlineGamesWon = settings.getInt(prefix + "RecordsO_Pganadas", zeroCount);
    onlineGamesLost = settings.getInt(prefix + "RecordsO_Pperdidas", zeroCount);
    onlineHandsWon = settings.getInt(prefix + "RecordsO_Mganadas", zeroCount);
    onlineHandsLost = settings.getInt(prefix + "RecordsO_Mperdidas", zeroCount);

    onlineBestHandRecord = settings.getInt(prefix + "RecordsO_Mmano", -1000);
    onlineBestGamePlayerPointsRecord = settings.getInt(prefix + "RecordsO_Mpartidajug", -1);
    onlineBestGameOpponentPointsRecord = settings.getInt(prefix + "RecordsO_Mpartidaord", 500);
    onlineWorstHandRecord = settings.getInt(prefix + "RecordsO_pmano", -1000);
    onlineWorstGamePlayerPointsRecord = settings.getInt(prefix + "RecordsO_ppartidajug", 500);
    onlineWorstGameOpponentPointsRecord = settings.getInt(prefix + "RecordsO_ppartidaord", -1);

    // The RecordsP_ fallbacks are the Records_ values read just above, so those lines must stay
    // first. Example: with no RecordsP_ keys stored and Records_Npartidas at 12, cpuGamesPlayed
    // becomes 12.
    cpuGamesPlayed = settings.getInt(prefix + "RecordsP_Npartidas", gamesPlayed);
    cpuHandsPlayed = settings.getInt(prefix + "RecordsP_Nmanos", handsPlayed);
    cpuGamesWon = settings.getInt(prefix + "RecordsP_Pganadas", gamesWon);
    cpuGamesLost = settings.getInt(prefix + "RecordsP_Pperdidas", gamesLost);
    cpuHandsWon = settings.getInt(prefix + "RecordsP_Mganadas", handsWon);
    cpuHandsLost = settings.getInt(prefix + "RecordsP_Mperdidas", handsLost);

    cpuBestHand = settings.getInt(prefix + "RecordsP_Mmano", bestHand);
    cpuBestGamePlayerPoints = settings.getInt(prefix + "RecordsP_Mpartidajug", bestGamePlayerPoints);
    cpuBestGameOpponentPoints = settings.getInt(prefix + "RecordsP_Mpartidaord", bestGameOpponentPoints);
    cpuWorstHand = settings.getInt(prefix + "RecordsP_pmano", worstHand);
    cpuWorstGamePlayerPoints = settings.getInt(prefix + "RecordsP_ppartidajug", worstGamePlayerPoints);
    cpuWorstGameOpponentPoints = settings.getInt(prefix + "RecordsP_ppartidaord", worstGameOpponentPoints);

  }

  /**
   * When R.string.idioma is "it", lowers cardLimit to 11 and sets both prefix flags, which moves
   * every stored record to keys beginning with "ScSet".
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    if (getString(R.string.idioma).equals("it")) {
      cardLimit = 11;

      italianPrefixEnabled = true;
      setPrefixEnabled = true;
    }

  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onPause() {
    super.onPause();
    // Writes all current fields, including local CPU values that have not been passed on yet.
    saveRecords();
  }

  @Override
  public void onStart() {

    super.onStart();

    // Loads the stored records before calling apiClient.e(); a(Bundle) loads them again when it
    // runs.
    SharedPreferences settings = getSharedPreferences("Escoba", MODE_PRIVATE);  
    loadRecords(settings);

    apiClient.e();
  }

  @Override
  public void onStop() {

    super.onStop();

    // g() is called only when i() holds, the same guard disconnectClient uses.
    if (apiClient.i()) {
      apiClient.g();
    }

  }

  @Override
  public void a(int i) {

  }

  /**
   * Starts a sync pass: reloads the records, sets up the +1 button, resets both step counters and
   * pendingCalls, computes the CPU gates, resets the fetched online best and worst values to
   * sentinels and requests the first online board. The rest of the chain runs through the
   * callbacks, each requesting the next.
   */
  @Override
  public void a(Bundle connectionHint) {

    SharedPreferences settings = getSharedPreferences("Escoba", MODE_PRIVATE);  
    loadRecords(settings);

    if (plusOneButton != null) {

      // The +1 button is hidden in this package
      if (getPackageName().equals("com.brivovia.gin_mllon")) {
        plusOneButton.setVisibility(View.GONE);
      } else {

        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        com.google.android.gms.common.internal.c.a(plusOneButton.getContext() instanceof Activity,
            "To use this method, the PlusOneButton must be placed in an Activity. Use initialize(String, OnPlusOneClickListener).");
        plusOneButton.a = url;
        plusOneButton.b_3 = 0;
        plusOneButton.a(plusOneButton.getContext());
        plusOneButton.setVisibility(View.VISIBLE);
      }
    }

    // Both counters start at 0, so the thresholds in countOnlineStep and updateCpuStats are each
    // reached at most once in this pass.
    cpuStepCounter = 0;
    onlineStepCounter = 0;

    // Example: 3 played, 2 won and 1 lost give 6. With 0 played only won + lost is used, so a
    // non-positive played count never lowers the gate. Hands take the same gate.
    if (cpuGamesPlayed > 0) {
      cpuGamesTotal = cpuGamesPlayed + cpuGamesWon + cpuGamesLost;
    } else {
      cpuGamesTotal = cpuGamesWon + cpuGamesLost;
    }
    
    if (cpuHandsPlayed > 0) {
      cpuHandsTotal = cpuHandsPlayed + cpuHandsWon + cpuHandsLost;
    } else {
      cpuHandsTotal = cpuHandsWon + cpuHandsLost;
    }
    
    // Sentinels equal to the loadRecords defaults; if a board has no entry for playerId, these
    // values reach countOnlineStep at step ten and are compared with the stored records.
    onlineBestHand = -1000;
    onlineBestGamePlayerPoints = -1;
    onlineBestGameOpponentPoints = 500;
    onlineWorstHand = -1000;
    onlineWorstGamePlayerPoints = 500;
    onlineWorstGameOpponentPoints = -1;

    // A new pass starts with no failures counted.
    pendingCalls = 0;

    // Entries on every board are matched against this id.
    playerId = b_2.o.a(apiClient);

    try {

      // First online step. GamesPlayedSyncCallback serves only this first attempt; its retries use
      // OnlineGamesPlayedCallback.
      b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_jugadas)).a(
          new GamesPlayedSyncCallback());

    } catch (SecurityException e) {
      // A SecurityException from the request ends the pass here, since no callback was registered.
      disconnectClient();
    }

  }

  /**
   * Every callback calls this when a SecurityException is thrown; no further request is made
   * afterwards, so the chain stops there.
   */
  protected void disconnectClient() {
    if (apiClient.i()) {
      apiClient.g();
    }
  }
  
  /**
   * Called after each successful online step so the next step gets the full pendingCallLimit of
   * retries.
   */
  public void resetPendingCalls() {
    pendingCalls = 0;
  }
  
  /**
   * Runs after each CPU step. At step ten it rebuilds the totals: gamesPlayed becomes gamesWon +
   * gamesLost, and cpuGamesPlayed becomes that total minus cpuGamesBase. Example: base 45 after
   * CpuGamesPlayedCallback, gamesWon 30 and gamesLost 17 give gamesPlayed 47 and cpuGamesPlayed 2.
   * Hands follow the same rule with cpuHandsBase.
   */
  public void updateCpuStats() {
    // Also resets the retry count for the CPU steps, which do not call resetPendingCalls.
    pendingCalls = 0;

    // Equal to 10 only after the last of the ten CPU callbacks, each of which adds one to
    // cpuStepCounter. The counter is reset only in a(Bundle), so this runs once per connection.
    if (cpuStepCounter == chainSteps) {
      cpuGamesPlayed = gamesWon + gamesLost - cpuGamesBase;
      gamesPlayed = gamesWon + gamesLost;

      cpuHandsPlayed = handsWon + handsLost - cpuHandsBase;
      handsPlayed = handsWon + handsLost;

      // The test needs more wins than losses and at least 100 games, both taken from the merged
      // totals of this pass.
      if (gamesWon > gamesLost && gamesPlayed >= 100 && apiClient.i()) {
        b_2.g.a(apiClient, getString(R.string.achievement_ganar_cpu_en_partidas));
      }
    }
  }

  /**
   * Counts one finished online step. After the sixth, which covers the three game and three hand
   * counts, the bases replace the stored online counts if any differ and the records are saved.
   * After the tenth, the fetched best and worst values replace the stored online records in the
   * same way. Steps seven to nine only advance the counter.
   */
  private void countOnlineStep() {

    onlineStepCounter++;
    if (onlineStepCounter == onlineCountSteps) {
      // The board value wins. Example: a stored onlineGamesWon of 5 and a base of 7 leave 7 in the
      // field and in the file.
      if (onlineGamesPlayed != onlineGamesBase || onlineGamesWon != onlineGamesWonBase || onlineGamesLost != onlineGamesLostBase || onlineHandsPlayed != onlineHandsBase ||  onlineHandsWon != onlineHandsWonBase || onlineHandsLost != onlineHandsLostBase) {

        onlineGamesPlayed = onlineGamesBase;
        onlineGamesWon = onlineGamesWonBase;
        onlineGamesLost = onlineGamesLostBase;

        onlineHandsPlayed = onlineHandsBase;        
        onlineHandsWon = onlineHandsWonBase;
        onlineHandsLost = onlineHandsLostBase;

        saveRecords();
      }

      // Uses the counts just taken from the bases, so the test reflects the board values.
      if (onlineGamesWon > onlineGamesLost && onlineGamesPlayed >= 100 && apiClient.i()) {
        b_2.g.a(apiClient, getString(R.string.achievement_ganar_online_en_partidas));
      }

    } else if (onlineStepCounter == chainSteps) {

      // All six are compared so that one saveRecords call covers any change.
      if (onlineBestGameOpponentPointsRecord != onlineBestGameOpponentPoints || onlineWorstHandRecord != onlineWorstHand || onlineBestHandRecord != onlineBestHand
          || onlineWorstGameOpponentPointsRecord != onlineWorstGameOpponentPoints || onlineBestGamePlayerPointsRecord != onlineBestGamePlayerPoints || onlineWorstGamePlayerPointsRecord != onlineWorstGamePlayerPoints) {

        onlineBestGameOpponentPointsRecord = onlineBestGameOpponentPoints;
        onlineWorstHandRecord = onlineWorstHand;
        onlineWorstGameOpponentPointsRecord = onlineWorstGameOpponentPoints;
        onlineBestGamePlayerPointsRecord = onlineBestGamePlayerPoints;
        onlineBestHandRecord = onlineBestHand;
        onlineWorstGamePlayerPointsRecord = onlineWorstGamePlayerPoints;

        saveRecords();
      }
    }
  }

  /**
   * First online step. On success it reads the games-played base, counts the step and requests the
   * games-won board. On failure it retries with OnlineGamesPlayedCallback, which does the same
   * work.
   */
  final class GamesPlayedSyncCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        // A status i of 0 takes the success path; any other value is counted as a failure and
        // retried.
        if (scoreResult.e().i == 0) {        
          // Only a non-empty result whose first entry matches playerId is used; otherwise
          // onlineGamesBase keeps its previous value.
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            // e() is a long; the int cast keeps its low 32 bits.
            onlineGamesBase = (int) scoreResult.b().b(0).e();                                                                
          }

          // Counted before the next request is made, so step numbers follow chain order.
          countOnlineStep();

          resetPendingCalls();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_ganadas)).a(
                new OnlineGamesWonCallback());
          }

          // Called last, after the next request is made and nothing more is read from this result.
          scoreResult.b().c();  
        } else {                  
          pendingCalls++;
          // By precedence, a failing i() stops the chain at once; otherwise the chain stops when
          // pendingCalls reaches pendingCallLimit and allowOverLimit is false. A stopped chain
          // leaves both step counters short, so no later threshold is reached in this pass.
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_jugadas)).a(
              new OnlineGamesPlayedCallback());  
        }

      } catch (SecurityException e) {
        disconnectClient();
      }
    }
  }

  /**
   * Step two. It reads the games-won base and, when the base is positive, makes two b_2.g.a calls,
   * passing the base as the value for the second. It then requests the games-lost board; failures
   * retry this same step.
   */
  final class OnlineGamesWonCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {      

          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            onlineGamesWonBase = (int) scoreResult.b().b(0).e();                                        
          }

          // A zero or unread base skips both achievement calls.
          if (onlineGamesWonBase > 0 && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_partida_online));
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_100_partidas_online), onlineGamesWonBase);
          }

          countOnlineStep();

          resetPendingCalls();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_perdidas)).a(new OnlineGamesLostCallback());
          }

          scoreResult.b().c();

        } else {

          pendingCalls++;
          // Same stop rule as the first step; otherwise the games-won board is asked for again
          // with a fresh callback.
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_ganadas)).a(
              new OnlineGamesWonCallback());

        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Step six. It reads the hands-lost base, and its countOnlineStep call is the sixth, which
   * triggers the count reconciliation. It then requests the best-game board.
   */
  final class HandsLostSyncCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {        

          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            onlineHandsLostBase = (int) scoreResult.b().b(0).e();                            
          }

          countOnlineStep();

          resetPendingCalls();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_mejor_partida)).a(new OnlineBestGameCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_manos_perdidas)).a(new HandsLostSyncCallback());

        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Retry form of step one, used after the first attempt fails. Its success handling matches
   * GamesPlayedSyncCallback, and its own failures retry itself.
   */
  final class OnlineGamesPlayedCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {               
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            onlineGamesBase = (int) scoreResult.b().b(0).e();                                                                
          }

          countOnlineStep();

          resetPendingCalls();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_ganadas)).a(
                new OnlineGamesWonCallback());
          }

          scoreResult.b().c();                

        } else {            
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_jugadas)).a(
              new OnlineGamesPlayedCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Step four: reads the hands-played base, then requests the hands-won board.
   */
  final class HandsPlayedSyncCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {        

          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            onlineHandsBase = (int) scoreResult.b().b(0).e();                                        
          }

          countOnlineStep();

          resetPendingCalls();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_manos_ganadas)).a(
                new HandsWonSyncCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_manos_jugadas)).a(
              new HandsPlayedSyncCallback());

        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Step five: reads the hands-won base, makes one achievement call when the base is positive,
   * then requests the hands-lost board.
   */
  final class HandsWonSyncCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {        

          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            onlineHandsWonBase = (int) scoreResult.b().b(0).e();                                                                
          }

          if (onlineHandsWonBase > 0 && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_mano_online));
          }

          countOnlineStep();

          resetPendingCalls();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_manos_perdidas)).a(
                new HandsLostSyncCallback());
          }

          scoreResult.b().c();
        } else {

          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_manos_ganadas)).a(
              new HandsWonSyncCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Step three: reads the games-lost base, then requests the hands-played board.
   */
  final class OnlineGamesLostCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            onlineGamesLostBase = (int) scoreResult.b().b(0).e();
          }

          countOnlineStep();

          resetPendingCalls();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_manos_jugadas)).a(
                new HandsPlayedSyncCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_perdidas)).a(
              new OnlineGamesLostCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Step seven. It unpacks the best online game into player and opponent points, makes achievement
   * calls for a scoreless opponent and for margins of 50, 75 and 100, then requests the best-hand
   * board.
   */
  final class OnlineBestGameCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            // The score packs the point difference times 1000 plus the player's points
            onlineBestGamePlayerPoints = (int) (scoreResult.b().b(0).e() - scoreResult.b().b(0).e() / 1000L * 1000L);
            // Example: 80120 gives player 120 and opponent 120 - 80000 / 1000 = 40. The remainder
            // takes the sign of the score, so a lost game needs the correction below.
            onlineBestGameOpponentPoints = (int) (onlineBestGamePlayerPoints - (scoreResult.b().b(0).e() - onlineBestGamePlayerPoints) / 1000L);
            // Example: a 30 to 70 game packs as -39970. Division truncates toward zero, giving
            // player -970 and opponent -931, and adding 1000 and 1001 restores 30 and 70.
            if (onlineBestGamePlayerPoints < 0) {
              onlineBestGamePlayerPoints += 1000;
              onlineBestGameOpponentPoints += 1001;
            }
          }

          countOnlineStep();

          resetPendingCalls();

          // With no entry the sentinels from a(Bundle) remain: opponent 500 fails this test, and
          // the margin -1 - 500 fails the three below.
          if (onlineBestGameOpponentPoints == 0 && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_dejar_oponente_online_a_0_en_una_partida));
          }

          // Each margin is tested separately, so a margin of 100 leads to all three calls.
          if (onlineBestGamePlayerPoints - onlineBestGameOpponentPoints >= 50 && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_partida_online_50_o_ms));
          }

          if (onlineBestGamePlayerPoints - onlineBestGameOpponentPoints >= 75 && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_partida_online_75_o_ms));
          }

          if (onlineBestGamePlayerPoints - onlineBestGameOpponentPoints >= 100 && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_partida_online_100_o_ms));
          }

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_mejor_mano)).a(
                new OnlineBestHandCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_mejor_partida)).a(
              new OnlineBestGameCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Step eight: stores the best online hand score as read, then requests the worst-game board.
   */
  final class OnlineBestHandCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            onlineBestHand = (int) scoreResult.b().b(0).e();
          }

          countOnlineStep();

          resetPendingCalls();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_peor_partida)).a(
                new OnlineWorstGameCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_mejor_mano)).a(
              new OnlineBestHandCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Step nine. It unpacks the worst online game, with player and opponent swapped compared with
   * the best-game step, then requests the worst-hand board.
   */
  final class OnlineWorstGameCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            // The score packs the point difference times 1000 plus the opponent's points
            onlineWorstGameOpponentPoints = (int) (scoreResult.b().b(0).e() - scoreResult.b().b(0).e() / 1000L * 1000L);
            // Example: 70090 gives opponent 90 and player 90 - 70000 / 1000 = 20; a negative score
            // is corrected as in the best-game step.
            onlineWorstGamePlayerPoints = (int) (onlineWorstGameOpponentPoints - (scoreResult.b().b(0).e() - onlineWorstGameOpponentPoints) / 1000L);
            if (onlineWorstGameOpponentPoints < 0) {
              onlineWorstGameOpponentPoints += 1000;
              onlineWorstGamePlayerPoints += 1001;
            }
          }

          countOnlineStep();

          resetPendingCalls();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_peor_mano)).a(
                new OnlineWorstHandCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_peor_partida)).a(
              new OnlineWorstGameCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Step ten. It stores the worst online hand, and its countOnlineStep call triggers the record
   * reconciliation. It then hands over to the CPU half of the chain.
   */
  final class OnlineWorstHandCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            onlineWorstHand = (int) scoreResult.b().b(0).e();
          }

          countOnlineStep();

          resetPendingCalls();

          if (apiClient.i()) {
            // The online half ends here whatever countOnlineStep did; the CPU steps follow.
            b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_jugadas_cpu)).a(
                new CpuGamesPlayedCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_peor_mano)).a(
              new OnlineWorstHandCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * First CPU step. It adds the player's entry to the unsent local count and passes the sum to
   * b_2.j.a. It then zeroes the local count and raises cpuGamesBase to the sum, so updateCpuStats
   * can later tell which games are still unsent.
   */
  final class CpuGamesPlayedCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          // Reset first, so a missing entry gives a base of 0 rather than a value left from an
          // earlier pass.
          cpuGamesBase = 0;
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            cpuGamesBase = (int) scoreResult.b().b(0).e();
          }

          // Example: an entry of 40 and 5 local games give 45.
          gamesPlayed = cpuGamesBase + cpuGamesPlayed;

          // Gated on cpuGamesTotal from a(Bundle), not on the current local count.
          if (cpuGamesTotal > 0 && apiClient.i()) {
            b_2.j.a(apiClient, getString(R.string.leaderboard_partidas_jugadas_cpu), gamesPlayed);
            // In the example the base rises from 40 to 45, so the unsent part at step ten is
            // measured from 45.
            if (gamesPlayed > cpuGamesBase) {
              cpuGamesBase = gamesPlayed;
            }
            if (cpuGamesPlayed > 0) {
              cpuGamesPlayed = 0;
              saveRecords();
            }
          }

          // Every CPU step counts itself and calls updateCpuStats; only the tenth call does more
          // than reset pendingCalls.
          cpuStepCounter++;
          updateCpuStats();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_ganadas_cpu)).a(
                new CpuGamesWonCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_jugadas_cpu)).a(
              new CpuGamesPlayedCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Second CPU step. gamesWon becomes the local unsent wins plus the player's entry and is passed
   * to b_2.j.a when cpuGamesTotal is positive; the local count is then zeroed.
   */
  final class CpuGamesWonCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          // Starts from the local value, so a missing entry leaves only the local wins.
          gamesWon = cpuGamesWon;
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            // Example: 3 local wins and an entry of 27 give 30.
            gamesWon = (int) (cpuGamesWon + scoreResult.b().b(0).e());
          }

          if (cpuGamesTotal > 0 && apiClient.i()) {
            b_2.j.a(apiClient, getString(R.string.leaderboard_partidas_ganadas_cpu), gamesWon);
            if (cpuGamesWon > 0) {
              cpuGamesWon = 0;
              saveRecords();
            }
          }

          cpuStepCounter++;
          updateCpuStats();

          // Uses the merged total, which is passed as the value for the second achievement id.
          if (gamesWon > 0 && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_partida_contra_cpu));
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_100_partidas_cpu), gamesWon);
          }

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_perdidas_cpu)).a(
                new CpuGamesLostCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_ganadas_cpu)).a(
              new CpuGamesWonCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Third CPU step: merges losses the same way as the wins step, then requests the CPU
   * hands-played board.
   */
  final class CpuGamesLostCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          gamesLost = cpuGamesLost;
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            gamesLost = (int) (cpuGamesLost + scoreResult.b().b(0).e());
          }

          if (cpuGamesTotal > 0 && apiClient.i()) {
            b_2.j.a(apiClient, getString(R.string.leaderboard_partidas_perdidas_cpu), gamesLost);
            if (cpuGamesLost > 0) {
              cpuGamesLost = 0;
              saveRecords();
            }
          }

          cpuStepCounter++;
          updateCpuStats();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_manos_jugadas_cpu)).a(
                new CpuHandsPlayedCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_partidas_perdidas_cpu)).a(
              new CpuGamesLostCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Fourth CPU step: the hand counterpart of CpuGamesPlayedCallback, using cpuHandsBase and the
   * cpuHandsTotal gate.
   */
  final class CpuHandsPlayedCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          cpuHandsBase = 0;
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            cpuHandsBase = (int) scoreResult.b().b(0).e();
          }

          // Example: an entry of 200 and 12 local hands give 212, and cpuHandsBase rises to 212
          // when the gate passes.
          handsPlayed = cpuHandsBase + cpuHandsPlayed;

          if (cpuHandsTotal > 0 && apiClient.i()) {
            b_2.j.a(apiClient, getString(R.string.leaderboard_manos_jugadas_cpu), handsPlayed);
            if (handsPlayed > cpuHandsBase) {
              cpuHandsBase = handsPlayed;
            }
            if (cpuHandsPlayed > 0) {
              cpuHandsPlayed = 0;
              saveRecords();
            }
          }

          cpuStepCounter++;
          updateCpuStats();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_manos_ganadas_cpu)).a(
                new CpuHandsWonCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_manos_jugadas_cpu)).a(
              new CpuHandsPlayedCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Fifth CPU step: merges hands won like games won and, when the total is positive, makes one
   * achievement call.
   */
  final class CpuHandsWonCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          handsWon = cpuHandsWon;
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            handsWon = (int) (cpuHandsWon + scoreResult.b().b(0).e());
          }

          if (cpuHandsTotal > 0 && apiClient.i()) {
            b_2.j.a(apiClient, getString(R.string.leaderboard_manos_ganadas_cpu), handsWon);
            if (cpuHandsWon > 0) {
              cpuHandsWon = 0;
              saveRecords();
            }
          }

          cpuStepCounter++;
          updateCpuStats();

          if (handsWon > 0 && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_mano_cpu));
          }

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_manos_perdidas_cpu)).a(
                new CpuHandsLostCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_manos_ganadas_cpu)).a(
              new CpuHandsWonCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Sixth CPU step: merges hands lost, then requests the CPU best-game board.
   */
  final class CpuHandsLostCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          handsLost = cpuHandsLost;
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            handsLost = (int) (cpuHandsLost + scoreResult.b().b(0).e());
          }

          if (cpuHandsTotal > 0 && apiClient.i()) {
            b_2.j.a(apiClient, getString(R.string.leaderboard_manos_perdidas_cpu), handsLost);
            if (cpuHandsLost > 0) {
              cpuHandsLost = 0;
              saveRecords();
            }
          }

          cpuStepCounter++;
          updateCpuStats();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_mejor_partida_cpu)).a(
                new CpuBestGameCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_manos_perdidas_cpu)).a(
              new CpuHandsLostCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Seventh CPU step. It keeps the better of the board's best game and the local one in bestGame*,
   * and passes the local game packed as margin times 1000 plus player points. It then resets the
   * local pair to its sentinels and makes achievement calls for a scoreless opponent and large
   * margins.
   */
  final class CpuBestGameCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          // Starts from the local pair, which may still be the sentinels -1 and 500.
          bestGamePlayerPoints = cpuBestGamePlayerPoints;
          bestGameOpponentPoints = cpuBestGameOpponentPoints;
          int opponentPoints;
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            // The score packs the point difference times 1000 plus the player's points
            int playerPoints = (int) (scoreResult.b().b(0).e() - scoreResult.b().b(0).e() / 1000L * 1000L);
            opponentPoints = (int) (playerPoints - (scoreResult.b().b(0).e() - playerPoints) / 1000L);
            if (playerPoints < 0) {
              playerPoints += 1000;
              opponentPoints += 1001;
            }
            int serverDifference = playerPoints - opponentPoints;
            int localDifference = cpuBestGamePlayerPoints - cpuBestGameOpponentPoints;
            // The larger margin wins, and a tie goes to more player points. Example: a board game
            // of 120 to 40 (margin 80) beats a local 100 to 30 (margin 70). With local sentinels
            // the local margin is -501, so any board game is taken.
            if (serverDifference > localDifference || serverDifference == localDifference && playerPoints > cpuBestGamePlayerPoints) {
              bestGamePlayerPoints = playerPoints;
              bestGameOpponentPoints = opponentPoints;
            }
          } else {
            // 500 is the same no-value sentinel as cpuBestGameOpponentPoints, so the zero-opponent
            // test below fails for it.
            opponentPoints = 500;
          }

          if (cpuBestGamePlayerPoints != -1 && cpuBestGameOpponentPoints != 500 && apiClient.i()) {
            // Packing is the inverse of the unpacking above: 100 to 30 gives 70 × 1000 + 100 =
            // 70100.
            b_2.j.a(apiClient, getString(R.string.leaderboard_mejor_partida_cpu),
                (cpuBestGamePlayerPoints - cpuBestGameOpponentPoints) * 1000 + cpuBestGamePlayerPoints);
            cpuBestGamePlayerPoints = -1;
            cpuBestGameOpponentPoints = 500;
            saveRecords();
          }

          // This runs after the reset above, so when a local game was just submitted
          // cpuBestGameOpponentPoints is already 500 here. In that case only opponentPoints from the
          // server entry can meet this test.
          if ((cpuBestGameOpponentPoints == 0 || opponentPoints == 0) && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_dejar_cpu_a_0_en_una_partida));
          }

          // These tests use the merged best game, so a board entry alone can meet them.
          if (bestGamePlayerPoints - bestGameOpponentPoints >= 50 && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_partida_cpu_50_o_ms));
          }

          if (bestGamePlayerPoints - bestGameOpponentPoints >= 75 && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_partida_cpu_75_o_ms));
          }

          if (bestGamePlayerPoints - bestGameOpponentPoints >= 100 && apiClient.i()) {
            b_2.g.a(apiClient, getString(R.string.achievement_ganar_partida_cpu_100_o_ms));
          }

          cpuStepCounter++;
          updateCpuStats();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_mejor_mano_cpu)).a(
                new CpuBestHandCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_mejor_partida_cpu)).a(
              new CpuBestGameCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Eighth CPU step. bestHand becomes the larger of the player's entry and the local best. The
   * local value is passed on unless it is -1000, and is then reset.
   */
  final class CpuBestHandCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          bestHand = cpuBestHand;
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            int serverHand = (int) scoreResult.b().b(0).e();
            if (serverHand > cpuBestHand) {
              bestHand = serverHand;
            }
          }

          // -1000 marks no local best hand since it was last passed on; any other value is passed
          // as is.
          if (cpuBestHand != -1000 && apiClient.i()) {
            b_2.j.a(apiClient, getString(R.string.leaderboard_mejor_mano_cpu), cpuBestHand);
            cpuBestHand = -1000;
            saveRecords();
          }

          cpuStepCounter++;
          updateCpuStats();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_peor_partida_cpu)).a(
                new CpuWorstGameCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_mejor_mano_cpu)).a(
              new CpuBestHandCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Ninth CPU step. It mirrors the best-game step with player and opponent swapped: the worst game
   * is the one with the largest opponent margin, and ties go to more opponent points.
   */
  final class CpuWorstGameCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          worstGamePlayerPoints = cpuWorstGamePlayerPoints;
          worstGameOpponentPoints = cpuWorstGameOpponentPoints;
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            // The score packs the point difference times 1000 plus the opponent's points
            int opponentPoints = (int) (scoreResult.b().b(0).e() - scoreResult.b().b(0).e() / 1000L * 1000L);
            // Example: 70090 unpacks to opponent 90 and player 20; negative scores get the same
            // +1000 and +1001 correction.
            int playerPoints = (int) (opponentPoints - (scoreResult.b().b(0).e() - opponentPoints) / 1000L);
            if (opponentPoints < 0) {
              opponentPoints += 1000;
              playerPoints += 1001;
            }
            int serverDifference = opponentPoints - playerPoints;
            int localDifference = cpuWorstGameOpponentPoints - cpuWorstGamePlayerPoints;
            // Example: a board game with opponent 90 and player 20 (margin 70) beats a local game
            // with opponent 60 and player 30 (margin 30). With local sentinels 500 and -1 the
            // local margin is -501.
            if (serverDifference > localDifference || serverDifference == localDifference && opponentPoints > cpuWorstGameOpponentPoints) {
              worstGamePlayerPoints = playerPoints;
              worstGameOpponentPoints = opponentPoints;
            }
          }

          if (cpuWorstGamePlayerPoints != 500 && cpuWorstGameOpponentPoints != -1 && apiClient.i()) {
            // The local pair is packed as opponent margin times 1000 plus opponent points:
            // opponent 60 and player 30 give 30060.
            b_2.j.a(apiClient, getString(R.string.leaderboard_peor_partida_cpu),
                (cpuWorstGameOpponentPoints - cpuWorstGamePlayerPoints) * 1000 + cpuWorstGameOpponentPoints);
            cpuWorstGamePlayerPoints = 500;
            cpuWorstGameOpponentPoints = -1;
            saveRecords();
          }

          cpuStepCounter++;
          updateCpuStats();

          if (apiClient.i()) {
            b_2.j.b(apiClient, getString(R.string.leaderboard_peor_mano_cpu)).a(
                new CpuWorstHandCallback());
          }

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_peor_partida_cpu)).a(
              new CpuWorstGameCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

  /**
   * Tenth and last CPU step. worstHand starts from the local value and takes the player's entry
   * when that is larger. The local value is passed on unless it is -1000, and is then reset. No
   * further board is requested after this step.
   */
  final class CpuWorstHandCallback implements g {

    @Override
    public final void a(f result) {

      m.a scoreResult = (m.a) result;

      try {

        if (scoreResult.e().i == 0) {

          worstHand = cpuWorstHand;
          if (scoreResult.b().b() > 0 && scoreResult
              .b()
              .b(0)
              .j()
              .b()
              .equals(playerId)) {
            int serverHand = (int) scoreResult.b().b(0).e();
            if (serverHand > cpuWorstHand) {
              worstHand = serverHand;
            }
          }

          if (cpuWorstHand != -1000 && apiClient.i()) {
            b_2.j.a(apiClient, getString(R.string.leaderboard_peor_mano_cpu), cpuWorstHand);
            cpuWorstHand = -1000;
            saveRecords();
          }

          // The tenth increment, so updateCpuStats now rebuilds the game and hand totals.
          cpuStepCounter++;
          updateCpuStats();

          scoreResult.b().c();
        } else {
          pendingCalls++;
          if (!apiClient.i() || pendingCalls >= pendingCallLimit && !allowOverLimit) {
            return;
          }

          b_2.j.b(apiClient, getString(R.string.leaderboard_peor_mano_cpu)).a(
              new CpuWorstHandCallback());
        }

      } catch (SecurityException e) {
        disconnectClient();
      }

    }

  }

}
