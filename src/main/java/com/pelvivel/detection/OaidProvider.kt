/*
 * Declares identifier and vendor getters, a support check and size, scale and position setters;
 * only setPosition has a default, empty body.
 */
package com.pelvivel.detection

interface OaidProvider {

     fun getOAID():String

     fun isSupported():Boolean

     fun setScale(x:Float);

     fun setPosition(x:Float,y:Int) {}

     fun getVendorName():String

     fun getVersionName():String;

     fun setSize(x: Float, width:Int, height:Int);

     fun getVaid():String

     fun getVendor():String

     fun getUdid():String
}
