// Stand-in for the AIR runtime's FREObject: one ActionScript value; reading it as another type throws.
package com.adobe.fre;

public class FREObject
{
    private final Object _value;

    private FREObject( Object value )
    {
        _value = value;
    }

    public static FREObject newObject( String value ) { return new FREObject( value ); }
    public static FREObject newObject( boolean value ) { return new FREObject( value ); }
    public static FREObject newObject( int value ) { return new FREObject( value ); }
    public static FREObject newObject( double value ) { return new FREObject( value ); }

    public String getAsString() { return as( String.class ); }
    public boolean getAsBool() { return as( Boolean.class ); }
    public int getAsInt() { return as( Integer.class ); }
    public double getAsDouble() { return as( Double.class ); }

    private <T> T as( Class<T> type )
    {
        if( !type.isInstance( _value ) )
        {
            // AIR's FREObject throws FRETypeMismatchException on a wrong type, not
            // IllegalStateException.
            throw new IllegalStateException( "FREObject holds " + _value + ", not a " + type.getSimpleName() );
        }
        return type.cast( _value );
    }
}
