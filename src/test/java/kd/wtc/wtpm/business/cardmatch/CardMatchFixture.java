package kd.wtc.wtpm.business.cardmatch;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.evaluation.Shift;
import kd.wtc.wtbs.common.model.evaluation.ShiftDetail;
import kd.wtc.wtbs.common.model.sign.SignCard;
import kd.wtc.wtbs.common.model.sign.TimeSeq;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtpm.common.vo.cardmatch.MatchVo;

/**
 * Shared builders for the card-matching tests. Dates are in 2024 and written "MM-dd"; sign
 * points are UTC, local time is UTC + 8 hours. Person 11 has file boid 501 (version 1001).
 */
public final class CardMatchFixture {

    private CardMatchFixture() {
    }

    public static LocalDate ld(String day) {
        return LocalDate.parse("2024-" + day);
    }

    public static Date d(String day) {
        return WTCDateUtils.toDate(ld(day));
    }

    public static LocalDateTime t(String time) {
        return LocalDateTime.parse("2024-" + time);
    }

    public static Date dt(String time) {
        return WTCDateUtils.toDate(t(time));
    }

    @SafeVarargs
    public static <T> Set<T> set(T... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    /** A new, unsaved object of the entity with the name/value pairs. */
    public static DynamicObject obj(String entity, Object... pairs) {
        return fill(BusinessDataServiceHelper.newDynamicObject(entity), pairs);
    }

    private static DynamicObject fill(DynamicObject obj, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            obj.set((String) pairs[i], pairs[i + 1]);
        }
        return obj;
    }

    /** Adds a row with the name/value pairs to the object's "entryentity". */
    public static DynamicObject entry(DynamicObject parent, Object... pairs) {
        parent.getDynamicObjectCollection("entryentity").add(fill(new DynamicObject(
                parent.getDynamicObjectCollection("entryentity").getDynamicObjectType()), pairs));
        return parent;
    }

    public static DynamicObject store(DynamicObject obj) {
        new HRBaseServiceHelper(obj.getDynamicObjectType().getName()).saveOne(obj);
        return obj;
    }

    public static DynamicObject store(String entity, Object... pairs) {
        return store(obj(entity, pairs));
    }

    public static DynamicObject[] rows(String entity) {
        return new HRBaseServiceHelper(entity).query("id", null);
    }

    /** The field of each stored row of the entity, in store order. */
    public static List<Object> col(String entity, String field) {
        return Arrays.stream(rows(entity)).map(row -> row.get(field)).collect(Collectors.toList());
    }

    public static List<Integer> ints(DynamicObject obj, String... fields) {
        return Arrays.stream(fields).map(obj::getInt).collect(Collectors.toList());
    }

    /** Stores a file version in use; its admin org is its org. */
    public static DynamicObject file(long id, long boid, long person, long org, String bsed, String bsled) {
        return store("wtp_attfile", "id", id, "boid", boid, "attperson", person, "org", org,
                "affiliateadminorg", org, "bsed", d(bsed), "bsled", d(bsled), "usablestatus", "0");
    }

    /** Person 11's card at the UTC time, source 5. */
    public static SignCard card(String utc) {
        SignCard card = new SignCard();
        card.setSignPointUtc(t(utc));
        card.setSignPoint(t(utc).plusHours(8));
        card.setSource(5L);
        card.setAttPersonId(11L);
        return card;
    }

    /** File 501 of person 11 on the day, time difference 8. */
    public static MatchVo match(String day) {
        MatchVo match = new MatchVo();
        match.setAttPersonId(11L);
        match.setAttFileBoId(501L);
        match.setAttFileId(1001L);
        match.setLocalDate(ld(day));
        match.setMatchDate(d(day));
        match.setTimeDiff(8);
        return match;
    }

    /** A work section, start and end in hours from 00:00 of their ref days; point ids 1 and 2. */
    public static ShiftDetail sec(String startRef, int start, String endRef, int end) {
        ShiftDetail detail = new ShiftDetail();
        detail.setWorkTimeStart(true);
        detail.setWorkTimeEnd(true);
        detail.setRefStartDay(startRef);
        detail.setShiftStartDate(start * 3600);
        detail.setRefEndDay(endRef);
        detail.setShiftEndDate(end * 3600);
        detail.setStartPunchCardPointEntryId(1L);
        detail.setEndPunchCardPointEntryId(2L);
        return detail;
    }

    public static Shift shift(long id, boolean off, boolean offNonPlan, ShiftDetail... details) {
        Shift shift = new Shift();
        shift.setId(id);
        shift.setOff(off);
        shift.setOffNonPlan(offNonPlan);
        shift.setShiftDetailList(Arrays.asList(details));
        return shift;
    }

    /** A take-card sequence; start before-scope 30, end after-scope 60. */
    public static TimeSeq seq(String startRule, String endRule) {
        TimeSeq seq = new TimeSeq();
        seq.setStartTakeCardRule(startRule);
        seq.setStartBeforeScope(30);
        seq.setEndTakeCardRule(endRule);
        seq.setEndAfterScope(60);
        return seq;
    }
}
