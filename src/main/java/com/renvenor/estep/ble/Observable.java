/*
 * Subject contract: register or remove Observer instances and notify them with a BleDevice.
 */
package com.renvenor.estep.ble;

import com.clj.fastble.data.BleDevice;

public interface Observable {
    //添加观察者
    void addObserver(Observer observer);

    //删除观察者
    void deleteObserver(Observer observer);

    //通知观察者
    void notifyObserver(BleDevice bleDevice);
}
