/*
 * Callback contract that receives one result string through getData.
 */
package com.evtavex;

public interface APICallback {

    void getData(String result);
}
