package blob.editor;

import blob.geom.GridCell;
import blob.geom.Rect;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The layout grid's modes: the cells each divides the area into, which a frame's corners snap to. */
class GridMapperTest {
    private static String snapped(GridMapper grid) {
        Rect r = grid.resize(null, new Rect(53, 27, 70, 50), 0);
        return r.x + "," + r.y + " " + r.width + "x" + r.height;
    }

    @Test
    void eachModeSnapsToItsOwnCellsAndACustomGridKeepsItsCounts() {
        GridMapper grid = new GridMapper();
        grid.setBounds(0, 0, 400, 200);
        assertEquals("50.0,30.0 70.0x50.0", snapped(grid));
        grid.setMode(3);
        assertEquals("40.0,40.0 80.0x40.0", snapped(grid));
        grid.setMode(4);
        assertEquals("52.5,27.5 70.0x50.0", snapped(grid));
        grid.setCellCount(new GridCell(50, 25));
        grid.setBounds(0, 0, 400, 200);
        assertEquals(8f, grid.cellWidth);
        assertEquals(8f, grid.cellHeight);
    }
}
