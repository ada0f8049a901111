/*
 * Reads a revenue event's name, amount, three optional strings, quantity and price from the call
 * arguments, passes them in that order to the controller, and returns its boolean result.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.controller.SingularController;
import com.singular.utils.Errors;

public class RevenueFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context , FREObject[] args )
    {
        FREObject result = null;

        try
        {
            String name = args[ 0 ].getAsString();
            double amount = args[ 1 ].getAsDouble();
            // Null string arguments stay null; together with a price not above zero, that makes
            // the controller fall back to a plain revenue event with the name and amount only.
            String productName = ( args[ 2 ] == null ) ? null : args[ 2 ].getAsString();
            String productType = ( args[ 3 ] == null ) ? null : args[ 3 ].getAsString();
            String productSKU = ( args[ 4 ] == null ) ? null : args[ 4 ].getAsString();
            // Quantity and price must be present, because a null there throws and the function
            // returns null.
            int quantity =  args[ 5 ].getAsInt();
            double price = args[ 6 ].getAsDouble();

            SingularController controller = ((SingularContext)context).controller();

            boolean success = controller.revenue( name , amount , productName , productType , productSKU , quantity , price );

            result = FREObject.newObject( success );
        }
        catch( Exception e )
        {
            Errors.handleException( e );
        }

        return result;
    }
}
