/*
 * Checks, one day at a time, how the card-matching helpers do their work: reading a file's
 * schedule rows, roster and take-card rules, building must-sign points, picking sign cards for
 * work and rest days, tagging points by day and validating a file for a day. Every case uses
 * person 11's file 501 through the fixture builders, with UTC sign points 8 hours behind local
 * time. Several helpers write into the MatchVo or MatchTaskVo passed to them, so later calls in
 * one test see what earlier calls stored.
 */
package kd.wtc.wtpm.business.cardmatch;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static kd.wtc.wtpm.business.cardmatch.CardMatchFixture.*;
import static kd.wtc.wtpm.business.cardmatch.CardMatchHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.evaluation.*;
import kd.wtc.wtbs.common.model.sign.*;
import kd.wtc.wtbs.common.model.takecard.TakeCardRule;
import kd.wtc.wtbs.wtom.common.rpc.OtDutyDateStartEndTime;
import kd.wtc.wtpm.common.vo.cardmatch.*;

/** A day's schedule and must-sign points, rest days, point tags and file checks. */
class CardMatchDayTest {

    /**
     * Match day 2024-01-10; tags and must points are computed relative to it.
     */
    private static final LocalDate DAY = ld("01-10");

    /**
     * A schedule row valid from bsed to bsled that carries one field; the task maps below key
     * lists of such rows by file boid 501.
     */
    private static DynamicObject row(String bsed, String bsled, String key, Object value) {
        return obj("wtp_attfileschedule", "bsed", d(bsed), "bsled", d(bsled), key, value);
    }

    /**
     * A roster entry; its date type id is what getShiftId copies into the MatchVo.
     */
    private static DutyShift duty(String day, long shiftId, String type, long dateType) {
        DutyShift duty = new DutyShift();
        duty.setRosterDate(d(day));
        duty.setShiftId(shiftId);
        duty.setRosterType(type);
        duty.setDateTypeModel(new DateTypeModel());
        duty.getDateTypeModel().setId(dateType);
        return duty;
    }

    /**
     * Take-card rule; with share true, the rest-day cases accept a card sitting at the previous
     * shift's actual last point.
     */
    private static TakeCardRule rule(boolean share, TimeSeq... seqs) {
        TakeCardRule rule = new TakeCardRule();
        rule.setCardShare(share);
        rule.setTimeSeqList(asList(seqs));
        return rule;
    }

    @Test
    void dayScheduleFromCoveringRows() {
        MatchTaskVo task = new MatchTaskVo();
        task.setAttModeMap(singletonMap(501L, asList(row("01-01", "01-10", "attmode", "A"),
                row("01-11", "12-31", "attmode", "B"))));
        task.setAttCardMap(singletonMap(501L, singletonList(row("01-01", "12-31", "attcard", "K7"))));
        task.setTimeZoneMap(singletonMap(501L, asList(row("01-01", "01-10", "tz", obj("tz", "id", 81L, "timedif", 8)),
                row("01-11", "12-31", "tz", obj("tz", "id", 91L, "timedif", 9)))));
        MatchVo m = match("01-10");
        // 01-10 is the last day of the first row, so bsed to bsled is inclusive at the end and the
        // mode is A.
        setAttMode(task, d("01-10"), m);
        assertEquals("A", m.getAttMode());
        // The same MatchVo is reused, so the 01-11 calls overwrite the mode with B and add the
        // card number and the zone.
        setAttMode(task, d("01-11"), m);
        setAttCard(task, d("01-10"), m);
        // setTimeZone also reads the neighbouring days: 01-10 lies in zone 81 with 8 and 01-12 in
        // zone 91 with 9, giving current, previous and next diffs of 9, 8 and 9.
        setTimeZone(task, ld("01-11"), m);
        assertEquals(asList("B", "K7", 9, 8, 9, 91L), asList(m.getAttMode(), m.getAttCardNo(), m.getTimeDiff(),
                m.getPreTimeDiff(), m.getNextTimeDiff(), m.getTimeZoneId()));

        // On 01-10 there is a type 0 entry with shift 1, a type 1 entry with shift 0 and a type 1
        // entry with shift 2; the expected 2 shows the type 1 entry with a non-zero shift wins.
        List<DutyShift> roster = asList(duty("01-10", 1L, "0", 10L), duty("01-10", 0L, "1", 20L),
                duty("01-10", 2L, "1", 30L), duty("01-11", 3L, "0", 40L));
        assertEquals(Long.valueOf(2L), getShiftId(roster, d("01-10"), true, m));
        assertEquals(Long.valueOf(3L), getShiftId(roster, d("01-11"), false, m));
        // The date type 30 comes from the 01-10 pick, and the later call for 01-11 with false has
        // not replaced it with 40.
        assertEquals(Long.valueOf(30L), m.getDateTypeId());
        // A day without roster entries gives null.
        assertNull(getShiftId(roster, d("01-12"), true, m));
    }

