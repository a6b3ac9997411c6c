/*
 * Callback that a model calls with each change event it broadcasts.
 */
package com.ibm.lct.framework;

public interface LctModelListener {
     public void modelChanged(LctModelEvent event);
}
