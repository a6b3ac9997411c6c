/*
 * Empty base type for the payloads carried inside model events.
 */
package com.ibm.lct.framework;

public abstract class LctAbstractValueObject {
   
   public LctAbstractValueObject() {
   }
   
}
