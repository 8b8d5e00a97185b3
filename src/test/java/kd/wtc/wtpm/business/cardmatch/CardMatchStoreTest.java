/*
 * Runs the card-matching helpers against the HRBaseServiceHelper store. It covers loading sign
 * cards, rule versions, manual tags, stored effective points and leave bills, and saving match
 * results with batchSaveEffectiveCards. Each test starts from an emptied store with two file
 * versions: person 11 on boid 501 and person 12 on boid 502. Saving tests build a MatchTaskVo with
 * the task helper, fill its card sets and read the stored rows back, so a rerun's deletes and its
 * frozen-day retention show in what remains.
 */
package kd.wtc.wtpm.business.cardmatch;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static kd.wtc.wtpm.business.cardmatch.CardMatchFixture.*;
import static kd.wtc.wtpm.business.cardmatch.CardMatchHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.util.*;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.wtc.wtabm.business.model.ShiftParseVoExt;
import kd.sdk.wtc.wtabm.business.model.VaEntryValidTimeVoExt;
import kd.sdk.wtc.wtpm.model.cardmatch.MultiCardEntryExt;
import kd.sdk.wtc.wtpm.model.cardmatch.MultiCardExt;
import kd.wtc.wtbs.business.web.evaluation.EvaluationServiceHelper;
import kd.wtc.wtbs.common.model.sign.*;
import kd.wtc.wtpm.business.ext.model.cardmatch.CardMatchTaskVoExtImpl;
import kd.wtc.wtpm.common.vo.cardmatch.MatchTaskVo;
import kd.wtc.wtpm.common.vo.cardmatch.MatchVo;

/** Loading a run's inputs from stored data and saving match results. */
class CardMatchStoreTest {

    @BeforeEach
    void setUp() {
        // Emptying the store first keeps rows from other tests out of the queries.
        HRBaseServiceHelper.clearAll();
        RequestContext.get().setCurrUserId(7L);
        file(1001, 501, 11, 100, "01-01", "12-31");
        file(1003, 502, 12, 100, "01-01", "12-31");
    }

    private static void sign(long person, String local, String status) {
        // The UTC point is the local point minus 8 hours, and every card is tagged on with source
        // 5.
        store("wtpd_signcard", "attperson", person, "signpoint", dt(local), "signpointutc",
                Date.from(dt(local).toInstant().minusSeconds(8 * 3600)), "status", status, "accesstag", "on", "source", 5L);
    }

    @Test
    void signCardsByStatusDateAndPerson() {
        sign(11, "01-10T08:00", "1");
        sign(11, "01-10T09:00", "0");
        sign(12, "01-10T08:30", "1");
        sign(11, "01-11T00:00", "1");
        sign(11, "01-08T00:00", "1");
        sign(11, "01-07T23:59", "1");
        List<SignCard> cards = getSignCardsByAttPersons(set(11L), t("01-10T00:00"), t("01-11T00:00"));
        // Only person 11's status 1 cards in the range come back; the status 0 card, person 12's
        // card and the 01-08 and 01-07 cards are left out.
        assertEquals(asList(t("01-10T08:00"), t("01-11T00:00")),
                cards.stream().map(SignCard::getSignPoint).collect(Collectors.toList()));
        SignCard first = cards.get(0);
        // The UTC point comes back from the stored UTC field, 8 hours behind, together with the
        // person, source and tag.
        assertEquals(asList(t("01-10T00:00"), 11L, 5L, "on"), asList(first.getSignPointUtc(),
                first.getAttPersonId(), first.getSource(), first.getAccessTag()));
        // The date-based loader finds 3 of person 11's five cards, more than the status 1 query
        // above.
        assertEquals(3, getAllSignCardsByAttPersons(set(11L), ld("01-10"), ld("01-10")).size());
    }