    @Test
    void mustSignPointsAndCardPicks() {
        // One section runs from 09:00 on the day to 02:00 the next day (ref day 1) with rules A
        // and B, and yields one start point and one end point.
        List<MustSignInfoVo> must = getShiftMustSignList(singletonList(sec("0", 9, "1", 2)),
                singletonList(seq("A", "B")), DAY);
        assertEquals(2, must.size());
        MustSignInfoVo on = must.get(0);
        MustSignInfoVo off = must.get(1);
        // The start point is DAY plus the section's 9 hours, with no time difference applied. It
        // keeps only the start rule, before-scope 30 and point id 1, and its end rule stays null.
        assertEquals(asList(t("01-10T09:00"), true, "A", 30, null, 1L), asList(on.getAbsoluteSign(),
                on.getSignOn(), on.getsTakeCardRule(), on.getsBeforeScope(), on.geteTakeCardRule(), on.getShiftParPointId()));
        // The end point is 02:00 on 01-11 with rule B, after-scope 60, point id 2 and no start
        // rule.
        assertEquals(asList(t("01-11T02:00"), false, "B", 60, null, 2L), asList(off.getAbsoluteSign(),
                off.getSignOn(), off.geteTakeCardRule(), off.geteAfterScope(), off.getsTakeCardRule(), off.getShiftParPointId()));

        MatchVo m = match("01-10");
        List<ShiftDetail> two = asList(sec("0", 8, "0", 12), sec("0", 13, "0", 17));
        SignCard edge = card("01-10T04:00");
        // The 04:00 UTC card is 12:00 local, the end of the first 08:00-12:00 section, and it is
        // expected over the 06:00 UTC (14:00 local) card listed before it.
        assertSame(edge, getFirstSignCard(m, asList(card("01-10T06:00"), edge), two, DAY));
        // Both range ends are inclusive: the cards at 00:00, 02:00 and 04:00 count, and the one at
        // 04:01 does not.
        assertEquals(3, getSignCardsInRange(t("01-10T00:00"), t("01-10T04:00"), asList(card("01-10T00:00"),
                card("01-10T02:00"), card("01-10T04:00"), card("01-10T04:01"))).size());

        OtDutyDateStartEndTime ot = new OtDutyDateStartEndTime();
        ot.setStartTime(dt("01-10T20:00"));
        ot.setEndTime(dt("01-10T22:00"));
        MatchTaskVo task = new MatchTaskVo();
        // Overtime applications are keyed by person 11 and the local day; the times given are
        // local 20:00 to 22:00.
        task.setOtApplyMap(singletonMap(11L, singletonMap(d("01-10"), ot)));
        ShiftVo bounds = new ShiftVo();
        getOverTime(m, bounds, task);
        // getOverTime stores the times as UTC, local minus the time difference 8, giving 12:00 and
        // 14:00.
        assertEquals(asList(t("01-10T12:00"), t("01-10T14:00")), asList(bounds.getOtStartFirst(),
                bounds.getOtEndLast()));
        bounds.setPreMustSignLast(t("01-10T10:00"));
        // With no actual point, the previous shift's must point serves as its last sign point.
        assertEquals(t("01-10T10:00"), getPreShiftLastSignPoint(bounds));
        bounds.setPreActualSignLast(t("01-10T11:00"));
        // Once an actual last point is set, it takes precedence over the must point.
        assertEquals(t("01-10T11:00"), getPreShiftLastSignPoint(bounds));
    }

