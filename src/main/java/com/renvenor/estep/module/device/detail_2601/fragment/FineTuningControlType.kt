/*
 * Two-value direction for a fine-tuning control: add or reduce.
 */
package com.renvenor.estep.module.device.detail_2601.fragment

//微调控制
enum class FineTuningControlType {
    ADD,
    REDUCE
}