    @Test
    void currentRuleVersionsGroupedByBoid() {
        // The three loaders are expected to share one filter, so each entity gets the same seven
        // rows.
        List<BiFunction<Date, Date, Map<Long, List<DynamicObject>>>> loaders = asList(
                CardMatchHelper::getAllTakeRuleConfigs, CardMatchHelper::getAllTakeRules, CardMatchHelper::getAllShifts);
        List<String> entities = asList("wtbd_takecardconfig", "wtbd_takecardrule", "wtbd_shift");
        for (String e : entities) {
            // Columns are boid, status, iscurrentversion, datastatus, bsed and bsled.
            for (String[] v : new String[][]{{"1", "C", "0", "1", "01-01", "01-15"}, {"1", "C", "0", "2", "01-16", "12-31"},
                    {"2", "C", "0", "0", "01-01", "12-31"}, {"3", "A", "0", "1", "01-01", "12-31"},
                    {"3", "C", "1", "1", "01-01", "12-31"}, {"3", "C", "0", "-1", "01-01", "12-31"},
                    {"4", "C", "0", "1", "01-21", "12-31"}}) {
                store(e, "boid", Long.valueOf(v[0]), "status", v[1], "iscurrentversion", v[2], "datastatus", v[3],
                        "bsed", d(v[4]), "bsled", d(v[5]));
            }
            // For 01-10 to 01-20, only rows with status C, iscurrentversion 0, a datastatus other
            // than -1 and a range overlapping the window stay; boid 3's rows each fail one of
            // these, and boid 4 starts on 01-21.
            Map<Long, List<DynamicObject>> map = loaders.get(entities.indexOf(e)).apply(d("01-10"), d("01-20"));
            assertEquals(set(1L, 2L), map.keySet(), e);
            // Boid 1 keeps both versions because both overlap the window.
            assertEquals(2, map.get(1L).size(), e);
        }
    }

    @Test
    void manualTagsKeptOnlyForMatchingCards() {
        // Log rows give person, vesting date, point, source and work tag.
        for (Object[] v : new Object[][]{{11L, "01-10", "01-10T01:00", 5L, "0"}, {11L, "01-10", "01-10T10:00", 6L, "1"},
                {11L, "01-12", "01-12T01:00", 5L, "0"}, {12L, "01-10", "01-10T01:00", 5L, "0"}}) {
            store("wtpm_pointtaglog", "attperson", v[0], "vestingdate", d((String) v[1]), "multipoint",
                    dt((String) v[2]), "multipointutc", dt((String) v[2]), "source", v[3], "worktag", v[4], "pointtag", "3");
        }
        MatchTaskVo task = new MatchTaskVo();
        task.setAttPersonIds(set(11L));
        task.setSignCardMap(singletonMap(11L, asList(card("01-10T01:00"), card("01-10T10:00"))));
        // Only tags of the task's persons in 01-10 to 01-11 are loaded, and a tag is kept only
        // when a task card has the same point and source; the 10:00 log has source 6 while the
        // card has 5.
        Map<Long, Map<LocalDate, Map<String, PointTagLog>>> tags = getAllManualPointTag(task, ld("01-10"),
                ld("01-11"));
        assertEquals(set(11L), tags.keySet());
        Map<String, PointTagLog> day = tags.get(11L).get(ld("01-10"));
        // Work tag 0 is stored under start, and 1 under end.
        assertEquals(set("start"), day.keySet());
        assertEquals(asList(t("01-10T01:00"), "3"), asList(day.get("start").getMultiPointUtc(),
                day.get("start").getPointTag()));
        // Without the card check, both the start and end tags of 01-10 remain, while 01-12 falls
        // outside the range.
        Map<LocalDate, Map<String, PointTagLog>> all = getAllManualPointTag(set(11L), ld("01-10"),
                ld("01-11")).get(11L);
        assertEquals(set(ld("01-10")), all.keySet());
        assertEquals(set("start", "end"), all.get(ld("01-10")).keySet());
    }

