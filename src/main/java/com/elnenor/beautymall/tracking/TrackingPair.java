/*
 * Mutable pair of a label and a value, both public Strings, with no checks.
 */
package com.elnenor.beautymall.tracking;

public class TrackingPair {
    public String label;
    public String value;
    public TrackingPair(String label,String value){
        this.label=label;
        this.value=value;
    }
}