    @Test
    void mustSignListEmptyWhenRulesAndDetailsDifferInShape() {
        List<ShiftDetail> both = singletonList(sec("0", 9, "0", 18));
        // A section with a work start and end needs a rule for each, so a sequence with only a
        // start rule gives no points.
        assertTrue(getShiftMustSignList(both, singletonList(seq("A", null)), DAY).isEmpty());
        // Two sequences for one section also give none, so sections and sequences must pair one to
        // one.
        assertTrue(getShiftMustSignList(both, asList(seq(null, "B"), seq(null, "B")), DAY).isEmpty());
        assertTrue(getShiftMustSignList(both, asList(), DAY).isEmpty());
        ShiftDetail outside = sec("0", 19, "0", 20);
        outside.setOutWorkType("B");
        // A section with out work type B is left out of the pairing, so two sections against one
        // sequence still give both points of the 09:00-18:00 section.
        assertEquals(2, getShiftMustSignList(asList(outside, both.get(0)), singletonList(seq("A", "B")), DAY).size());
    }

    @Test
    void nextShiftFirstPointOnlyForEarliestRule() {
        MatchVo m = match("01-10");
        m.setNextTimeDiff(8);
        m.setNextShift(shift(9L, false, false, sec("0", 9, "0", 18)));
        m.setNextTakeCardRule(rule(false, seq("B", "B")));
        // With start rule B on the next shift there is no first point; here only rule A gives one.
        assertNull(getNextShiftMustFirst(m));
        m.setNextTakeCardRule(rule(false, seq("A", "B")));
        // 09:00 local on 01-11, the day after the match, minus the next day's diff of 8 gives
        // 01:00 UTC.
        assertEquals(t("01-11T01:00"), getNextShiftMustFirst(m));
        m.setNextShift(shift(9L, true, true, sec("0", 9, "0", 18)));
        // A shift flagged off and off-non-plan gives null whatever the rule.
        assertNull(getNextShiftMustFirst(m));
    }

