/*
 * Reads and writes three kinds of value behind a leading type byte: 1 for ZoneRulesImpl, 2 for
 * fg.d, 3 for fg.e_2. writeExternal emits the byte and then the body; readExternal reads the byte
 * and delegates to readSerialized; readResolve then hands back the rebuilt value in place of this
 * wrapper. Epoch seconds and offsets use compact encodings, so each static read helper must mirror
 * its write helper.
 */
package time.zonerules;

import ag.q_2;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StreamCorruptedException;

public final class ZoneRulesSerialized implements Externalizable {
    public byte type;
    public Object value;

    /**
     * Externalizable needs this constructor; readExternal fills both fields afterwards.
     */
    public ZoneRulesSerialized() {}

    public ZoneRulesSerialized(byte type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Runs after readExternal, so value is already rebuilt.
     */
    private Object readResolve() {
        return value;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(type);
        switch (type) {
            case 1:
                ZoneRulesImpl rules = (ZoneRulesImpl) value;
                // Layout: standard count, transitions, offsets (count + 1), wall count,
                // transitions, offsets, then a one-byte rule count and each rule.
                out.writeInt(rules.standardTransitions.length);
                for (long trans : rules.standardTransitions) {
                    writeEpochSec(trans, out);
                }
                for (q_2 offset : rules.standardOffsets) {
                    writeOffset(offset, out);
                }
                out.writeInt(rules.wallTransitions.length);
                for (long trans : rules.wallTransitions) {
                    writeEpochSec(trans, out);
                }
                for (q_2 offset : rules.wallOffsets) {
                    writeOffset(offset, out);
                }
                // Only the low eight bits of the count are written.
                out.writeByte(rules.lastRules.length);
                for (fg.e_2 lastRule : rules.lastRules) {
                    lastRule.b(out);
                }
                break;
            case 2:
                fg.d trans = (fg.d) value;
                // Stored as the epoch second from c.v(d) plus both offsets; reading rebuilds it
                // through the fg.d(long, q_2, q_2) constructor.
                long epochSecond = trans.c.v(trans.d);
                writeEpochSec(epochSecond, out);
                writeOffset(trans.d, out);
                writeOffset(trans.e, out);
                break;
            case 3:
                ((fg.e_2) value).b(out);
                break;
            default:
                throw new InvalidClassException("Unknown serialized type");
        }
    }

    public static long readEpochSecond(DataInput in) throws IOException {
        int g = in.readByte() & 0xFF;
        // 255 marks a full 8-byte value; otherwise three bytes count 900-second steps
        if (g == 255) {
            return in.readLong();
        } else {
            int m = in.readByte() & 0xFF;
            int j = in.readByte() & 0xFF;
            // Bytes 0, 0, 4 give i = 4, so 3600 - 4575744000 = -4575740400.
            int i = (g << 16) + (m << 8) + j;
            return (i * 900L) - 4575744000L;
        }
    }

    public static void writeEpochSec(long epochSec, DataOutput out) throws IOException {
        // The shifted quotient fits in three bytes with the first at most 254, so it never
        // collides with the 255 marker. For example, epochSec 0 gives 5084160, written as 77, 148,
        // 0.
        if (epochSec >= -4575744000L && epochSec < 10413792000L && epochSec % 900 == 0) {
            int offsetByte = (int) ((epochSec + 4575744000L) / 900);
            out.writeByte((offsetByte >>> 16) & 255);
            out.writeByte((offsetByte >>> 8) & 255);
            out.writeByte(offsetByte & 255);
        } else {
            out.writeByte(255);
            out.writeLong(epochSec);
        }
    }

    public static q_2 readOffset(DataInput in) throws IOException {
        int offsetByte = in.readByte();
        // The byte is read signed: 127 means a full int follows, otherwise it is multiplied by
        // 900, so byte -4 gives -3600.
        return (offsetByte == 127 ? q_2.n(in.readInt()) : q_2.n(offsetByte * 900));
    }

    public static void writeOffset(q_2 offset, DataOutput out) throws IOException {

        int offsetSecs = offset.d;
        // 3600 becomes the single byte 4, while 3630 becomes 127 followed by the int 3630.
        int offsetByte = offsetSecs % 900 == 0 ? offsetSecs / 900 : 127;
        out.writeByte(offsetByte);
        if (offsetByte == 127) {
            out.writeInt(offsetSecs);
        }
    }

    public static Object readSerialized(byte type, DataInput in) throws IOException, ClassNotFoundException {
        switch (type) {
            case 1: {
                int stdSize = in.readInt();
                long[] stdTrans = new long[stdSize];
                for (int i = 0; i < stdSize; i++) {
                    stdTrans[i] = readEpochSecond(in);
                }
                // Offset arrays hold one entry more than transitions, as the ZoneRulesImpl
                // constructor needs.
                q_2[] stdOffsets = new q_2[stdSize + 1];
                for (int i = 0; i < stdOffsets.length; i++) {
                    stdOffsets[i] = readOffset(in);
                }
                int savSize = in.readInt();
                long[] savTrans = new long[savSize];
                for (int i = 0; i < savSize; i++) {
                    savTrans[i] = readEpochSecond(in);
                }
                q_2[] savOffsets = new q_2[savSize + 1];
                for (int i = 0; i < savOffsets.length; i++) {
                    savOffsets[i] = readOffset(in);
                }
                int ruleSize = in.readByte();
                fg.e_2[] rules = new fg.e_2[ruleSize];
                for (int i = 0; i < ruleSize; i++) {
                    rules[i] = fg.e_2.a(in);
                }
                return new ZoneRulesImpl(stdTrans, stdOffsets, savTrans, savOffsets, rules);
            }
            case 2: {
                long epochSecond = readEpochSecond(in);
                q_2 before = readOffset(in);
                q_2 after = readOffset(in);
                // A transition whose offsets match is rejected rather than built.
                if (before.equals(after)) {
                    throw new IllegalArgumentException("Offsets must not be equal");
                }
                return new fg.d(epochSecond, before, after);
            }
            case 3:
                return fg.e_2.a(in);
            default:
                throw new StreamCorruptedException("Unknown serialized type");
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The type byte must come first because it selects the body layout.
        type = in.readByte();
        value = readSerialized(type, in);
    }
}
