/*
 * Immutable-by-convention holder for four string values: current gear, single fine-tuning value, a
 * positive flag and an overall fine-tuning value, all set once through the constructor.
 */
package com.renvenor.estep.module.device.detail_2501.fragment;

public class TempRevokeBean {

    public String currentGear;

    public String singleFineTuningValue;

    public String isPositive;

    public String allFineTuningValue;


    public TempRevokeBean(String currentGear, String singleFineTuningValue, String isPositive, String allFineTuningValue) {
        this.currentGear = currentGear;
        this.singleFineTuningValue = singleFineTuningValue;
        this.isPositive = isPositive;
        this.allFineTuningValue = allFineTuningValue;
    }

    @Override
    public String toString() {
        // The two fine-tuning values are wrapped in single quotes and the gear and flag are not,
        // so an empty string shows as '' only for the fine-tuning values.
        return "TempRevokeBean{" +
                "currentGear=" + currentGear +
                ", singleFineTuningValue='" + singleFineTuningValue + '\'' +
                ", isPositive=" + isPositive +
                ", allFineTuningValue='" + allFineTuningValue + '\'' +
                '}';
    }
}
