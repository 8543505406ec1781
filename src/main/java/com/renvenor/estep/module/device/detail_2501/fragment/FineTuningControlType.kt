/*
 * Distinguishes the two fine-tuning control types, ADD and REDUCE.
 */
package com.renvenor.estep.module.device.detail_2501.fragment

enum class FineTuningControlType {
    ADD,
    REDUCE
}
