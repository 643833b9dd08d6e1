// Stand-in for the AIR runtime's Java API: an ActionScript value as Java sees it.
package com.adobe.fre;

/**
 * Wraps only strings and booleans and never checks the calling thread, unlike AIR's FREObject,
 * which also wraps numbers and objects.
 */
public class FREObject {

    private final Object value;

    private FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(String value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public String getAsString()
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
        if (!(value instanceof String)) {
            throw new FRETypeMismatchException();
        }
        return (String) value;
    }

    public boolean getAsBool()
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
        if (!(value instanceof Boolean)) {
            throw new FRETypeMismatchException();
        }
        return (Boolean) value;
    }
}
