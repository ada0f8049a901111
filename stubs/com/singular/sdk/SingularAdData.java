// Stand-in for the Singular SDK (an attribution service): the values of one ad revenue event.
package com.singular.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class SingularAdData
{
    private final Map<String, Object> _values = new LinkedHashMap<>();

    public SingularAdData( String adPlatform , String currency , double revenue )
    {
        with( "adPlatform" , adPlatform ).with( "currency" , currency ).with( "revenue" , revenue );
    }

    private SingularAdData with( String key , Object value )
    {
        _values.put( key , value );
        return this;
    }

    public SingularAdData withNetworkName( String value ) { return with( "networkName" , value ); }
    public SingularAdData withAdType( String value ) { return with( "adType" , value ); }
    public SingularAdData withAdGroupType( String value ) { return with( "adGroupType" , value ); }
    public SingularAdData withImpressionId( String value ) { return with( "impressionId" , value ); }
    public SingularAdData withAdPlacementName( String value ) { return with( "adPlacementName" , value ); }
    public SingularAdData withAdUnitId( String value ) { return with( "adUnitId" , value ); }
    public SingularAdData withAdUnitName( String value ) { return with( "adUnitName" , value ); }
    public SingularAdData withAdGroupId( String value ) { return with( "adGroupId" , value ); }
    public SingularAdData withAdGroupName( String value ) { return with( "adGroupName" , value ); }
    public SingularAdData withAdGroupPriority( String value ) { return with( "adGroupPriority" , value ); }
    public SingularAdData withPrecision( String value ) { return with( "precision" , value ); }
    public SingularAdData withPlacementId( String value ) { return with( "placementId" , value ); }

    @Override
    public String toString()
    {
        return _values.toString();
    }
}
