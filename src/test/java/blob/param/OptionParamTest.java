package blob.param;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A control's range: value and position, snapping to the steps, the shown text and the default. */
class OptionParamTest {
    @Test
    void valuesMapToPositionsAndSnapToTheSteps() {
        OptionParam range = new OptionParam(-10f, 10f, 40);
        assertEquals(0.5f, range.toPosition(0f));
        assertEquals(-5f, range.fromPosition(0.25f));
        assertEquals(1.5f, range.snapValue(1.3f));
        assertEquals(10f, range.snapValue(25f));
        assertEquals("1.5", range.format(1.5f));
        range.defaultValue = 40f;
        assertEquals(1f, range.getDefault());
        // without steps a value is only kept within the range
        OptionParam free = new OptionParam(0f, 1f, 0);
        assertEquals(0.333f, free.snapValue(0.333f));
        assertEquals(0f, free.snapValue(-1f));
    }
}
