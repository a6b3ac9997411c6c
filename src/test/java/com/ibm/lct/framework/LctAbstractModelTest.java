/*
 * Checks that an LctAbstractModel notifies its listeners in the order they were added, calls a
 * listener once for each time it was added, and that removing a listener drops only its earliest
 * entry.
 */
package com.ibm.lct.framework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LctAbstractModelTest {

    /**
     * Each listener appends its name here, so the string records call order across both
     * notifications.
     */
    private final StringBuilder heard = new StringBuilder();

    private LctModelListener listener(final String name) {
        return event -> heard.append(name);
    }

    @Test
    public void everyListenerIsNotifiedInOrderOncePerEntry() {
        LctAbstractModel model = new LctAbstractModel() {
        };
        LctModelListener a = listener("a");
        model.addModelListener(a);
        model.addModelListener(listener("b"));
        model.addModelListener(a);

        model.notifyChanged(new LctModelEvent(this, 1, "", null));
        assertEquals("aba", heard.toString());

        // Only the first a goes, leaving b then a, which prints "ba".
        model.removeModelListener(a);
        model.notifyChanged(new LctModelEvent(this, 1, "", null));
        assertEquals("aba" + "ba", heard.toString());
    }
}
