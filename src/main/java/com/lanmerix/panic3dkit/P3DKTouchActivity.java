/*
 * Base activity variant that reports the touch controller context.
 */
package com.lanmerix.panic3dkit;

public class P3DKTouchActivity extends P3DKBaseActivity
{
    public P3DKContext controllerContext()
    {
        return P3DKContext.TOUCH;
    }
}
