/*
 * Adapts an internal match task vo to the extension interface. The card set and the va bill map
 * are rebuilt on every call, with each element wrapped in its own adapter. Ids, dates and the
 * DynamicObject maps are handed out as taskVo returns them.
 */
package kd.wtc.wtpm.business.ext.model.cardmatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.wtc.wtabm.business.model.VaBillWithTimeVoExt;
import kd.sdk.wtc.wtpm.model.cardmatch.CardMatchTaskVoExt;
import kd.sdk.wtc.wtpm.model.cardmatch.MultiCardExtStd;
import kd.wtc.wtbs.common.model.bill.va.VaBillWithTimeVo;
import kd.wtc.wtbs.common.model.sign.MultiCard;
import kd.wtc.wtpm.common.vo.cardmatch.MatchTaskVo;

/**
 * description: 取卡匹配任务内部实现扩展
 */
public class CardMatchTaskVoExtImpl implements CardMatchTaskVoExt {
    /**
     * Every getter reads from this vo; it is fixed at construction, and a null vo fails on first
     * use.
     */
    private final MatchTaskVo taskVo;

    public CardMatchTaskVoExtImpl(MatchTaskVo matchTaskVo) {
        this.taskVo = matchTaskVo;
    }

    @Override
    public Set<MultiCardExtStd> getMultiCardSet() {
        // Each MultiCard becomes a MultiCardExtStdImpl in a new HashSet sized to the source, so
        // adding to or removing from the result does not touch taskVo's set.
        Set<MultiCard> set = this.taskVo.getMultiCardSet();
        Set<MultiCardExtStd> extSet = new HashSet<>(set.size());
        for (MultiCard multiCard : set) {
            extSet.add(new MultiCardExtStdImpl(multiCard));
        }
        return extSet;
    }

    @Override
    public Map<Long, List<VaBillWithTimeVoExt>> getVaBillMap() {
        // Keys are kept, and each list is rebuilt in the same order with every VaBillWithTimeVo
        // wrapped in VaBillWithTimeVoExtImpl, e.g. key 5 with two bills yields key 5 with two
        // wrappers.
        Map<Long, List<VaBillWithTimeVo>> map = this.taskVo.getVaBillMap();
        Map<Long, List<VaBillWithTimeVoExt>> extMap = new HashMap<>(map.size());
        for (Map.Entry<Long, List<VaBillWithTimeVo>> entry : map.entrySet()) {
            List<VaBillWithTimeVoExt> extList = new ArrayList<>(entry.getValue().size());
            for (VaBillWithTimeVo vo : entry.getValue()) {
                extList.add(new VaBillWithTimeVoExtImpl(vo));
            }
            extMap.put(entry.getKey(), extList);
        }
        return extMap;
    }

    @Override
    public Long getTaskId() {
        // This getter and the scalar and id-set getters below pass taskVo's values through
        // unwrapped.
        return this.taskVo.getTaskId();
    }

    @Override
    public Long getSubTaskId() {
        return this.taskVo.getSubTaskId();
    }

    @Override
    public Date getStartDate() {
        return this.taskVo.getStartDate();
    }

    @Override
    public Date getEndDate() {
        return this.taskVo.getEndDate();
    }

    @Override
    public Set<Long> getAttPersonIds() {
        return this.taskVo.getAttPersonIds();
    }

    @Override
    public Set<Long> getAttFileBoIds() {
        return this.taskVo.getAttFileBoIds();
    }

    /**
     * The maps of DynamicObject lists are returned as taskVo gives them, without wrapping or
     * rebuilding.
     */
    @Override
    public Map<Long, List<DynamicObject>> getPersonAttFileMap() {
        return this.taskVo.getPersonAttFileMap();
    }

    @Override
    public Map<Long, List<DynamicObject>> getAttModeMap() {
        return this.taskVo.getAttModeMap();
    }

    @Override
    public Map<Long, List<DynamicObject>> getAttCardMap() {
        return this.taskVo.getAttCardMap();
    }

    @Override
    public Map<Long, List<DynamicObject>> getTimeZoneMap() {
        return this.taskVo.getTimeZoneMap();
    }

    @Override
    public Map<Long, List<DynamicObject>> getRuleConfigMap() {
        return this.taskVo.getRuleConfigMap();
    }

    @Override
    public Map<Long, List<DynamicObject>> getRuleMap() {
        return this.taskVo.getRuleMap();
    }

    @Override
    public Map<Long, List<DynamicObject>> getShiftMap() {
        return this.taskVo.getShiftMap();
    }
}
