/*
 * Checks that the SDK extension wrappers show the values of the match objects they wrap, nested
 * ones included. A task VO is filled with one multi-card and its entry, plus one leave bill with
 * one entry and one time slot, then wrapped once. Each nested value is then read back through the
 * wrapper's SDK types. The match and sign-card wrappers are checked the same way, including the
 * values passed to the match wrapper's constructor.
 */
package kd.wtc.wtpm.business.ext.model.cardmatch;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static kd.wtc.wtpm.business.cardmatch.CardMatchFixture.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.sdk.wtc.wtabm.business.model.VaBillEntryEntityValidVoExt;
import kd.sdk.wtc.wtabm.business.model.VaEntryValidTimeVoExt;
import kd.sdk.wtc.wtpm.model.cardmatch.*;
import kd.wtc.wtbs.common.model.bill.va.*;
import kd.wtc.wtbs.common.model.evaluation.ShiftParseVo;
import kd.wtc.wtbs.common.model.sign.*;
import kd.wtc.wtpm.common.vo.cardmatch.MatchTaskVo;
import kd.wtc.wtpm.common.vo.cardmatch.MatchVo;

/** The SDK views show the match data they wrap. */
class CardMatchExtImplTest {

    @Test
    void wrappersShowTheWrappedValues() {
        Date day = d("01-10");
        MultiCard card = new MultiCard();
        card.setAttCard("K7");
        // Data is added through the getters of the card and the task, so the test relies on them
        // returning the live collections.
        card.getEntryList().add(new MultiCardEntry());
        card.getEntryList().get(0).setPointTag("2");
        ShiftParseVo parse = new ShiftParseVo();
        parse.setRosterDate(day);
        VaEntryValidTimeVo time = new VaEntryValidTimeVo();
        time.setStartDateTime(day);
        time.setShiftParseVo(parse);
        VaBillEntryEntityValidVo billEntry = new VaBillEntryEntityValidVo();
        billEntry.setBillNo("B1");
        billEntry.setVaEntryValidTimeVoList(singletonList(time));
        VaBillWithTimeVo bill = new VaBillWithTimeVo();
        bill.setId(9L);
        bill.setEntryEntities(singletonList(billEntry));
        MatchTaskVo task = new MatchTaskVo();
        task.setTaskId(1L);
        task.getMultiCardSet().add(card);
        task.getVaBillMap().put(501L, singletonList(bill));

        // Only the task is wrapped here; the card, entry, bill, bill entry and time slot are all
        // reached as SDK views through it.
        CardMatchTaskVoExt taskExt = new CardMatchTaskVoExtImpl(task);
        MultiCardExtStd cardExt = taskExt.getMultiCardSet().iterator().next();
        MultiCardEntryExtStd entryExt = cardExt.getEntryList().get(0);
        assertEquals(asList(1L, "K7", "2"), asList(taskExt.getTaskId(), cardExt.getAttCard(), entryExt.getPointTag()));
        VaBillEntryEntityValidVoExt billEntryExt = taskExt.getVaBillMap().get(501L).get(0).getEntryEntities().get(0);
        VaEntryValidTimeVoExt timeExt = billEntryExt.getVaEntryValidTimeVoList().get(0);
        assertEquals(asList(9L, "B1", day, day), asList(taskExt.getVaBillMap().get(501L).get(0).getId(),
                billEntryExt.getBillNo(), timeExt.getStartDateTime(), timeExt.getShiftParseVo().getRosterDate()));

        MatchVo match = match("01-10");
        match.setAttMode("A");
        // The constructor's flag and time come back from nextOffShift and
        // getNextShiftMustSignFirst, next to the wrapped match's boid 501 and mode "A".
        MatchVoExtImpl matchExt = new MatchVoExtImpl(match, true, t("01-11T01:00"));
        assertEquals(asList(501L, "A", true, t("01-11T01:00")), asList(matchExt.getAttFileBoId(), matchExt.getAttMode(),
                matchExt.nextOffShift(), matchExt.getNextShiftMustSignFirst()));
        // getSignPoint is expected eight hours after the UTC sign point: 01:00 becomes 09:00,
        // while the person id stays 11.
        SignCardExtImpl signExt = new SignCardExtImpl(card("01-10T01:00"));
        assertEquals(asList(t("01-10T01:00"), t("01-10T09:00"), 11L), asList(signExt.getSignPointUtc(),
                signExt.getSignPoint(), signExt.getAttPersonId()));
    }
}