    @Test
    void restDayWindowAndCardPicks() {
        MatchTaskVo task = new MatchTaskVo();
        MatchVo m = match("01-10");
        // open and close are 01-10 00:00 and 01-11 00:00 local, written in UTC.
        LocalDateTime open = t("01-09T16:00");
        LocalDateTime close = t("01-10T16:00");
        Shift pre = shift(1L, false, false, sec("0", 23, "1", 2));
        Shift next = shift(2L, false, false, sec("-1", 22, "0", 6));
        // The previous shift ends at 02:00 local on 01-10 (ref day 1 from 01-09), which is 18:00
        // UTC, and the window start is one second before it, 17:59:59.
        assertEquals(t("01-09T17:59:59"), getOffStart(task, pre, m, ld("01-09"), open));
        // The next shift starts at 22:00 local on 01-10 (ref day -1 from 01-11), which is 14:00
        // UTC, and the window end is one second before it, 13:59:59.
        assertEquals(t("01-10T13:59:59"), getOffEnd(task, next, m, ld("01-11"), close));
        task.getWorkEndMap().put(11L, singletonMap(ld("01-09"), t("01-09T19:00")));
        task.getWorkStartMap().put(11L, singletonMap(ld("01-11"), t("01-10T12:00")));
        // A stored effective end point for 01-09 overrides the shift, and the start becomes that
        // point plus one second.
        assertEquals(t("01-09T19:00:01"), getOffStart(task, pre, m, ld("01-09"), open));
        // A stored effective start point for 01-11 likewise gives an end one second after it.
        assertEquals(t("01-10T12:00:01"), getOffEnd(task, next, m, ld("01-11"), close));

        SignCard a = card("01-10T01:00");
        SignCard b = card("01-10T03:00");
        SignCard c = card("01-10T06:00");
        SignCard e = card("01-10T10:00");
        List<SignCard> cards = asList(a, b, c, e);
        // With no neighbour bounds, the earliest card in the window, a at 01:00, becomes the once
        // card.
        assertSame(a, getOffShiftOnceSignCard(m, open, close, new ShiftVo(), cards));
        OffRangeVo range = new OffRangeVo();
        range.setRangeStart(t("01-10T00:00"));
        range.setRangeEnd(close);
        ShiftVo bounds = new ShiftVo();
        // The previous shift actually signed at 01:00, and the next shift must sign at 08:00.
        bounds.setPreActualSignLast(t("01-10T01:00"));
        bounds.setNextMustSignFirst(t("01-10T08:00"));
        m.setTakeCardRule(rule(false));
        // Without sharing, card a at exactly the previous actual point is skipped, so b at 03:00
        // comes first.
        assertSame(b, getOffShiftFirstSignCard(range, bounds, m, cards));
        // The last card must come before the next must point at 08:00, so e at 10:00 loses to c at
        // 06:00; b's point is passed in as the first point.
        assertSame(c, getOffShiftLastSignCard(range, bounds, m, cards, b.getSignPointUtc()));
        m.setTakeCardRule(rule(true));
        // With sharing, a at the previous shift's actual point may be used again.
        assertSame(a, getOffShiftFirstSignCard(range, bounds, m, cards));

        task = new MatchTaskVo();
        m.setShift(shift(5L, true, false));
        m.setAttMode("B");
        // Attendance mode B on an off shift saves a once card: the first card from 02:00 on, b at
        // 03:00, with an empty range and tag 0.
        saveEffectiveCardForOffShift(task, m, cards, new ShiftVo(), t("01-10T02:00"), close);
        OnceCard once = task.getOnceCardSet().iterator().next();
        assertEquals(asList(b.getSignPointUtc(), "", true, "0"), asList(once.getOncePointUtc(), once.getOnceRange(),
                once.isOffShift(), once.getPointTag()));
        m.setAttMode("A");
        m.setLocalDate(ld("01-11"));
        // Mode A saves a multi card instead, now for local date 01-11.
        saveEffectiveCardForOffShift(task, m, asList(b, e));
        List<MultiCardEntry> entries = task.getMultiCardSet().iterator().next().getEntryList();
        // b, at 01-10 11:00 local, falls on the day before 01-11 and is tagged 2; e, the last
        // point, is recorded as person 11's work end for 01-11.
        assertEquals(asList(b.getSignPointUtc(), e.getSignPointUtc(), "2", e.getSignPointUtc()), asList(entries.get(0)
                .getMultiPointUtc(), entries.get(1).getMultiPointUtc(), entries.get(0).getPointTag(),
                task.getWorkEndMap().get(11L).get(ld("01-11"))));
        MultiCard init = initOffMultiCard(m);
        // The blank off card takes the shift id 5, the off flag and the MatchVo's local date.
        assertEquals(asList(5L, true, ld("01-11")), asList(init.getShiftId(), init.isOffShift(), init.getShiftDate()));
    }

    @Test
    void onceCardWindowLeavesNeighbourPointsOut() {
        MatchVo m = match("01-10");
        LocalDateTime open = t("01-09T16:00");
        LocalDateTime close = t("01-10T16:00");
        SignCard atOpen = card("01-09T16:00");
        SignCard mid = card("01-10T03:00");
        ShiftVo bounds = new ShiftVo();
        bounds.setPreMustSignLast(open);
        // A card exactly at the previous must point, which equals open, is left out, so mid wins.
        assertSame(mid, getOffShiftOnceSignCard(m, open, close, bounds, asList(atOpen, mid)));
        bounds = new ShiftVo();
        bounds.setPreActualSignLast(t("01-10T03:00"));
        // An actual previous point at 03:00 shuts out mid at that time and atOpen before it, and
        // the result is an empty card rather than null.
        assertNull(getOffShiftOnceSignCard(m, open, close, bounds, asList(atOpen, mid)).getSignPointUtc());
        bounds = new ShiftVo();
        bounds.setNextMustSignFirst(t("01-10T03:00"));
        // A next must point at 03:00 shuts out mid, and atOpen is returned although it is listed
        // second.
        assertSame(atOpen, getOffShiftOnceSignCard(m, open, close, bounds, asList(mid, atOpen)));
    }

