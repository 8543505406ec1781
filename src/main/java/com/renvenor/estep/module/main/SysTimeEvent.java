/*
 * An empty marker type with no fields, so only its class identifies it.
 */
package com.renvenor.estep.module.main;

public class SysTimeEvent {
}
