/*
 * Checks SelectionManagerImpl in single mode. Selecting one item first deselects the current one.
 * Deselecting or clearing leaves position -1. Every change is reported to the listener as item
 * plus "+" or "-", in the order it happens.
 */
package f.p.a.adapter.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zhang.library.adapter.callback.SelectManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Single selection as the hidden-box dialog and the turntable use it: one item at a time, which
 * can also be taken back.
 */
public class SelectionManagerImplTest {

    @Test
    public void singleModeMovesTheSelectionAndCanClearIt() {
        final List<String> events = new ArrayList<>();
        SelectionManagerImpl<String> boxes = new SelectionManagerImpl<>();
        boxes.setSelectMode(SelectManager.SelectMode.SINGLE);
        boxes.addSelectListener(new SelectManager.SelectListener<String>() {
            @Override
            public void onSelectChanged(String item, boolean selected) {
                events.add(item + (selected ? "+" : "-"));
            }
        });
        boxes.addItems(Arrays.asList("box1", "box2", "box3"));
        // Before any selection the position is -1 and the item is null.
        assertEquals(-1, boxes.getSelectedPosition());
        assertNull(boxes.getSelectedItem());

        // Selecting box3 while box2 is selected first reports box2- and then box3+, which gives
        // position 2.
        boxes.select("box2", true);
        boxes.select("box3", true);
        assertEquals(2, boxes.getSelectedPosition());
        assertEquals(Arrays.asList("box2+", "box2-", "box3+"), events);

        // Deselecting the only selected item returns the position to -1.
        boxes.select("box3", false);
        assertEquals(-1, boxes.getSelectedPosition());

        boxes.selectAt(0, true);
        // clearSelection also notifies: the last event is box1-, the deselection of the item
        // selected at index 0.
        boxes.clearSelection();
        assertEquals(-1, boxes.getSelectedPosition());
        assertEquals("box1-", events.get(events.size() - 1));
    }
}
