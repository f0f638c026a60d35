/*
 * Declares an empty fragment subclass that exposes only its simple class name as TAG.
 */
package com.callalin.nxplay.nexoncash;

import com.callalin.nxplay.NXPFragment;

/**
 * NexonCashMainFragment
 * 넥슨캐시 메인
 */
public class NXPNexonCashMainFragment extends NXPFragment
{
    public static final String TAG = NXPNexonCashMainFragment.class.getSimpleName();
}
