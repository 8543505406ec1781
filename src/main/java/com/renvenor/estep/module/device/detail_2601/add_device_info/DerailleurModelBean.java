package com.renvenor.estep.module.device.detail_2601.add_device_info;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class DerailleurModelBean {
    /**
     * code : 0
     * msg :
     * data : [{"id":1,"name":"..."}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * The picker shows each model by its name.
     */
    public static class DataBean implements IPickerViewData {
        /**
         * id : 1
         * name : ...
         */

        public int id;
        public String name;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
