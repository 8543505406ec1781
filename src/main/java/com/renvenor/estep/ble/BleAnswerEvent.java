/*
 * Event object pairing a title with content text, both assigned by the constructor.
 */
package com.renvenor.estep.ble;

public class BleAnswerEvent {
    
    public String title;
    public String content;
    
    public BleAnswerEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