    @Test
    void workEffectivePointsFromStoredCards() {
        // Person 11 has a once card with a point on 01-09 and one without a point on 01-10.
        store("wtpm_oncecard", "attperson", 11L, "shiftdate", d("01-09"), "oncepointutc", dt("01-09T01:00"));
        store("wtpm_oncecard", "attperson", 11L, "shiftdate", d("01-10"));
        // Person 12's multi card has three entries: one with only seq 0, then points at 01:00 and
        // 10:00.
        DynamicObject multi = entry(entry(entry(obj("wtpm_multicard", "attperson", 12L, "shiftdate", d("01-10")),
                "seq", 0), "multipointutc", dt("01-10T01:00")), "multipointutc", dt("01-10T10:00"));
        store(multi);
        LocalDate day = ld("01-10");
        MatchTaskVo task = new MatchTaskVo();
        // With true for 01-10, person 11 takes the 01-09 point because the 01-10 card has none.
        // Person 12's start and end are the first and last entry points, and the stored card lands
        // in multiMap.
        getWorkEffectivePoints(true, day, set(11L, 12L), task);
        assertEquals(singletonMap(ld("01-09"), t("01-09T01:00")), task.getWorkStartMap().get(11L));
        assertEquals(singletonMap(day, t("01-10T01:00")), task.getWorkStartMap().get(12L));
        assertEquals(singletonMap(day, t("01-10T10:00")), task.getWorkEndMap().get(12L));
        assertEquals(multi.getLong("id"), task.getMultiMap().get(12L).get(day).getLong("id"));
        MatchTaskVo later = new MatchTaskVo();
        // With false, only person 12 gets a point, and person 11's 01-09 card is not used.
        getWorkEffectivePoints(false, day, set(11L, 12L), later);
        assertEquals(set(12L), later.getWorkStartMap().keySet());
        // The three-argument form returns the end points.
        assertEquals(singletonMap(12L, singletonMap(day, t("01-10T10:00"))),
                getWorkEffectivePoints(false, day, set(11L, 12L)));
    }

    @Test
    void validatedLeaveBillsAndDates() {
        // Bills are 801 with status C on 01-12, 802 with status A, and 803 of boid 502 on 02-01.
        for (Object[] v : new Object[][]{{801L, 501L, "C", "01-12"}, {802L, 501L, "A", "01-12"}, {803L, 502L, "C", "02-01"}}) {
            store(entry(obj("wtabm_vaapply", "id", v[0], "attfileboid", v[1], "billstatus", v[2]),
                    "startdate", d((String) v[3]), "enddate", d((String) v[3])));
        }
        MatchTaskVo task = task("01-10", "01-20");
        task.setAttFileBoIds(set(501L, 502L));
        getAllVaApplyBills(task);
        // Only 801 remains: 802 fails on status, and 803 lies after 01-20.
        assertEquals(set(501L), task.getVaBillMap().keySet());
        assertEquals(801L, task.getVaBillMap().get(501L).get(0).getId());
        assertEquals(1, task.getVaBillMap().get(501L).size());
        // Every local day from start to end is listed, both ends included.
        assertEquals(asList(ld("01-30"), ld("01-31"), ld("02-01")),
                getLocalDates(task, dt("01-30T15:00"), dt("02-01T08:00"), 1001L));
        // When the end is before the start, only the start day comes back.
        assertEquals(singletonList(ld("01-30")), getLocalDates(task, dt("01-30T15:00"),
                dt("01-30T08:00"), 1001L));

        // File 810 works 08:00-17:00 on 09-09..09-11; its leave is split over the days' windows.
        DynamicObject dayShift = obj("wtbd_shift", "id", 901L, "offnonplan", true);
        // The shift gets one section from 08:00 to 17:00 on the roster day (ref day 0).
        DynamicObjectCollection sections = dayShift.getDynamicObjectCollection("shiftentry");
        DynamicObject section = new DynamicObject(sections.getDynamicObjectType());
        section.set("refstartday", "0");
        section.set("shiftstartdate", 8 * 3600);
        section.set("refendday", "0");
        section.set("shiftenddate", 17 * 3600);
        sections.add(section);
        store(dayShift);
        for (String day : asList("09-09", "09-10", "09-11")) {
            store("wtp_roster", "attfileboid", 810L, "rosterdate", d(day), "shift", 901L, "rostertype", "0");
        }
        // The leave runs from 13:00 on 09-09 to 12:00 on 09-10.
        store(entry(obj("wtabm_vaapply", "attfileboid", 810L, "billstatus", "C"), "startdate", dt("09-09T13:00"),
                "enddate", dt("09-10T12:00")));
        MatchTaskVo leave = task("09-09", "09-11");
        leave.setAttFileBoIds(set(810L));
        // The roster loaded here gives the leave split the shift windows of each day.
        leave.setDutyShift(EvaluationServiceHelper.getDutyShiftsByAttFileBoId(singletonList(810L), d("09-09"), d("09-11")));
        getAllVaApplyBills(leave);
        List<VaEntryValidTimeVoExt> slices = new CardMatchTaskVoExtImpl(leave).getVaBillMap().get(810L).get(0)
                .getEntryEntities().get(0).getVaEntryValidTimeVoList();
        // The leave is cut to the shift windows, giving 13:00-17:00 on 09-09 and 08:00-12:00 on
        // 09-10.
        assertEquals(asList(dt("09-09T13:00"), dt("09-09T17:00"), dt("09-10T08:00"), dt("09-10T12:00")), slices.stream()
                .flatMap(s -> Stream.of(s.getStartDateTime(), s.getEndDateTime())).collect(Collectors.toList()));
        ShiftParseVoExt window = slices.get(1).getShiftParseVo();
        // The window's middle, 12:30, lies halfway between 08:00 and 17:00, and the off-non-plan
        // flag reaches both the window and the slice.
        assertEquals(asList(d("09-10"), dt("09-10T08:00"), dt("09-10T17:00"), dt("09-10T12:30"), true, true),
                asList(window.getRosterDate(), window.getStartDateTime(), window.getEndDateTime(),
                        window.getShiftMiddleDateTime(), window.getOffNoPlan(), slices.get(1).getOffNonPlan()));
    }