    @Test
    void taggedCardsStayOutBesideNeighbourDayPoints() {
        SignCard off = card("01-10T03:00");
        SignCard on = card("01-10T05:00");
        off.setAccessTag("off");
        on.setAccessTag("on");
        List<SignCard> cards = asList(card("01-10T01:00"), off, on, card("01-10T08:00"));
        OffRangeVo range = new OffRangeVo();
        range.setRangeStart(t("01-10T00:00"));
        range.setRangeEnd(t("01-10T16:00"));
        ShiftVo bounds = new ShiftVo();
        // Bounds at 02:00 and 07:00 leave the 01:00 and 08:00 cards outside.
        bounds.setPreActualSignLast(t("01-10T02:00"));
        bounds.setNextActualSignFirst(t("01-10T07:00"));
        MatchVo m = match("01-10");
        for (boolean share : new boolean[]{false, true}) {
            m.setTakeCardRule(rule(share));
            // Inside the bounds, the off-tagged 03:00 card is not taken as first and the on-tagged
            // 05:00 card is not taken as last, whether sharing is on or off.
            assertSame(on, getOffShiftFirstSignCard(range, bounds, m, cards), "share " + share);
            assertSame(off, getOffShiftLastSignCard(range, bounds, m, cards, null), "share " + share);
        }
    }

    @Test
    void tagsPointsAndAllowedTagChanges() {
        // Point tags against DAY are 0 for the same day, 1 for the next day and 2 for the day
        // before.
        assertEquals(asList("0", "1", "2"), asList(getPointTag(t("01-10T23:59"), DAY),
                getPointTag(t("01-11T00:30"), DAY), getPointTag(t("01-09T23:00"), DAY)));
        // With diff 8 the UTC time is moved to local first: 23:30 on 01-09 becomes 07:30 on 01-10,
        // tag 0, and 16:30 becomes 00:30 on 01-11, tag 1.
        assertEquals(asList("0", "1"), asList(getPointTag(t("01-09T23:30"), DAY, 8),
                getPointTag(t("01-10T16:30"), DAY, 8)));
        // Manual tags use 3, 4 and 5 for the same three cases.
        assertEquals(asList("3", "4", "5"), asList(getManualPointTag(t("01-10T08:00"), DAY),
                getManualPointTag(t("01-11T08:00"), DAY), getManualPointTag(t("01-09T08:00"), DAY)));
        Date p = dt("01-10T08:00");
        // A null result means the tag change is allowed.
        assertEquals(asList(null, null, null, null), asList(isLegalTag(true, "0", "4", p), isLegalTag(true, "2", "3", p),
                isLegalTag(false, "1", "3", p), isLegalTag(false, "5", "0", p)));
    }

    @Test
    void refusesTagChangesThatAreNotAllowed() {
        Date p = dt("01-10T08:00");
        // Refusal messages start with the point printed as yyyy-MM-dd HH:mm, with no time
        // difference applied.
        String at = "2024-01-10 08:00只可改为";
        // With the flag true, refusals name an off card of the previous or the current shift; with
        // false, they name an on card of the next or the current shift.
        assertEquals(asList(at + "前一个班次下班卡。", at + "前一个班次下班卡。", at + "当天班次下班卡。", at + "当天班次下班卡。"),
                asList(isLegalTag(true, "0", "3", p), isLegalTag(true, "3", "5", p), isLegalTag(true, "2", "4", p),
                        isLegalTag(true, "5", "4", p)));
        assertEquals(asList(at + "后一个班次上班卡。", at + "后一个班次上班卡。", at + "当天班次上班卡。", at + "当天班次上班卡。"),
                asList(isLegalTag(false, "0", "4", p), isLegalTag(false, "3", "3", p), isLegalTag(false, "1", "5", p),
                        isLegalTag(false, "4", "5", p)));
    }

