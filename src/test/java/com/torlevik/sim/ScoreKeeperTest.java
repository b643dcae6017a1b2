/*
 * Drives ScoreKeeper through add, bank, bail, accrue and tick, and reads back the open combo, the
 * session total and the one-shot results of pollResult; it also checks trick prices and names from
 * Trick.
 */
package com.torlevik.sim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlevik.sim.ScoreKeeper.Entry;
import com.torlevik.sim.ScoreKeeper.Result;
import java.util.List;
import org.junit.jupiter.api.Test;

class ScoreKeeperTest {

    private final ScoreKeeper sk = new ScoreKeeper();

    @Test
    void bankingPaysTheSumTimesTheTrickCountIntoTheSessionReportedOnce() {
        sk.add("Kickflip", 250);
        sk.add("Pop Shove-it", 200);
        sk.add("Ollie", 100);
        sk.bank();
        // The sum 250 + 200 + 100 = 550, times 3 tricks, gives 1650.
        assertEquals(new Result(1650, 3, false), sk.pollResult());
        assertNull(sk.pollResult());
        assertTrue(sk.combo().isEmpty());
        sk.add("Ollie", 100);
        // Banking an empty combo adds nothing and leaves the earlier result waiting to be polled;
        // the session is 1650 + 100 = 1750.
        sk.bank();
        sk.bank();
        assertEquals(1750, sk.session());
        assertEquals(new Result(100, 1, false), sk.pollResult());
    }

    @Test
    void aBailLosesTheRawSum() {
        sk.add("Kickflip", 250);
        sk.add("Manual", 150);
        sk.bail();
        // A bail reports the raw 400 with the bailed flag and pays nothing into the session.
        assertEquals(new Result(400, 2, true), sk.pollResult());
        assertEquals(0, sk.session());
        assertTrue(sk.combo().isEmpty());
        sk.bail();
        assertNull(sk.pollResult());
    }

    @Test
    void accrualMovesWholePointsIntoTheNewestTrickCarryingTheFractionUntilTheNextTrick() {
        sk.add("Ollie", 100);
        sk.add("Manual", 150);
        // 100 x 0.016 = 1.6 points: 1 goes to Manual and 0.6 carries over; the next 1.6 + 0.6 =
        // 2.2 adds 2 more and carries 0.2.
        sk.accrue(100, 0.016f);
        assertEquals(List.of(new Entry("Ollie", 100), new Entry("Manual", 151)), sk.combo());
        sk.accrue(100, 0.016f);
        assertEquals(new Entry("Manual", 153), sk.combo().get(1));
        sk.add("Revert", 100);
        // 0.9 alone stays below one point; with the old 0.2 it would reach 1.1, so adding a trick
        // dropped the carried fraction.
        sk.accrue(100, 0.009f);
        assertEquals(new Entry("Revert", 100), sk.combo().get(2));
    }

    @Test
    void theComboBanksOnlyAfterMoreThanASecondRollingWithoutATrick() {
        sk.add("Ollie", 100);
        // Exactly 1.0 s does not bank; 0.001 s more does.
        sk.tick(1.0f, true);
        assertNull(sk.pollResult());
        sk.tick(0.001f, true);
        assertEquals(new Result(100, 1, false), sk.pollResult());
        sk.add("Ollie", 100);
        sk.tick(0.9f, true);
        // A tick with false, an accrual and a new trick each restart the count, so no stretch of
        // ticks after them reaches more than a second.
        sk.tick(0.01f, false);
        sk.tick(0.9f, true);
        sk.accrue(1f, 0.01f);
        sk.tick(0.9f, true);
        sk.add("Kickflip", 250);
        sk.tick(0.9f, true);
        assertNull(sk.pollResult());
    }

    @Test
    void everyTrickIsPriced() {
        // Prices follow the declaration order of Trick values, and the length check catches a
        // trick added or removed.
        int[] prices = {100, 250, 250, 200, 200, 300, 300, 350, 350, 500, 500, 50};
        Trick[] all = Trick.values();
        assertEquals(prices.length, all.length);
        for (int i = 0; i < all.length; i++) assertEquals(prices[i], ScoreKeeper.value(all[i]), all[i].name());
    }

    @Test
    void trickNamesTakeANollieOrElseFakiePrefixExceptTheHippieJump() {
        assertEquals("Kickflip", Trick.KICKFLIP.nameFor(false, false));
        assertEquals("Fakie Kickflip", Trick.KICKFLIP.nameFor(false, true));
        assertEquals("Nollie Kickflip", Trick.KICKFLIP.nameFor(true, true));
        assertEquals("Hippie Jump", Trick.HIPPIE_JUMP.nameFor(true, true));
    }
}