    /**
     * Every task built here covers boid 501 only, with start and end given as both Date and
     * LocalDate and an empty check card set.
     */
    private static MatchTaskVo task(String from, String to) {
        MatchTaskVo task = new MatchTaskVo();
        task.setAttFileBoIds(set(501L));
        task.setStartDate(d(from));
        task.setEndDate(d(to));
        task.setStart(ld(from));
        task.setEnd(ld(to));
        task.setCheckCardSet(new HashSet<>());
        return task;
    }

    /** File 501's multi card; a null point gives an entry with only its must point, 18:00. */
    private static MultiCard multi(String day, boolean off, boolean nonPlan, String... utcPoints) {
        MultiCard card = new MultiCard();
        card.setAttPersonId(11L);
        card.setAttFileId(1001L);
        card.setAttFileBoId(501L);
        card.setShiftDate(ld(day));
        card.setOffShift(off);
        card.setNotPlan(nonPlan);
        // Each given point adds one entry, and all entries share the same must point.
        for (String utc : utcPoints) {
            MultiCardEntry entry = new MultiCardEntry();
            entry.setMustPoint(ld(day).atTime(18, 0));
            if (utc != null) {
                entry.setMultiPointUtc(t(utc));
                // The effective point is the local point, UTC plus 8 hours.
                entry.setEffectivePoint(t(utc).plusHours(8));
            }
            card.getEntryList().add(entry);
        }
        return card;
    }

    private static OnceCard once(String day, String utc, boolean off) {
        OnceCard card = new OnceCard();
        card.setAttFileId(1001L);
        card.setAttFileBoId(501L);
        card.setShiftDate(ld(day));
        card.setOffShift(off);
        // A null point leaves the once card without a point.
        if (utc != null) {
            card.setOncePointUtc(t(utc));
            card.setOncePoint(t(utc).plusHours(8));
        }
        return card;
    }

    /** The stored entry rows' field of the stored cards of the entity, per shift date. */
    private static Map<Date, List<Object>> entries(String entity, String field) {
        Map<Date, List<Object>> map = new HashMap<>();
        for (DynamicObject row : rows(entity)) {
            // Keyed by shift date, so a later card on the same date replaces an earlier one in the
            // map.
            map.put(row.getDate("shiftdate"), row.getDynamicObjectCollection("entryentity").stream()
                    .map(e -> e.get(field)).collect(Collectors.toList()));
        }
        return map;
    }

