/*
 * Short lowercase text commands for 6300 devices, kept as plain vals.
 */
package com.renvenor.estep.ble

/**
 * Command codes for 6300 devices.
 */
object Command_6300 {

    val  c_gp="gp"

    val  c_gv="gv"

    val  c_gs="gs"

    val  c_gb="gb"

    val  c_ca="ca"

    val  c_cg="cg"

    val  c_cr="cr"

}
