/*
 * Wraps one scanned result string in a public field set at construction.
 */
package com.renvenor.estep.module.mine.verify_device;

public class ScanResult {

    public ScanResult (String result) {
        this.result = result ;
    }

    public String result;
}
