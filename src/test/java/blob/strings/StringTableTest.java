package blob.strings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StringTableTest {
    @Test
    void shiftsLettersAndDigitsAroundAndKeepsTheRest() {
        assertEquals("rf", StringTable.lookup("ma", -21));
        assertEquals("mixing-station", StringTable.lookup("xtityr-deletzy", -11));
        assertEquals("xm32", StringTable.lookup("pe10", -18));
        assertEquals(".1y", StringTable.lookup(".0r", -19));
        assertEquals("Ab9", StringTable.lookup("Za8", 1));
    }
}
