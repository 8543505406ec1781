/*
 * Response model for a derailleur brand list whose entries can be shown in a picker view by name.
 */
package com.renvenor.estep.module.device.detail_2601.add_device_info;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class DerailleurBrandList {

    /**
     * code : 0
     * msg :
     * data : [{"id":2,"name":"dura"},{"id":3,"name":"ultimate"},{"id":1,"name":"ultimate"}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * Non-static inner class: each instance belongs to an enclosing DerailleurBrandList, and the
     * sample data shows two entries with the same name but different ids.
     */
    public class DataBean implements IPickerViewData{
        /**
         * id : 2
         * name : dura
         */

        public int id;
        public String name;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
