/*
 * Runs the steps shared in CareerActivityTest against StudyActivity, so both screens are checked
 * by the same code: dealing only when online, drawing and naming a card, opening the reading, the
 * how-to dialog and leaving. Each step takes the activity class. Most also take the "st" prefix,
 * and one takes the name of the card group layout.
 */
package com.evvalin.studio.gypsytarot;

import static com.evvalin.studio.gypsytarot.CareerActivityTest.backLeavesOrAsks;
import static com.evvalin.studio.gypsytarot.CareerActivityTest.dealSendsTheDeckOnlyOnline;
import static com.evvalin.studio.gypsytarot.CareerActivityTest.drawShowsTheCardAndItsName;
import static com.evvalin.studio.gypsytarot.CareerActivityTest.howToOpensOnlineAndOkCloses;
import static com.evvalin.studio.gypsytarot.CareerActivityTest.readingOpensWithTheDrawnCardOnline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The study screen has the career screen's jobs; the steps are CareerActivityTest's. */
@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    @Test
    public void dealSendsTheDeckToTheSlotsOnlyOnline() throws Exception {
        // "st" is passed as the prefix argument of each shared step.
        dealSendsTheDeckOnlyOnline(StudyActivity.class, "st");
    }

    @Test
    public void drawFlipsARandomCardAndNamesIt() throws Exception {
        // The extra argument is the name of the layout that holds the card group.
        drawShowsTheCardAndItsName(StudyActivity.class, "st", "rl_StCardsGp");
    }

    @Test
    public void readingOpensWithTheDrawnCardsNameAndKey() throws Exception {
        readingOpensWithTheDrawnCardOnline(StudyActivity.class, "st");
    }

    @Test
    public void howToDialogShowsItsInfoAndOkClosesIt() {
        howToOpensOnlineAndOkCloses(StudyActivity.class, "st");
    }

    @Test
    public void backLeavesBeforeTheDealAndAsksAfter() throws Exception {
        // Only the class is needed for this step.
        backLeavesOrAsks(StudyActivity.class);
    }
}
