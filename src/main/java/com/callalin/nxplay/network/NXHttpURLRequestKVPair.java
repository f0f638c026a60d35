/*
 * Holds one key paired with a value of any type for request parameters.
 */
package com.callalin.nxplay.network;

public class NXHttpURLRequestKVPair
{
    public NXHttpURLRequestKVPair(String _key, Object _value)
    {
        this.key = _key;
        this.value = _value;
    }
    public String key;
    public Object value;
}
