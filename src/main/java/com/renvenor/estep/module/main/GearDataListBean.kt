/*
 * Holds a server reply made of a status code, a message and a list of entries. Each DataBean pairs
 * two ids with a gear number and a string value, and MainActivity inserts the entries one by one.
 */
package com.renvenor.estep.module.main

class GearDataListBean {
   var code = 0
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        @JvmField
        var id = 0
        @JvmField
        var dmId = 0
        @JvmField
        var gear = 0
        @JvmField
        var value: String? = null
        override fun toString(): String {
            return "{" +
                    "id='" + id + '\'' +
                    ", dmId='" + dmId + '\'' +
                    ", gear='" + gear + '\'' +
                    ", value='" + value + '\'' +
                    '}'
        }
    }
}