    @Test
    void savesEachCardKindAndSignCards() {
        MatchTaskVo task = task("01-10", "01-11");
        // One entry has a point and one does not.
        task.getMultiCardSet().add(multi("01-10", false, false, "01-10T01:00", null));
        CheckCard check = new CheckCard();
        check.setAttFileId(1001L);
        check.setShiftDate(ld("01-10"));
        CheckCardEntry checkEntry = new CheckCardEntry();
        checkEntry.setCheckPointUtc(t("01-10T05:00"));
        check.getEntryList().add(checkEntry);
        task.getCheckCardSet().add(check);
        task.getOnceCardSet().add(once("01-11", null, false));
        batchSaveEffectiveCards(task);
        // The empty entry is stored with a null point.
        assertEquals(singletonMap(d("01-10"), asList(dt("01-10T01:00"), null)),
                entries("wtpm_multicard", "multipointutc"));
        assertEquals(singletonMap(d("01-10"), singletonList(dt("01-10T05:00"))),
                entries("wtpm_checkcard", "checkpointutc"));
        assertEquals(singletonList(d("01-11")), col("wtpm_oncecard", "shiftdate"));
        // One lack row is written per missing point: mode A from the multi card's empty entry on
        // 01-10, and mode B from the pointless once card on 01-11.
        assertEquals(asList("A", "B"), col("wtpm_lackcard", "attmode"));
        assertEquals(asList(d("01-10"), d("01-11")), col("wtpm_lackcard", "shiftdate"));

        batchSaveSignCards(singletonList(card("01-10T02:00")));
        // Saved sign cards keep both the local point and the UTC point, 8 hours apart.
        SignCard back = getSignCardsByAttPersons(set(11L), t("01-10T00:00"), t("01-11T00:00")).get(0);
        assertEquals(asList(t("01-10T10:00"), t("01-10T02:00")), asList(back.getSignPoint(), back.getSignPointUtc()));
    }

    @Test
    void rerunReplacesRangeButKeepsFrozenDays() {
        // A stored card of boid 502 inside the same dates is expected to survive every save below.
        store("wtpm_multicard", "attfile", 1003L, "attfilebo", 502L, "shiftdate", d("01-11"));
        MatchTaskVo first = task("01-10", "01-12");
        first.getMultiCardSet().add(multi("01-10", false, false, "01-10T01:00"));
        first.getMultiCardSet().add(multi("01-11", false, false, "01-11T01:00"));
        first.getOnceCardSet().add(once("01-12", "01-12T01:00", false));
        batchSaveEffectiveCards(first);

        MatchTaskVo rerun = task("01-10", "01-12");
        rerun.getMultiCardSet().add(multi("01-11", false, false, "01-11T02:00"));
        MatchVo m = match("01-10");
        m.setFrozenStartDate(d("01-01"));
        m.setFrozenEndDate(d("01-10"));
        // retainFrozenDate marks the frozen days up to 01-10, so the rerun leaves their stored
        // cards alone.
        retainFrozenDate(m, rerun);
        batchSaveEffectiveCards(rerun);
        // 502's card stays, 01-10 keeps the first run's card and 01-11 is replaced; the once card
        // of 01-12 is deleted because the rerun had none.
        assertEquals(asList(502L, 501L, 501L), col("wtpm_multicard", "attfilebo"));
        Map<Date, List<Object>> points = entries("wtpm_multicard", "multipointutc");
        assertEquals(singletonList(dt("01-10T01:00")), points.get(d("01-10")));
        assertEquals(singletonList(dt("01-11T02:00")), points.get(d("01-11")));
        assertEquals(0, rows("wtpm_oncecard").length);

        // A run with no cards and no frozen days clears boid 501's whole range, while 502 is
        // untouched.
        batchSaveEffectiveCards(task("01-10", "01-12"));
        assertEquals(singletonList(502L), col("wtpm_multicard", "attfilebo"));
    }

