/*
 * Answers offset queries for one set of rules: a maps an epoch-second instant to a q_2 offset, and
 * b, c and e map a local date-time through findOffsetInfo. Both paths binary-search sorted
 * wall-transition data built in the constructor. When lastRules is non-empty and a query falls
 * after the last stored transition, they switch to per-year fg.d arrays from
 * getTransitionsForYear, which share yearCache across calls. Equality, hashing and writeReplace
 * use only the five constructor arrays.
 */
package time.zonerules;

import ag.q_2;

import bg.l_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ZoneRulesImpl extends fg.f_2 implements Serializable {
    /**
     * Maps a boxed year to its fg.d array; with putIfAbsent, callers racing on one year may each
     * build an array, but only the first stored one is kept.
     */
    public final ConcurrentHashMap yearCache = new ConcurrentHashMap<>();
    public final long[] standardTransitions;
    public final q_2[] standardOffsets;
    public final long[] wallTransitions;
    public final q_2[] wallOffsets;
    public final fg.e_2[] lastRules;
    /**
     * Holds 2 × wallTransitions.length entries, pair k belonging to transition k, and is searched
     * by findOffsetInfo.
     */
    public final ag.f_2[] transitionLocals;
    /**
     * wallOffsets must hold wallTrans.length + 1 entries, since entries i and i + 1 bracket
     * transition i.
     */
    public ZoneRulesImpl(long stdTrans[], q_2[] stdOffsets, long[] wallTrans, q_2[] wallOffsets, fg.e_2[] lastRules) {
        this.standardTransitions = stdTrans;
        this.standardOffsets = stdOffsets;
        this.wallTransitions = wallTrans;
        this.wallOffsets = wallOffsets;
        this.lastRules = lastRules;
        // Two local date-times per wall transition, the earlier one first
        ArrayList ldtList = new ArrayList();
        for (int i = 0; i < wallTrans.length; i++) {
            q_2 before = wallOffsets[i];
            q_2 after = wallOffsets[i + 1];
            ag.f_2 ldt = ag.f_2.H(wallTrans[i], 0, before);
            // The pair order depends on the sign of after.d - before.d. With 3600 then 7200, ldt
            // comes first and ldt.L(3600) second; with 7200 then 3600, ldt.L(-3600) comes first
            // and ldt second.
            boolean isGap = after.d > before.d;
            if (isGap) {
                ldtList.add(ldt);
                ldtList.add(ldt.L(after.d - before.d));
            } else {
                ldtList.add(ldt.L(after.d - before.d));
                ldtList.add(ldt);
            }
        }
        this.transitionLocals = (ag.f_2[]) ldtList.toArray(new ag.f_2[ldtList.size()]);
    }

    @Override
    public q_2 a(ag.d instant) {
        long epochSec = instant.c;
        // Past the last wall transition, the year comes from ag.e_2.Q of (epochSec + lastOffset.d)
        // floor-divided by 86400. The first rule transition whose c.v(d) exceeds the instant
        // yields its d; otherwise the last one's e is returned.
        if (lastRules.length > 0 && epochSec > wallTransitions[wallTransitions.length - 1]) {
            q_2 lastOffset = wallOffsets[wallOffsets.length - 1];
            fg.d[] organizeBlock;
            organizeBlock = getTransitionsForYear(ag.e_2.Q(Math.floorDiv(epochSec + lastOffset.d, 86400L)).c);
            fg.d found = null;
            for (int i = 0; i < organizeBlock.length; i++) {
                found = organizeBlock[i];
                if (epochSec < found.c.v(found.d)) {
                    return found.d;
                }
            }
            return found.e;
        }
        // On a miss, -index - 2 is the last transition below the instant. With transitions [100,
        // 200], instant 150 gives -3, then 0, so wallOffsets[1]; instant 50 gives -1, so
        // wallOffsets[0]; an exact hit on 200 gives wallOffsets[2].
        int index = Arrays.binarySearch(wallTransitions, epochSec);
        if (index < 0) {
            index = -index - 2;
        }
        return wallOffsets[index + 1];
    }

    @Override
    public fg.d b(ag.f_2 localDateTime) {
        // findOffsetInfo yields an fg.d or a plain q_2; only the fg.d case survives, otherwise
        // null.
        Object info = findOffsetInfo(localDateTime);
        return (info instanceof fg.d ? (fg.d) info : null);
    }

    @Override
    public List<q_2> c(ag.f_2 localDateTime) {
        Object info = findOffsetInfo(localDateTime);
        if (info instanceof fg.d) {
            fg.d trans = (fg.d) info;
            // For an fg.d, b() true gives no valid offsets and false gives both d and e.
            return trans.b() ? Collections.<q_2>emptyList() : Arrays.asList(new q_2[]{trans.d, trans.e});
        }
        return Collections.singletonList((q_2) info);
    }

    @Override
    public boolean e(ag.f_2 localDateTime, q_2 offset) {
        // An empty candidate list makes every offset invalid.
        return c(localDateTime).contains(offset);
    }

    @Override
    public boolean d() {
        return wallTransitions.length == 0;
    }

    /**
     * Returns an fg.d when dt falls between a transition's two local times, else the q_2 in force.
     * Rule transitions are used when lastRules is non-empty and dt is past the last entry of
     * transitionLocals; otherwise the sorted pairs are searched.
     */
    public Object findOffsetInfo(ag.f_2 dt) {
        if (lastRules.length > 0) {
            ag.f_2 lastTransitionLocalDT = transitionLocals[transitionLocals.length - 1];
            boolean isLastTransLdt;
            if (lastTransitionLocalDT instanceof ag.f_2) {
                isLastTransLdt = dt.B(lastTransitionLocalDT) > 0;
            } else {
                long epochDay = dt.c.w();
                long lastEpochDay = lastTransitionLocalDT.c.w();
                isLastTransLdt = (epochDay > lastEpochDay || (epochDay == lastEpochDay && dt.d.B() > lastTransitionLocalDT.d.B()));
            }
            if (isLastTransLdt) {
                fg.d[] transitions = getTransitionsForYear(dt.c.c);
                Object info = null;
                for (int i = 0; i < transitions.length; i++) {
                    fg.d trans = transitions[i];
                    ag.f_2 localDT = trans.c;
                    // When b() is true, dt.D(c) picks d, then dt.D(a()) picks the fg.d, else e.
                    // When false, a failing dt.D(c) picks e, then dt.D(a()) picks d, else the
                    // fg.d.
                    if (trans.b()) {
                        if (dt.D(localDT)) {
                            info = trans.d;
                        } else if (dt.D(trans.a())) {
                            info = trans;
                        } else {
                            info = trans.e;
                        }
                    } else {
                        if (!dt.D(localDT)) {
                            info = trans.e;
                        } else if (dt.D(trans.a())) {
                            info = trans.d;
                        } else {
                            info = trans;
                        }
                    }
                    // The scan stops at the first fg.d or at an offset equal to trans.d; otherwise
                    // the later transition's result replaces it.
                    if (info instanceof fg.d || info.equals(trans.d)) {
                        break;
                    }
                }
                return info;
            }
        }
        int index = Arrays.binarySearch(transitionLocals, dt);
        if (index == -1) {
            return wallOffsets[0];
        }
        // On an exact hit on the first of two equal entries, index moves to the second, so dt
        // counts as past that pair.
        if (index < 0) {
            index = -index - 2;
        } else if (index < transitionLocals.length - 1 && transitionLocals[index].equals(transitionLocals[index + 1])) {
            index++;
        }
        // An even index means dt lies inside pair index / 2; an odd index means it is past it.
        // Index 2 uses entries 2 and 3 with wallOffsets[1] and [2], while index 3 returns
        // wallOffsets[2].
        if ((index & 1) == 0) {
            ag.f_2 dtBefore = transitionLocals[index];
            ag.f_2 dtAfter = transitionLocals[index + 1];
            q_2 offsetBefore = wallOffsets[index / 2];
            q_2 offsetAfter = wallOffsets[index / 2 + 1];
            // Either branch anchors the fg.d at the entry the constructor built from ldt itself.
            if (offsetAfter.d > offsetBefore.d) {
                return new fg.d(dtBefore, offsetBefore, offsetAfter);
            } else {
                return new fg.d(dtAfter, offsetBefore, offsetAfter);
            }
        } else {
            return wallOffsets[index / 2 + 1];
        }
    }

    /**
     * Builds one fg.d per lastRules entry. A negative rule.d counts from the month's end: length +
     * 1 + d, so -1 is the last day. A weekday then adjusts it through eg.g with 1, or with 0 for
     * non-negative days.
     */
    public fg.d[] getTransitionsForYear(int year) {
        Integer yearObj = year;
        fg.d[] transArray = (fg.d[]) yearCache.get(yearObj);
        if (transArray != null) {
            return transArray;
        }
        fg.e_2[] rulesArray = lastRules;
        transArray = new fg.d[rulesArray.length];
        for (int i = 0; i < rulesArray.length; i++) {
            fg.e_2 rule = rulesArray[i];
            byte dayOfMonth = rule.d;
            ag.e_2 date;
            if (dayOfMonth < 0) {
                // Negative day counts back from the end of the month
                ag.h_2 month = rule.c;
                date = ag.e_2.P(year, month, month.length(l_2.e.n(year)) + 1 + rule.d);
                ag.b_2 dayOfWeek = rule.e;
                if (dayOfWeek != null) {
                    date = date.e(new eg.g(1, dayOfWeek));
                }
            } else {
                date = ag.e_2.P(year, rule.c, dayOfMonth);
                ag.b_2 dayOfWeek = rule.e;
                if (dayOfWeek != null) {
                    date = date.e(new eg.g(0, dayOfWeek));
                }
            }
            // rule.g_3 and f form the local date-time, rule.h.createDateTime applies i and j, and
            // j and k become the fg.d's offsets.
            ag.f_2 ldt = ag.f_2.G(date.S(rule.g_3), rule.f);
            ag.f_2 transition = rule.h.createDateTime(ldt, rule.i, rule.j);
            transArray[i] = new fg.d(transition, rule.j, rule.k);
        }
        // Only years before 2100 are cached
        if (year < 2100) {
            // Later years are recomputed on every call.
            yearCache.putIfAbsent(yearObj, transArray);
        }
        return transArray;
    }

    /**
     * Serializes as a type-1 ZoneRulesSerialized, so the derived yearCache and transitionLocals
     * are rebuilt on read rather than written.
     */
    private Object writeReplace() {
        return new ZoneRulesSerialized((byte) 1, this);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the arrays that equals compares.
        return Arrays.hashCode(standardTransitions) ^ Arrays.hashCode(standardOffsets) ^ Arrays.hashCode(wallTransitions) ^ Arrays.hashCode(wallOffsets) ^ Arrays.hashCode(lastRules);
    }

    @Override
    public boolean equals(Object otherRules) {
        if (this == otherRules) {
            return true;
        }
        if (otherRules instanceof ZoneRulesImpl) {
            ZoneRulesImpl other = (ZoneRulesImpl) otherRules;
            return Arrays.equals(standardTransitions, other.standardTransitions) &&
                    Arrays.equals(standardOffsets, other.standardOffsets) &&
                    Arrays.equals(wallTransitions, other.wallTransitions) &&
                    Arrays.equals(wallOffsets, other.wallOffsets) &&
                    Arrays.equals(lastRules, other.lastRules);
        } else if (otherRules instanceof fg.f_2.a_2 && d()) {
            return a(ag.d.e).equals(((fg.f_2.a_2) otherRules).c);
        }
        return false;
    }

    @Override
    public String toString() {
        return "StandardZoneRules[" + "currentStandardOffset=" + standardOffsets[standardOffsets.length - 1] + "]";
    }

}
