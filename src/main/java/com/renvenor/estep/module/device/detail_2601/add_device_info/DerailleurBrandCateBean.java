/*
 * Response model for derailleur brand categories; each list entry has an id and a name and can be
 * shown directly in a picker view.
 */
package com.renvenor.estep.module.device.detail_2601.add_device_info;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class DerailleurBrandCateBean {
    /**
     * code : 0
     * msg :
     * data : [{"id":1,"name":"Shimano"},{"id":2,"name":"Sram"}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements IPickerViewData {
        /**
         * id : 1
         * name : Shimano
         */

        public int id;
        public String name;

        /**
         * The picker shows only the name, so entries are displayed by name alone.
         */
        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