    @Test
    void lackRowsOnlyForPlannedDaysWithoutPointAndFromExtensionEntries() {
        MatchTaskVo task = task("01-10", "01-12");
        // 01-10 is planned with a missing entry, so its must point at 18:00 becomes a lack point.
        task.getMultiCardSet().add(multi("01-10", false, false, "01-10T01:00", null));
        // 01-11 is off and not planned, and neither its missing entries nor the off once card give
        // lack rows.
        task.getMultiCardSet().add(multi("01-11", true, true, null, null));
        task.getMultiCardSet().add(multi("01-12", true, false, "01-12T01:00"));
        task.getOnceCardSet().add(once("01-11", null, true));
        task.getOnceCardSet().add(once("01-12", "01-12T01:00", false));
        MultiCardExt ext = new MultiCardExt();
        ext.getEntryList().add(new MultiCardEntryExt());
        ext.getEntryList().get(0).setMustPoint(t("01-12T20:00"));
        // An extension card for 501 on 01-12 replaces that day's entries; its entry has must point
        // 20:00 and no point.
        task.getExtMap().put("multiCardExtMap", singletonMap(501L, singletonMap(ld("01-12"), ext)));
        batchSaveEffectiveCards(task);
        assertEquals(set(dt("01-10T18:00"), dt("01-12T20:00")), new HashSet<>(col("wtpm_lackcard", "lackpoint")));
        // The stored 01-12 card carries the extension's empty entry, not the 01:00 point.
        assertEquals(singletonList(null), entries("wtpm_multicard", "multipointutc").get(d("01-12")));
    }

    @Test
    void updatesNeighbourDaysStoredMultiCards() {
        for (String day : new String[]{"01-09", "01-13"}) {
            // Person 11 has stored multi cards on 01-09 and 01-13, each with a 01:00 entry and a
            // 10:00 entry tagged 0.
            store(entry(entry(obj("wtpm_multicard", "attperson", 11L, "shiftdate", d(day)), "multipointutc",
                    dt(day + "T01:00"), "pointtag", "0"), "multipointutc", dt(day + "T10:00"), "pointtag", "0"));
        }
        MatchTaskVo task = task("01-10", "01-12");
        // These calls load the neighbouring days' stored cards into the task, so the save below
        // updates them.
        getWorkEffectivePoints(true, ld("01-10"), set(11L), task);
        getWorkEffectivePoints(false, ld("01-12"), set(11L), task);
        SignCard off = card("01-09T17:00");
        SignCard on = card("01-12T15:00");
        for (SignCard c : asList(off, on)) {
            c.setTimeDiff(8);
            c.setAccessTag("in");
        }
        // An off card for the day before and an on card for the day after are handed to the save.
        task.setOffSignMap(singletonMap(11L, singletonMap(ld("01-09"), off)));
        task.setOnSignMap(singletonMap(11L, singletonMap(ld("01-13"), on)));
        batchSaveEffectiveCards(task);
        // For each field, the expected values are 01-09's two entries followed by 01-13's two.
        for (Object[] v : new Object[][]{{"multipointutc", dt("01-09T01:00"), dt("01-09T17:00"), dt("01-12T15:00"),
                dt("01-13T10:00")}, {"effectivepoint", null, dt("01-10T01:00"), dt("01-12T23:00"), null},
                {"pointtag", "0", "1", "2", "0"}, {"accesstag", null, "in", "in", null}}) {
            Map<Date, List<Object>> got = entries("wtpm_multicard", (String) v[0]);
            List<Object> both = new ArrayList<>(got.get(d("01-09")));
            both.addAll(got.get(d("01-13")));
            // The off card replaces the last entry of 01-09's card, and the on card replaces the
            // first entry of 01-13's. Their effective points are local (UTC plus 8), tags 1 and 2
            // mark the next and previous day, and the access tag is copied, while the other
            // entries keep their values.
            assertEquals(asList(v).subList(1, 5), both, (String) v[0]);
        }
    }
}
