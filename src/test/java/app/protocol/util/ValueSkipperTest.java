/*
 * Drives ValueSkipper.skip with a ProtocolReader that replays a fixed script, so a test sees
 * exactly which values skip consumed and in what order it called begin and end. The first test
 * nests each container kind and several scalar kinds inside a struct. It checks that skip stops
 * right after the outer struct's closing marker. The second checks that a depth limit rejects a
 * struct inside a struct.
 */
package app.protocol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.lib.protocol.ProtocolException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import org.junit.Test;

public class ValueSkipperTest {

    /**
     * Type codes as the skipper meets them in field, list, set and map headers. Only these are
     * exercised here.
     */
    private static final byte STOP = 0, BOOL = 2, BYTE = 3, DOUBLE = 4, I16 = 6, I32 = 8, I64 = 10,
            STRING = 11, STRUCT = 12, MAP = 13, SET = 14, LIST = 15;

    /** Hands out the scripted values in order; each begin or end call must meet its marker. */
    private static class ScriptedReader implements ProtocolReader {
        final Deque<Object> script;

        ScriptedReader(Object... script) {
            this.script = new ArrayDeque<>(Arrays.asList(script));
        }

        private Object next() {
            // ArrayDeque.remove throws NoSuchElementException on an empty script, so a skip that
            // reads too far fails the test.
            return script.remove();
        }

        private void expect(String marker) {
            // A begin or end call made at the wrong point meets some other item and fails this
            // assertion, so call order is checked as well as values.
            assertEquals(marker, next());
        }

        /**
         * The casts fail the same way when the script holds a value of another kind at that point.
         */
        public boolean readBool() { return (Boolean) next(); }
        public byte readByte() { return (Byte) next(); }
        public double readDouble() { return (Double) next(); }
        public short readI16() { return (Short) next(); }
        public int readI32() { return (Integer) next(); }
        public long readI64() { return (Long) next(); }
        public String readString() { return (String) next(); }
        public void readStructBegin() { expect("struct{"); }
        public void readStructEnd() { expect("}struct"); }
        public FieldHeader readFieldBegin() { return (FieldHeader) next(); }
        public void readFieldEnd() { expect("field;"); }
        public MapHeader readMapBegin() { return (MapHeader) next(); }
        public void readMapEnd() { expect("}map"); }
        public SetHeader readSetBegin() { return (SetHeader) next(); }
        public void readSetEnd() { expect("}set"); }
        public ListHeader readListBegin() { return (ListHeader) next(); }
        public void readListEnd() { expect("}list"); }
    }

    @Test
    public void skipsANestedStructWholeAndNothingAfterIt() {
        // The script holds a list of one map with one I32 to STRING pair, then a set of two I64
        // values. After that comes a nested struct with BOOL, BYTE, DOUBLE and I16 fields. Every
        // field is closed by "field;", and every struct by a STOP header and then "}struct".
        ScriptedReader reader = new ScriptedReader("struct{",
                new FieldHeader(LIST), new ListHeader(MAP, 1),
                new MapHeader(I32, STRING, 1), 1, "a", "}map", "}list", "field;",
                new FieldHeader(SET), new SetHeader(I64, 2), 5L, 6L, "}set", "field;",
                new FieldHeader(STRUCT), "struct{",
                new FieldHeader(BOOL), true, "field;", new FieldHeader(BYTE), (byte) 1, "field;",
                new FieldHeader(DOUBLE), 1.5, "field;", new FieldHeader(I16), (short) 2, "field;",
                new FieldHeader(STOP), "}struct", "field;",
                new FieldHeader(STOP), "}struct",
                "rest");
        ValueSkipper.skip(reader, STRUCT);
        // Only "rest" may remain, proving skip read neither less nor more than the outer struct.
        assertEquals(List.of("rest"), new ArrayList<>(reader.script));
    }

    @Test
    public void nestingDeeperThanTheLimitFails() {
        // The script ends at the inner struct's begin marker. With limit 1, skip must throw at the
        // nested struct instead of reading past the script.
        ScriptedReader reader = new ScriptedReader("struct{", new FieldHeader(STRUCT), "struct{");
        ProtocolException e = assertThrows(ProtocolException.class,
                () -> ValueSkipper.skip(reader, STRUCT, 1));
        assertEquals("Maximum skip depth exceeded", e.getMessage());
    }
}