    @Test
    void tagsDaysFurtherAwayInTheSameMonth() {
        // Days two away still count as next or previous: 01-08 gives 2 and 5, and 01-12 gives 1
        // and 4, also with diff 0.
        assertEquals(asList("2", "1", "2", "1", "5", "4"), asList(getPointTag(t("01-08T08:00"), DAY),
                getPointTag(t("01-12T08:00"), DAY), getPointTag(t("01-08T08:00"), DAY, 0),
                getPointTag(t("01-12T08:00"), DAY, 0), getManualPointTag(t("01-08T08:00"), DAY),
                getManualPointTag(t("01-12T08:00"), DAY)));
    }

    @Test
    void checksTheFileForTheDay() {
        HRBaseServiceHelper.clearAll();
        // File 1001 (boid 501, person 11) runs all year, with attendance frozen from 01-01 to
        // 01-05.
        store("wtp_attfile", "id", 1001L, "boid", 501L, "attperson", 11L, "bsed", d("01-01"), "bsled",
                d("12-31"), "wtteinfo", obj("te", "frozenstartdate", d("01-01"), "frozenenddate", d("01-05")));
        // Boids 501, 502 and 503 get modes A, B and C for January.
        for (Object[] v : new Object[][]{{501L, "A"}, {502L, "B"}, {503L, "C"}}) {
            store("wtp_attfileschedule", "attfileboid", v[0], "kind", "MODE", "bsed", d("01-01"),
                    "bsled", d("01-31"), "attmode", v[1]);
        }
        store("wtbd_shift", "id", 301L);
        // Only boid 501 has a roster entry, on 01-10.
        store("wtp_roster", "attfileboid", 501L, "rosterdate", d("01-10"), "shift", 301L, "rostertype", "0");
        Date day = d("01-10");
        // null means the check passes; 01-31, the schedule's last day, still passes, and 01-10 is
        // past the frozen range.
        assertEquals(asList(null, null, null, null), asList(isLegalAttFile(day, 11L, 501L), isFrozenAttFile(day, 11L),
                isLegalShift(day, 11L, 501L), isLegalAttFile(d("01-31"), 11L, 501L)));
        // A day or a boid without a roster entry gives a message that starts with the date.
        assertEquals(asList("2024-01-11未设置排班", "2024-01-10未设置排班"), asList(isLegalShift(d("01-11"), 11L, 501L),
                isLegalShift(day, 11L, 502L)));
        // Boid 502 reaches the mode check although only boid 501 has a file for person 11, so the
        // file is found by person and the mode by boid; person 12 has no file. On 01-05 the frozen
        // message comes back even though mode C would also fail, so freezing is checked first.
        assertEquals(asList("2024-01-10考勤方式为一次卡。", "2024-01-10考勤方式为不打卡。", "2024-01-10不存在考勤方式。",
                "2024-01-10不存在考勤档案。", "2024-01-05人员考勤期间已冻结，不允许修改。"), asList(isLegalAttFile(day, 11L, 502L),
                isLegalAttFile(day, 11L, 503L), isLegalAttFile(day, 11L, 504L), isLegalAttFile(day, 12L, 501L),
                isLegalAttFile(d("01-05"), 11L, 503L)));
        List<DynamicObject> modes = singletonList(rows("wtp_attfileschedule")[0]);
        // getAttMode gives an empty string past the row's end and for a null list.
        assertEquals(asList("A", "A", "", ""), asList(getAttMode(modes, ld("01-30")), getAttMode(modes, ld("01-31")),
                getAttMode(modes, ld("02-01")), getAttMode(null, DAY)));
    }
}
