package com.ibm.lct.framework;

import java.awt.event.ActionEvent;

/**
 * ActionEvent that also carries a value object. The id and command are passed through unchanged;
 * LctModel puts its real command in the value object.
 */
public class LctModelEvent extends ActionEvent {
    private LctAbstractValueObject aValueObject;
    
    /**
     * Instantiate a <code>LctModelEvent</code>
     *
     * @param source reference to the source originating the event, usually an instance of the model class.
     * @param id reference to the software-defined type of event.
     * @param command reference to a command issued on action.
     * @param value_object reference to an instantiation of a value object.
     */
    public LctModelEvent(Object source, int id, String command, LctAbstractValueObject value_object) {
        super(source, id, command);
        aValueObject = value_object;
    }
    
    /**
     * Returns a reference to the value object contained in the <code>LctModelEvent</code>.
     *
     * @return reference to a value object.
     */
    public LctAbstractValueObject getValue() {
        return aValueObject;
    }
    
    /**
     * Sets the value object value of the <code>LctModelEvent</code>.
     *
     * @param value_object reference to a value object.
     */
    public void setValue(LctAbstractValueObject value_object) {
        aValueObject = value_object;
    }
    
}
